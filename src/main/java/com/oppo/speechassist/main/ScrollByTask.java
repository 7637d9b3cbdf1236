/*
 * Smoothly scrolls the owner vertically by the ScrollToViewTask's scrollDelta.
 */
package com.oppo.speechassist.main;

final class ScrollByTask implements Runnable {
	final ScrollToViewTask task;

    ScrollByTask(ScrollToViewTask scrollToViewTask) {
        this.task = scrollToViewTask;
    }

    @Override
    public final void run() {
        this.task.owner.smoothScrollBy(0, this.task.scrollDelta);
    }
}
