/*
 * Runs one NetClient.fetchWithParams request off the calling thread and hands the response text to
 * the given Handler as Message.obj, with what left at 0 from obtainMessage().
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.util.log.AppLogger;

final class DataFetchThread extends Thread
{
  private final Context context;
  private final Handler handler;
  private final String params;
  private final String url;

  DataFetchThread(Context paramContext, String paramString1, String paramString2, Handler paramHandler)
  {
    this.context = paramContext;
    this.url = paramString1;
    this.params = paramString2;
    this.handler = paramHandler;
  }

  @Override
  public final void run()
  {
    // Keeps its empty default when the fetch throws, so the handler still gets a message, carrying
    // the empty string.
    String str1 = "";
    try
    {
      str1 = NetClient.fetchWithParams(this.context, this.url, this.params);
    }
    catch (Exception localException)
    {
      AppLogger.logError("NetClient", localException.getMessage());
    }
    Message localMessage = this.handler.obtainMessage();
    localMessage.obj = str1;
    this.handler.sendMessage(localMessage);
  }
}
