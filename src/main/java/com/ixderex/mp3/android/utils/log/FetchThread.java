/*
 * Sends one log string on a background thread unless LogController.shouldSkip rejects it. It first
 * creates a new HTTP client and stores it on the owning controller, in the same field
 * BatchSaveThread sends through; any exception is swallowed.
 */
package com.ixderex.mp3.android.utils.log;

import com.ixderex.mp3.android.utils.HttpUtils;

final class FetchThread extends Thread
{
    final LogController owner;

    private String files;

    public FetchThread(LogController controller, String files)
    {
        super();
        this.owner = controller;

        this.files = files;
    }
    
    @Override
    public final void run()
    {
        if (!LogController.shouldSkip(this.files))
            try
            {
                this.owner.httpClient = HttpUtils.HttpClientFactory.create(LogController.context);
                LogController.sendLog(this.owner.httpClient, this.files);
                return;
            }
            catch (Exception localException)
            {
                // failures are ignored
            }
    }
}
