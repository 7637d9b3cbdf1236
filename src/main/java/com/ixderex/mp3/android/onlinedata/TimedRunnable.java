/*
 * Runnable that JobMessageHandler times out through onTimeout on a code 3 message.
 */
package com.ixderex.mp3.android.onlinedata;

abstract class TimedRunnable
  implements Runnable
{
  final JobManager manager;

  TimedRunnable(JobManager paramJobManager)
  {
    this.manager = paramJobManager;
  }

  public abstract void onTimeout();
}
