/*
 * Starts the speech engine when EngineRestartCallback's delayed post fires; run never reads the
 * stored callback.
 */
package com.oppo.speechassist.helper.appsearch;

final class DelayedEngineRunnable implements Runnable {
	final EngineRestartCallback owner;

	DelayedEngineRunnable(EngineRestartCallback engineRestartCallback) {
		this.owner = engineRestartCallback;
	}

	@Override
	public final void run() {
        AppHelper.engine.start();
	}
}
