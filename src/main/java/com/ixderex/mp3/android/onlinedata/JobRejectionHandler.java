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
   * Removes the rejected task from the queue. The job learns it was not run through onTimeOut,
   * when the timeout message posted at enqueue arrives.
   */
  @Override
  public final void rejectedExecution(Runnable paramRunnable, ThreadPoolExecutor paramThreadPoolExecutor)
  {
    paramThreadPoolExecutor.remove(paramRunnable);
  }
}
