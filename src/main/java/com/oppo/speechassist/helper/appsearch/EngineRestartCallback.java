/*
 * Used when onReplyFinished cancels the engine. isAvailable posts a DelayedEngineRunnable on
 * AppHelper.handler to run 500 ms later and always returns true.
 */
package com.oppo.speechassist.helper.appsearch;

import com.oppo.speechassist.engine.Availability;

final class EngineRestartCallback implements Availability {
	@Override
	public final boolean isAvailable() {
        Runnable task = new DelayedEngineRunnable(this);
        AppHelper.handler.postDelayed(task, 500);
		return true;
	}
}
