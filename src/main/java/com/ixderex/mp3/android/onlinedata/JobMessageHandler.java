/*
 * Dispatches JobManager messages on the handler's thread: code 1 enqueues a Job, 2 shuts the
 * manager down, 3 fires a TimedRunnable's onTimeout, and other codes are ignored.
 */
package com.ixderex.mp3.android.onlinedata;

import android.os.Handler;
import android.os.Message;

final class JobMessageHandler extends Handler
{
  final JobManager manager;

  JobMessageHandler(JobManager paramJobManager)
  {
    this.manager = paramJobManager;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      Job localJob = (Job)paramMessage.obj;
      this.manager.enqueue(localJob);
      return;
    case 2:
      this.manager.shutdown();
      return;
    // Case 3 leaves the switch and runs the timeout code below; ManagedJob reposts this code after
    // 500 ms while its thread is still not interrupted.
    case 3:
    }
    TimedRunnable localTimedRunnable = (TimedRunnable)paramMessage.obj;
    if (localTimedRunnable != null)
      localTimedRunnable.onTimeout();
  }
}
