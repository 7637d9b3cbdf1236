package com.iflytek.util.thread;

/**
 * Worker thread whose loop runs while running is set. start() sets it, stop() clears it and
 * interrupts a blocking take(); run() clears it when threadProc returns.
 */
public abstract class BaseThread extends Thread {
	protected volatile boolean running = false;

	protected abstract void threadProc();

	@Override
	public synchronized void start() {
		running = true;
		super.start();
	}

	@Override
	public void run() {
		try {
			threadProc();
		} finally {
			running = false;
		}
	}

	/**
	 * Ends the loop and waits up to waitMs for the thread; 0 does not wait, nor does a thread
	 * stopping itself.
	 */
	public void stop(int waitMs) {
		running = false;
		interrupt();
		if (waitMs > 0 && Thread.currentThread() != this) {
			try {
				join(waitMs);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Sleeps without throwing; an interrupt just ends the sleep early.
	 */
	protected static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
