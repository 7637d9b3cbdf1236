/*
 * Listener with empty onStart and onStop. SpeechServiceBinderImpl stores it when a client
 * registers null, so later callbacks need no null check.
 */
package com.oppo.speechassist.engine.service.impl;

import com.oppo.speechassist.engine.service.SpeechServiceBinderListenerStub;

final class NullHandler extends SpeechServiceBinderListenerStub {
	@Override
	public void onStart() {
		//do nothing
	}

	@Override
	public void onStop() {
		//do nothing
	}
}
