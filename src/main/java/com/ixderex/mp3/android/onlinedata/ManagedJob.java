package com.ixderex.mp3.android.onlinedata;

import android.os.Message;

final class ManagedJob extends TimedRunnable
{
  private final Job job;
  final JobManager manager2;
  private volatile Thread thread;

  ManagedJob(JobManager paramJobManager, Job paramJob)
  {
    super(paramJobManager);
    this.manager2 = paramJobManager;
    this.job = paramJob;
  }

  /**
   * Removes this job's runningJobs entry, keyed by the job itself, when the object is collected.
   */
  @Override
  protected final void finalize()
    throws Throwable
  {
    this.manager2.runningJobs.remove(this);
    super.finalize();
  }

  @Override
  public final void onTimeout()
  {
    Thread localThread = this.thread;
    if (localThread != null)
      localThread.interrupt();
    if ((localThread != null) && (!localThread.isInterrupted()))
    {
      Message localMessage = this.manager2.handler.obtainMessage(3, this);
      this.manager2.handler.sendMessageDelayed(localMessage, 500L);
    }
    // The job is taken off the executor queue before it is told it timed out.
    this.manager2.executor.remove(this);
    this.job.onTimeOut();
  }

  /**
   * Cancels the job this runs; a job not yet started is then skipped.
   */
  final void cancel()
  {
    this.job.cancel();
  }

  /**
   * A job cancelled before it starts is skipped.
   */
  @Override
  public final void run()
  {
    this.thread = Thread.currentThread();
    try
    {
      if (!this.job.isCanceled())
        this.job.run();
    }
    finally
    {
      this.thread = null;
    }
  }
}
