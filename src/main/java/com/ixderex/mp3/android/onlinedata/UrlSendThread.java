/*
 * Sends one tracking URL on its own thread. It gets a client from the factory, stores it in
 * UrlLogger's shared httpClient field and passes it to sendUrl. The result is dropped, any
 * exception ends the thread quietly, and an empty URL does nothing.
 */
package com.ixderex.mp3.android.onlinedata;

import com.ixderex.mp3.android.utils.HttpUtils;
import com.ixderex.mp3.android.utils.StringUtils;

final class UrlSendThread extends Thread
{
  private String url;
  final UrlLogger owner;

  public UrlSendThread(UrlLogger paramUrlLogger, String paramString)
  {
    this.owner = paramUrlLogger;
    this.url = paramString;
  }

  @Override
  public final void run()
  {
    if (!StringUtils.isEmpty(this.url))
      try
      {
        UrlLogger.httpClient = HttpUtils.HttpClientFactory.getHttpClient(UrlLogger.context);
        UrlLogger.sendUrl(UrlLogger.httpClient, this.url);
        return;
      }
      catch (Exception localException)
      {
        return;
      }
  }
}
