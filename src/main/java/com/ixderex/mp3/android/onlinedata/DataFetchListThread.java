/*
 * Runs one NetClient.fetchWithParamList request off the calling thread and hands the response text
 * to the given Handler as Message.obj, so the result arrives on the handler's thread. The
 * message's what stays 0, the default from obtainMessage().
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.util.log.AppLogger;

import java.util.ArrayList;

final class DataFetchListThread extends Thread
{
  private final Context context;
  private final Handler handler;
  private final ArrayList paramList;
  private final String url;

  DataFetchListThread(Context paramContext, String paramString, ArrayList paramArrayList, Handler paramHandler)
  {
    this.context = paramContext;
    this.url = paramString;
    this.paramList = paramArrayList;
    this.handler = paramHandler;
  }

  @Override
  public final void run()
  {
    // Keeps its empty default when the fetch throws, so a message is still sent, carrying the
    // empty string.
    String str1 = "";
    try
    {
      str1 = NetClient.fetchWithParamList(this.context, this.url, this.paramList);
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
