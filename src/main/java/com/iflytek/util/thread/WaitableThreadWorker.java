/*
 * Drives a WaitableThread on its own thread: run() calls the target once, then waits mWaitTime if
 * that is positive. An interrupt from start() during the wait repeats the target, while a timeout
 * or the notify from stopLoop() ends the loop.
 */
package com.iflytek.util.thread;

final class WaitableThreadWorker extends Thread {

final WaitableThread target;
private boolean running = false;

WaitableThreadWorker(WaitableThread thread) {
	super();
	target = thread;
}

/**
 * 开始循环线程
 */
final public void startLoop() {
	running = true;
	start();
}
/**
 * 停止循环线程
 */
final public void stopLoop() {
	running = false;
	wakeUp();
}

final public boolean isRunning() {
	return running;
}

private synchronized void wakeUp() {
	notify();
}

@Override
public final synchronized void run() {
	while(running ) {
		target.run();
		if(!running || target.mWaitTime <= 0) {
			break;
		}
		try {
			this.wait(target.mWaitTime);
		} catch (InterruptedException e) {
			// interrupted by start(), run once more
			continue;
		}
		break;
	}
	running = false;
}
}
