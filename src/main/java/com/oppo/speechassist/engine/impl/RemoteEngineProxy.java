/*
 * Wraps the remote recognition-state object so callers get plain values. Each method forwards one
 * remote query, and a RemoteException is printed and replaced by false or 0.
 * DefaultSpeechEngineHandler.getService creates this once and caches it.
 */
package com.oppo.speechassist.engine.impl;

import android.os.RemoteException;

import com.oppo.speechassist.engine.service.EngineState;
import com.oppo.speechassist.engine.service.SpeechRecognizeState;

final class RemoteEngineProxy implements EngineState {

	private final SpeechRecognizeState engine;
	private final DefaultSpeechEngineHandler owner;

	RemoteEngineProxy(DefaultSpeechEngineHandler owner, SpeechRecognizeState engine) {
		this.owner = owner;
		this.engine = engine;
	}

	@Override
	public boolean isRecognizing() {
		boolean isRecognizing = false;
		try {
			isRecognizing = engine.isRecognizing();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isRecognizing;
	}

	@Override
	public boolean isWaitingInput() {
		boolean isWaitingInput = false;
		try {
			// isWaking below reports the remote isBusy.
			isWaitingInput = engine.isWaitingInput();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isWaitingInput;
	}

	@Override
	public boolean isWaking() {
		boolean isWaking = false;
		try {
			isWaking = engine.isBusy();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isWaking;
	}

	@Override
	public int getStatus() {
		// 0 is both the failure value and a possible remote state, so callers cannot tell the two
		// apart.
		int status = 0;
		try {
			status = engine.getState();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return status;
	}

}
