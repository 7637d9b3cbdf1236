package com.ixderex.mp3.android.onlinedata;

/**
 * The base class for a Job. <BR/>
 */
public abstract class Job {

  private boolean canceled;

  /**
   * Called when the Job has been cancelled.
   */
  public void onCancel() {
    // Cancelling only sets the flag; run() and subclasses must check isCanceled() to stop.
    this.cancel();
  }

  /**
   * Marks the job as cancelled.
   */
  public void cancel() {
    this.canceled = true;
  }

  /**
   * Called to pause the Job.
   */
  public void pause() {
    return;
  }

  /**
   * Called when resuming the Job.
   * 
   * @return if the job is resumed successfully
   */
  public boolean resume() {
    return false;
  }

  /**
   * Called to check if the Job can be paused
   * 
   * @return true if this can be paused, else false
   */
  public boolean canPause() {
    return false;
  }

  /**
   * Called to check if the Job can be cancelled
   * 
   * @return true if this can be cancelled, else false
   */
  public boolean canCancel() {
    return true;
  }

  /**
   * To run the job
   */
  public void run() {
    if (this.canceled) {
      return;
    }
  }

  /**
   * 
   * @return is Job canceled
   */
  public boolean isCanceled() {
    return this.canceled;
  }

  /**
   * 提交Job执行
   */
  public void start() {
    // Only posts the job to JobManager's handler; it does not run on the caller's thread.
    JobManager.getInstance().addJob(this);
  }

  /**
   * 获取最大超时时间
   */
  public int getMaxTime() {
    // 10 * 1000 = 10,000 ms. JobManager uses this as the delay of the timeout message.
    return 10 * 1000; // 默认10秒
  }

  /**
   * 如果超时该怎么做
   */
  public void onTimeOut() {

  }
}
