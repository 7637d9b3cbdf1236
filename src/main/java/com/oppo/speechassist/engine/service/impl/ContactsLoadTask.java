/*
 * Runs on the worker thread started by LexiconProvider.loadLexicon. It delivers contact names to
 * the listener under "contacts", then schedules AppLoadTask on the provider's handler 1.5 seconds
 * later, so contacts and apps reach the listener as two separate maps.
 */
package com.oppo.speechassist.engine.service.impl;

import android.os.Looper;

import com.oppo.speechassist.engine.service.MapResultListener;

import java.util.HashMap;
import java.util.Map;

final class ContactsLoadTask implements Runnable {
	final LexiconProvider provider;
	final MapResultListener callback;
	
	ContactsLoadTask(LexiconProvider provider, MapResultListener listener) {
		this.provider = provider;
		callback = listener;
	}

	@Override
	public void run() {
		Map<String, Object> resultMap = new HashMap<String, Object>(2);
		resultMap.put("contacts", provider.queryContactNames());
		callback.onResult(resultMap);
		Looper.prepare();
		// AppLoadTask runs on the thread that owns the provider's handler, not on this worker
		// thread.
		provider.handler.postDelayed(new AppLoadTask(this), 1500l);
	}
}
