/*
 * Sends one statistics url off the calling thread. run builds a new HTTP client into
 * StatsReporter's static field and sends the url with it; an empty url is skipped and any
 * exception is discarded.
 */
package com.ixderex.mp3.android.player;

import com.ixderex.mp3.android.utils.HttpUtils;
import com.ixderex.mp3.android.utils.StringUtils;

final class StatsSendThread extends Thread {
    final StatsReporter owner;
    private String url;

    public StatsSendThread(StatsReporter logController, String url) {
        owner = logController;
        this.url = url;
    }

    @Override
    public final void run() {
        if (!StringUtils.isEmpty(url)) {
            try {
                StatsReporter.httpClient = HttpUtils.HttpClientFactory.createHttpClient(StatsReporter.context);
                StatsReporter.sendRequest(StatsReporter.httpClient, url);
            } catch (Exception e) {
            }
        }
    }
}
