/*
 * Sends one report URL on its own thread. It replaces StatsReporter's static HTTP client with a
 * fresh one, then calls sendUrl, discarding both the result and any exception. An empty URL sends
 * nothing and creates no client.
 */
package com.ixderex.mp3.android.download;

import com.ixderex.mp3.android.utils.StringUtils;
import com.ixderex.mp3.android.utils.HttpClientFactory;

final class UrlSendThread extends Thread {
    final StatsReporter owner;
    private String url;

    // 音乐盒统计日志发送线程
    public UrlSendThread(StatsReporter reporter, String url) {
        super();
        this.owner = reporter;
        this.url = url;
    }

    @Override
    public final void run() {
        if (!StringUtils.isEmpty(this.url)) {
            try {
                StatsReporter.httpClient = HttpClientFactory.create(StatsReporter.context);
                StatsReporter.sendUrl(StatsReporter.httpClient, this.url);
            } catch (Exception e) {
            }
        }
    }
}
