package com.ixderex.mp3.android.onlinedata;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class JobRejectionHandler
  implements RejectedExecutionHandler
{
  final JobManager manager;

  JobRejectionHandler(JobManager paramJobManager)
  {
    this.manager = paramJobManager;
  }

  /**
   * Drops the rejected task and sets the interrupt flag on the submitting thread instead of
   * throwing.
   */
  @Override
  public final void rejectedExecution(Runnable paramRunnable, ThreadPoolExecutor paramThreadPoolExecutor)
  {
    paramThreadPoolExecutor.remove(paramRunnable);
    Thread.currentThread().interrupt();
  }
}
