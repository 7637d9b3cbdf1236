/*
 * Manages the bind to SpeechService and the objects built on top of it. connect binds through
 * EngineConnection. initEngine builds the card host and action processor once, wraps the current
 * binder in a new engine handler each time, and may show the greeting. release and resume bracket
 * the screen's pause and return. disconnect stops the remote service and unbinds.
 */
package com.oppo.speechassist;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.oppo.speechassist.action.ManagerFactory;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.card.CardHostImpl;
import com.oppo.speechassist.engine.Registrar;
import com.oppo.speechassist.engine.SessionListener;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.impl.DefaultSpeechEngineHandler;
import com.oppo.speechassist.engine.impl.SpeechActionProcessor;
import com.oppo.speechassist.engine.service.SpeechService;
import com.oppo.speechassist.engine.service.SpeechServiceBinder;
import com.oppo.speechassist.engine.service.TaskControl;
import com.oppo.speechassist.main.TipController;
import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.AssistUtils;

/**
 * Used to manage the speech engine connection and supply some service related
 * APIs.
 * 
 */
public final class SpeechServiceManager {

    /**
     * The same instance must be passed to bindService and unbindService, so it is created once per
     * manager.
     */
    final ServiceConnection serviceConnection = new EngineConnection(this);

    final Context context;

    SessionListener listener;

    CardHost dataHolder;

    final TipController mainController;

    SpeechServiceBinder speechService;

    Registrar session;

    SpeechEngine engine;

    SpeechActionProcessor engineImpl;

    /**
     * Volatile because it can be read and written on different threads; connect skips binding
     * while it is true, and disconnect clears it.
     */
    volatile boolean connected;

    boolean initialized;

    TaskControl readyCallback;

    protected SpeechServiceManager(Context ctx, TipController main) {
        this.context = ctx;
        this.mainController = main;
    }

    /**
     * Gets the active speech engine.
     * 
     * @return
     */
    public final SpeechEngine getEngine() {
        return engine;
    }

    /**
     * Binds to the assist speech service.
     */
    public final void connect(TaskControl callback) {
        // A connect while already connected neither rebinds nor replaces the stored callback.
        if (!connected) {
            readyCallback = callback;
            context.bindService(new Intent(context, SpeechService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Creates the card host and the engine once the service is connected and
     * shows the greeting unless already initialized.
     */
    final void initEngine() {
        // The card host and processor survive reconnects, but a new engine handler is built around
        // the current binder each call and the processor is pointed at it.
        if (dataHolder == null) {
            dataHolder = new CardHostImpl(context, mainController);
        }
        if (engineImpl == null) {
            engineImpl = new SpeechActionProcessor();
            engineImpl.setCardHost(dataHolder);
        }
        engine = new DefaultSpeechEngineHandler(speechService, engineImpl, context);
        engineImpl.setEngine(engine);
        // Greeting cases when not yet initialized: no delay and not disabled shows it and sets the
        // engine text; delay schedules ConnectRunnable and shows it without text, even when
        // disabled; no delay and disabled shows nothing.
        if (!initialized) {
            if (!AppConfig2.delayedGreeting) {
                if (!AppConfig2.greetingDisabled) {
                    showNotification(true);
                }
            } else {
                scheduleDelayedTask();
                showNotification(false);
            }
        }
    }

    /**
     * Needs dataHolder and engine set, so it must follow initEngine.
     */
    public final void showNotification(boolean shouldStartRecorg) {
        String reminder = AssistUtils.getGreeting(context);
        dataHolder.createIconView(reminder, 1, R.drawable.wake_up_for_speech_assist);
        if (shouldStartRecorg) {
            engine.setText(reminder);
        }
    }
    
    public final void release() {
        // The engine is reset before it is released, then any current action is cancelled before
        // initManagers runs.
        if (engine != null) {
            engine.reset();
            engine.release();
        }
        if (engineImpl != null) {
            engineImpl.cancelCurrent();
        }
        ManagerFactory.initManagers(context);
    }

    /**
     * The session listener is re-registered, a pending delayed task is run once and its flag
     * cleared, then releaseManagers is called.
     */
    public final void resume() {
        if (session != null) {
            session.register(listener);
        }

        if (AppConfig2.pendingDelayedTask) {
            scheduleDelayedTask();
            AppConfig2.pendingDelayedTask = false;
        }

        ManagerFactory.releaseManagers();
    }

    final void scheduleDelayedTask() {
        // Posts ConnectRunnable 500 ms later on the card host's handler; dataHolder must already
        // exist.
        dataHolder.getHandler().postDelayed(new ConnectRunnable(this), 500);
    }

    /**
     * Disconnects from the speech engine.
     */
    public final void disconnect() {
        if (speechService != null) {
            // The three remote calls run in order; a RemoteException skips the rest of them, but
            // the task stop and unbind below still run.
            try {
                speechService.release();
                speechService.removeServiceListener(null);
                speechService.start();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (readyCallback != null) {
            readyCallback.stopTask();
        }
        // Unbinding only while connected keeps a second disconnect from unbinding twice.
        // speechService and engine keep their references.
        if (connected) {
            context.unbindService(serviceConnection);
            session = null;
            connected = false;
        }
    }

    /**
     * Gets the UI data holder.
     * 
     * @return
     */
    public final CardHost getDataHolder() {
        return dataHolder;
    }

    /**
     * Sets the session listener.
     */
    public final void setListener(SessionListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the {@link Registrar} associated with the {@link SpeechService}
     */
    public final Registrar getSession() {
        return session;
    }
}
