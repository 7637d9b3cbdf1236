/*
 * Client binder that forwards requests to a SpeechCore only while it holds the current binding.
 * Each instance gets a fresh id. registerListener makes that id current in the static
 * currentBindId, stores the client's listener in the shared handlerMap, notifies the previous
 * holder's listener and resumes the core. Every forwarding method checks isBound first, so calls
 * through a superseded binder are dropped. start removes this binder's listener and, if it is
 * still current, notifies listeners. The static state is shared by all instances and guarded by
 * lock.
 */
package com.oppo.speechassist.engine.service.impl;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.service.AwaitingWakeListener;
import com.oppo.speechassist.engine.service.SpeechCore;
import com.oppo.speechassist.engine.service.SpeechRecognizeListener;
import com.oppo.speechassist.engine.service.SpeechRecognizeState;
import com.oppo.speechassist.engine.service.SpeechServiceBinderListener;
import com.oppo.speechassist.engine.service.SpeechServiceBinderStub;
import com.oppo.speechassist.engine.service.SpeechSynthesizerListener;

import java.util.concurrent.atomic.AtomicInteger;

public final class SpeechServiceBinderImpl extends SpeechServiceBinderStub {
	/**
	 * Ids start at 1 while currentBindId starts at 0, so no binder counts as bound until one
	 * registers.
	 */
	private static AtomicInteger idCounter = new AtomicInteger();
	private static int currentBindId;
	/**
	 * Keyed by bind id; raw-typed, so every read casts to SpeechServiceBinderListener.
	 */
	private static final SparseArray handlerMap = new SparseArray(5);
	private static final Object lock = new Object();
	private static final SpeechServiceBinderListener defaultHandler= new NullHandler();

	private final int bindId;
	private final SpeechCore service;

	public SpeechServiceBinderImpl(SpeechCore engine) {
		this.service = engine;
		bindId = idCounter.incrementAndGet();
	}

	private boolean isBound() {
		boolean res;
		synchronized(lock) {
			res = (currentBindId == bindId);
			if(res) {
				Log.d("SpeechServiceBinder", "check bind success.");
			}
			else {
				Log.e("SpeechServiceBinder", "check bind failed.");
			}
		}
		return res;
	}

	@Override
	public final void registerListener(SpeechServiceBinderListener handler) throws RemoteException {		
		Log.d("SpeechServiceBinder", "bindHandler id: " + this.bindId);
		int lastId;
		synchronized(lock) {
			// A second registration from the current binder does nothing: the stored listener is
			// not replaced and resume is not repeated.
			if(currentBindId != bindId) {
				lastId = currentBindId;
				// E.g. binder 1 is current and binder 2 registers: listener 1 gets onStart,
				// currentBindId becomes 2, and the map keeps entries for both 1 and 2.
				SpeechServiceBinderListener lastCb = (SpeechServiceBinderListener)handlerMap.get(lastId);
				if(lastCb != null) {
					lastCb.onStart();
				}
				currentBindId = bindId;
				if(handler == null) {
					handler= defaultHandler;
				}
				handlerMap.put(bindId, handler);
				service.resume();				
			}
		}
	}

	@Override
	public final void startRecognition(Intent intent, SpeechRecognizeListener listener) {
		if(isBound())
			service.handleIntent(intent, listener);
	}

	@Override
	public final void startRecognitionWithArgs(Intent intent, SpeechRecognizeListener listener, String[] args) {
		if(isBound())
			service.handleIntentWithArgs(intent, listener, args);
	}

	@Override
	public final void addServiceListener(AwaitingWakeListener listener) {
		if(isBound())
			service.addListener(listener);
	}

	@Override
	public final void removeServiceListener(AwaitingWakeListener listener) {
		if(isBound())
			service.removeListener(listener);
	}

	@Override
	public final void setResultCallback(SpeechRecognizeListener listener) {
		if(isBound())
			service.setSession(listener);
	}

	@Override
	public final void registerStateListener(SpeechSynthesizerListener listener) {
		// The listener argument is unused; a bound call only pauses the core.
		if(isBound())
			service.pause();
	}

	@Override
	public final void registerNamedStateListener(String id, SpeechSynthesizerListener listener) {
		if(isBound())
			service.registerCallback(id, listener);
	}

	@Override
	public final boolean isActive() {
		// An unbound binder reports false and getSession reports null rather than reaching the
		// core.
		return isBound() ? service.isBusy() : false;
	}

	@Override
	public final SpeechRecognizeState getSession() {
		return isBound() ? service.getState() : null;
	}

	@Override
	public final void start() throws RemoteException {
		Log.d("SpeechServiceBinder", "unBindHandler id " + bindId);
		synchronized(lock) {
			SpeechServiceBinderListener cb = (SpeechServiceBinderListener)handlerMap.get(bindId);
			// Removed before the loop, so the loop below visits only other binders' listeners.
			handlerMap.remove(bindId);
			// isBound takes lock again; Java monitors are reentrant, so this does not block. If
			// this binder is no longer current, its listener is dropped silently.
			if(isBound()) {
				if(cb != null) { 
					cb.onStart();
				}
				// E.g. map {1, 2} with binder 2 current: start on binder 2 removes 2, calls its
				// onStart, then calls onStop on listener 1.
				int remainCbCount = handlerMap.size();
				for(int i = 0; i < remainCbCount; i++) {
					SpeechServiceBinderListener nullCb = (SpeechServiceBinderListener)handlerMap.valueAt(i);
					nullCb.onStop();
				}
			}
		}
	}

	@Override
	public final void stop() {
		if(isBound())
			service.init();
	}

	@Override
	public final void stopRecognition(Intent intent, SpeechRecognizeListener listener) {
		// Both the "search_text" and "module_type" extras must be present, or nothing is
		// dispatched.
		if(intent != null && isBound()) {
			String text = intent.getStringExtra("search_text");
			ActionType type = (ActionType) intent.getSerializableExtra("module_type");
			if(text != null && type != null) {
				service.dispatch(type, text, listener);
			}
		}
	}

	@Override
	public final void release() {
		if(isBound())
			service.release();
	}
}
