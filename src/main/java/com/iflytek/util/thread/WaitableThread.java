package com.iflytek.util.thread;

/**
 * Runs run() on a worker thread and may repeat it after waiting mWaitTime ms. Calling start()
 * again while the loop runs wakes that wait for one more pass.
 */
public abstract class WaitableThread implements Runnable {
	
	long mWaitTime = 0;
	
	private WaitableThreadWorker mRunningThread;
	
	public WaitableThread(long waitTime) {
		mWaitTime = waitTime;
	}

	public WaitableThread() {

	}

	
	/**
	 * wake up or start up the thread
	 */
	public void start() {
		// isAlive reports the worker's running flag, not the Thread state.
		if(!isAlive()) {
			mRunningThread = new WaitableThreadWorker(this);
			mRunningThread.startLoop();
		} else {
			mRunningThread.interrupt();
		}
	}
	
	/**
	 * shut down the thread
	 */
	public void shutdown() {
		if(mRunningThread != null) {
			mRunningThread.stopLoop();
		}
	}
	
	/**
	 * @return if the worker loop is marked as running
	 */
	public boolean isAlive() {
		return mRunningThread != null ? mRunningThread.isRunning() : false;
	}
	
	/**
	 * @return the id of the thread
	 */
	public long getId() {
		// Returns 0 before the first start().
		return mRunningThread != null ? mRunningThread.getId() : 0;
	}
	
	/**
	 * suspend the current thread
	 * @param waitTime
	 */
	public static void sleep(long waitTime) throws InterruptedException {
		Thread.sleep(waitTime);
	}
	
	/**
	 * method for thread to run, it is called by the worker thread while it is running
	 */
	public abstract void run();
}
