/*
 * Implements SpeechEngine by turning each public call into a Runnable posted to one private
 * HandlerThread, so remote engine calls run in posting order and off the caller's thread.
 * Recognition and wake calls share one pendingTask slot, guarded by handlerLock, which clear()
 * takes and destroy() releases. Most of these calls first remove a still-queued older task, so it
 * never runs. Speech calls use a separate pendingSpeakTask slot and run under speakLock. The
 * engine tasks and most remote callbacks take engineLock, and the two callback objects built here
 * send their stop(), start() and setText() calls back into this class.
 */
package com.oppo.speechassist.engine.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;

import com.oppo.speechassist.engine.ActionFilter;
import com.oppo.speechassist.engine.Availability;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.Validator;
import com.oppo.speechassist.engine.service.EngineState;
import com.oppo.speechassist.engine.service.SpeechRecognizeState;
import com.oppo.speechassist.engine.service.SpeechServiceBinder;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.session.SessionManager;
import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.Logger;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class DefaultSpeechEngineHandler implements SpeechEngine {
	final SpeechServiceBinder remoteService;
	private final SessionManager sessionFactory;
	private EngineState remoteEngine;

	private Context context;

	/**
	 * Shared with the posted engine tasks, DefaultSpeechRecognizeListener and WakeEngineCallback,
	 * so a remote call made on the speech thread cannot overlap a callback that takes the same
	 * lock.
	 */
	final Lock engineLock = new ReentrantLock();
	/**
	 * Guards only the remove-replace-post sequence on pendingTask between caller threads; it is
	 * held while posting, not while the task runs.
	 */
	private final Lock handlerLock = new ReentrantLock();
	/** true：可执行语音识别、唤醒功能，false：仅提供监听功能  */
	private boolean enabled;

	private HandlerThread speechThread;
	private Handler speechHandler;

	/** 识别状态回调 */
	final DefaultSpeechRecognizeListener recognizeListener;
	/** 合成状态回调 */
	final ListenerRegistry listenerRegistry;
	/** 唤醒状态回调 */
	final WakeEngineCallback wakeListener;
	final Lock speakLock = new ReentrantLock();

	/**
	 * Last recognition or wake task posted; kept so the next request can remove it from the queue
	 * if it has not run yet.
	 */
	private Runnable pendingTask;
	/**
	 * Last speech task posted; setText and reset replace it under this object's monitor.
	 */
	private Runnable pendingSpeakTask;

	public DefaultSpeechEngineHandler(SpeechServiceBinder service, SessionManager sessions, Context ctx) {
		this.remoteService = service;
		this.sessionFactory = sessions;
		context = ctx;
		// Both callbacks receive this handler, so their stop(), start(), addValidator() and
		// setText() calls post new tasks through this class.
		recognizeListener = new DefaultSpeechRecognizeListener(sessionFactory, context, engineLock, this);
		listenerRegistry = new ListenerRegistry();
		wakeListener = new WakeEngineCallback(this, context, this);

		// The Looper exists only once the thread has started, so the Handler is built afterwards;
		// getLooper() waits until the Looper is ready.
		speechThread = new HandlerThread("speech thread");
		speechThread.start();
		speechHandler = new Handler(speechThread.getLooper());
	}

	@Override
	public void handleIntent(Intent intent) {
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "startRecoginze");
		// Ignored while disabled. Because of the 250 ms delay, a second call within that window
		// removes the first task before it runs; for example, calls at 0 ms and 100 ms leave only
		// the second, which runs at about 350 ms.
		if (isEnabled()) {
			clear();
			speechHandler.removeCallbacks(pendingTask);
			pendingTask = new StartRecognizeTask(this, intent);
			speechHandler.postDelayed(pendingTask, 250);
			destroy();
		}
	}

	@Override
	public void start() {
		// Goes through handleIntent, so it is also dropped while disabled and delayed by 250 ms.
		Intent intent = new Intent();
		intent.putExtra("engine_type", 3);
		handleIntent(intent);
	}

	@Override
	public void stop() {
		// The earlier pendingTask is not removed and stays queued. The wake task is posted only
		// when enabled and both AppConfig2 flags are set; otherwise pendingTask keeps the previous
		// task.
		if (isEnabled()) {
			clear();
			Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "startWakeEngine");
			if (AppConfig2.speechArouse && AppConfig2.engineEnabled) {
				pendingTask = new StartAwaitingWakeTask(this);
				speechHandler.post(pendingTask);
			}
			destroy();
		}
	}

	@Override
	public void cancel(Availability availability) {
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "stopAwaitingWaked");
		clear();
		pendingTask = new StopAwaitingWakeTask(this, availability);
		speechHandler.post(pendingTask);
		destroy();
	}

	@Override
	public void pause() {
		// Posts StopRecognizeTask, which passes recognizeListener to the remote setResultCallback.
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "stopRecoginze");
		clear();
		speechHandler.removeCallbacks(pendingTask);
		pendingTask = new StopRecognizeTask(this);
		speechHandler.post(pendingTask);
		destroy();
	}

	@Override
	public void resume() {
		// Posts CancelRecognizeTask, which calls the remote stop(); release() below posts the task
		// that calls the remote release() instead.
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "cancelRecognize");
		clear();
		speechHandler.removeCallbacks(pendingTask);
		pendingTask = new CancelRecognizeTask(this);
		speechHandler.post(pendingTask);
		destroy();
	}

	@Override
	public void release() {
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "cancelRecognizeNow");
		clear();
		speechHandler.removeCallbacks(pendingTask);
		pendingTask = new CancelRecognizeNowTask(this);
		speechHandler.post(pendingTask);
		destroy();
	}

	@Override
	public synchronized void setText(String text) {
		// Synchronized so that removing and replacing pendingSpeakTask happens as one step; a text
		// still queued is replaced by the newer one.
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "startSpeak");
		speechHandler.removeCallbacks(pendingSpeakTask);
		pendingSpeakTask = new StartSpeakTask(this, text);
		speechHandler.post(pendingSpeakTask);
	}

	@Override
	public synchronized void reset() {
		// Replaces any queued speech task with StopSpeakTask.
		speechHandler.removeCallbacks(pendingSpeakTask);
		pendingSpeakTask = new StopSpeakTask(this);
		speechHandler.post(pendingSpeakTask);
	}

	@Override
	public boolean isRunning() {
		// Runs on the caller's thread; speakLock makes it wait while a speak task is running. A
		// RemoteException gives false.
		speakLock.lock();
		boolean isRunning = false;
		try {
			isRunning = remoteService.isActive();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		speakLock.unlock();
		return isRunning;
	}

	@Override
	public void cancel(Session session) {
		// Speech is stopped only when the remote reports it active; the session is registered in
		// either case.
		if (isRunning()) {
			reset();
		}
		sessionFactory.registerSession(session);
	}

	@Override
	public void removeListener(ActionFilter filter) {
		if (filter != null)
			recognizeListener.removeListener(filter);
	}

	@Override
	public void addListener(ActionFilter filter) {
		if (filter != null)
			recognizeListener.addListener(filter);
	}

	@Override
	public void removeValidator(Validator listener) {
		if (listener != null)
			 listenerRegistry.removeListener(listener);
	}

	@Override
	public void addValidator(Validator listener) {
		if (listener != null)
			listenerRegistry.addListener(listener);
	}

	/**
	 * 外部调用实现逻辑线程调用, 加锁
	 */
	@Override
	public void clear() {
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "recognization lock");
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "thread name " + Thread.currentThread().getName());
		handlerLock.lock();
	}

	/**
	 * 实现逻辑线程调用, 执行完成后释放锁
	 */
	@Override
	public void destroy() {
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "thread name " + Thread.currentThread().getName());
		// Each clear() must be paired with this call on the same thread, because unlocking a
		// ReentrantLock the thread does not hold throws IllegalMonitorStateException.
		handlerLock.unlock();
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "recognization unlock");
	}

	@Override
	public EngineState getService() {
		// Built once, on the first successful call, and cached. If getSession throws, null is
		// returned and the next call tries again.
		if (remoteEngine == null) {
			try {
				SpeechRecognizeState session = remoteService.getSession();
				remoteEngine = new RemoteEngineProxy(this, session);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return remoteEngine;
	}

	/**
	 * Synchronized with setEnabled so a value written on one thread is seen by the threads calling
	 * handleIntent and stop.
	 */
	private synchronized boolean isEnabled() {
		return enabled;
	}

	@Override
	public synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
