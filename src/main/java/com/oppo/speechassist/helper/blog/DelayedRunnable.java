/*
 * Runs BlogHelper.resumeListening when BlogHelper.handler fires the 500 ms delay that
 * DelayedListener schedules.
 */
package com.oppo.speechassist.helper.blog;

// 延迟重起监听的Runnable
final class DelayedRunnable implements Runnable {

  @SuppressWarnings("unused")
  final DelayedListener owner;

  DelayedRunnable(DelayedListener delayedListener) {
    this.owner = delayedListener;
  }
  
  @Override
  public final void run() {
    BlogHelper.resumeListening();
  }
}
