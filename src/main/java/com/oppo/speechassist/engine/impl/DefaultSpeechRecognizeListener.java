/*
 * Receives recognition events from the remote engine, offers each one to the static ActionFilter
 * list, and falls back to default handling through the SessionManager and the owning SpeechEngine.
 * A result becomes a Session that WordFilter adjusts before the filters and initSession see it. An
 * error picks a message to speak, and when that speech pauses or ends, RecognizeResumeListener
 * calls stop(). A cancel that no filter claims calls stop() directly. Filters are tried in the
 * order they were added, and the first one returning true ends the default handling.
 */
package com.oppo.speechassist.engine.impl;

import android.content.Context;
import android.content.res.Resources;

import com.oppo.speechassist.engine.ActionFilter;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.Validator;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.service.SpeechRecognizeListenerStub;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.session.SessionManager;
import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.Logger;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;

/**
 * Remote recognition callback. Errors arrive in onVolumeChanged and the volume in onError, as
 * the engine sends them. Every method except onError runs under the lock given to the
 * constructor, which is the owner's engineLock.
 */
public final class DefaultSpeechRecognizeListener extends SpeechRecognizeListenerStub {
    /**
     * Static, so every instance and every caller of addListener share one list. The copy-on-write
     * list lets the callbacks iterate a snapshot while filters are added or removed on other
     * threads.
     */
    private static final CopyOnWriteArrayList<ActionFilter> listeners = new CopyOnWriteArrayList<ActionFilter>();

    /** 本地上下文 */
    private final Context context;
    /** 语音引擎逻辑主体 */
    final SpeechEngine listener;

    private final SessionManager sessionFactory;
    /**
     * Applied to each DefaultSession result before any filter sees it.
     */
    private final WordFilter sessionStore;

    private final Lock lock;

    public DefaultSpeechRecognizeListener(SessionManager factory, Context context, Lock lock, SpeechEngine listener) {
        this.sessionFactory = factory;
        this.context = context;
        this.lock = lock;
        this.listener = listener;
        sessionStore = new WordFilter(this.context);
    }

    @Override
    public void onReady() {
        acquireLock();
        Logger.debug(DefaultSpeechRecognizeListener.class.getSimpleName(), "onStartSpeech");
        try {
            // Notifies every filter; the returned values are ignored.
            for (ActionFilter filter : listeners) {
            	filter.isEnabled2();
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	releaseLock();
        }
    }

    @Override
    public void onResult(RecognizeResult results) {
        acquireLock();
        Logger.debug(DefaultSpeechRecognizeListener.class.getSimpleName(), "onResults");
        try {
            // If createSession returns something other than a DefaultSession, the result is
            // dropped without reaching the filters or initSession.
            Session session = sessionFactory.createSession(results);
            if (session instanceof DefaultSession) {
                sessionStore.apply((DefaultSession) session);
                for (ActionFilter filter : listeners) {
                    // A filter returning true takes the result. The return still passes through
                    // finally, so the lock is released.
                    if (filter.onPrepare(session, context)) {
                        return;
                    }
                }
                // Reached only when no filter claimed the result.
                sessionFactory.initSession(session, context);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	releaseLock();
        }
    }

    @Override
    public void onVolumeChanged(int code) {
        acquireLock();
        Logger.debug(DefaultSpeechRecognizeListener.class.getSimpleName(), "onError");
        try {
            // The session carries no recognition result. It is built before the code is checked,
            // so filters can claim any code, including 0.
            Session session = sessionFactory.createSession((RecognizeResult) null);
            for (ActionFilter filter : listeners) {
                if (filter.onExecute(session, context)) {
                    return;
                }
            }
            // Codes 0 and 11102 end here with nothing spoken, and 11101 calls stop() at once.
            // Every other code picks a text and a log message. For example, 801007 sets only the
            // text, so msg keeps its initial value, and an unlisted code takes the default text.
            if (code != 11102 && code != 0) {
                Resources res = context.getResources();
                String text = null;
                // Initial log message, replaced by most of the cases below; it is used only in the
                // warning log.
                String msg = context.getString(2131361811);
                switch (code) {
                    case 11101:
                        listener.stop();
                        return;
                    case 800001:
                        text = res.getString(2131362306);
                        msg = context.getString(2131361814);
                        break;
                    case 800003:
                        msg = context.getString(2131361817);
                        // For 800003, the spoken text depends on AppConfig2.speechHintEnabled.
                        if (!AppConfig2.speechHintEnabled) {
                            text = res.getString(2131362305);
                        } else {
                            text = res.getString(2131362303);
                        }
                        break;
                    case 800004:
                        msg = context.getString(2131361812);
                        text = res.getString(2131362304);
                        break;
                    case 800008:
                        text = res.getString(2131362305);
                        msg = context.getString(2131361813);
                        break;
                    case 800011:
                        text = res.getString(2131362310);
                        msg = context.getString(2131361820);
                        break;
                    case 800012:
                        msg = context.getString(2131361818);
                        text = context.getString(2131362303);
                        break;
                    case 800013:
                        text = res.getString(2131362303);
                        msg = context.getString(2131361819);
                        break;
                    case 800014:
                        text = res.getString(2131362308);
                        msg = context.getString(2131361815);
                        break;
                    case 800016:
                        text = res.getString(2131362308);
                        msg = context.getString(2131361816);
                        break;
                    case 801007:
                        text = res.getString(2131362309);
                        break;
                    default:
                    	text = res.getString(2131362303);
                        break;
                }
                
                Logger.warn("onError msg " + msg + "error code " + code);
                
                if (text != null) {
                    Validator resumeIdleListener = new RecognizeResumeListener(this);
                    try {
                        // The session is marked with state -1 and the error text before
                        // initSession. A failure here is printed, and the text is still spoken.
                        session.putAttribute("recognize_state", Integer.valueOf(-1));
                        session.putAttribute("error_text", text);
                        sessionFactory.initSession(session, context);
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }	
                    // addValidator adds this listener to the synthesis registry, so stop() runs
                    // once the spoken error pauses or finishes.
                    listener.addValidator(resumeIdleListener);
                    // setText only posts a StartSpeakTask and returns, so this callback does not
                    // wait for the synthesis.
                    listener.setText(text);
                } else {
                	listener.stop();
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	releaseLock();
        }
    }

    @Override
    public void onError(int code) {
        // Runs without the lock; each filter sees the code, and the returned values are ignored.
        try {
            for (ActionFilter filter : listeners) {
                filter.handlesCode(code);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    @Override
    public void onBegin() {
        acquireLock();
        Logger.debug(DefaultSpeechRecognizeListener.class.getSimpleName(), "onStopSpeech");
        try {
            // Notifies every filter; the returned values are ignored.
            for (ActionFilter filter : listeners) {
            	filter.isBlocking();
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	releaseLock();
        }
    }

    @Override
    public void onEnd() {
        acquireLock();
        Logger.debug(DefaultSpeechRecognizeListener.class.getSimpleName(), "onCancel");
        try {
            // When no filter claims the session, stop() runs. On the handler, stop() posts the
            // wake-waiting task only when enabled and configured.
            Session session = sessionFactory.createSession((RecognizeResult) null);
            for (ActionFilter filter : listeners) {
                if (filter.onFinish(session, context)) {
                    return;
                }
            }
            listener.stop();
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	releaseLock();
        }
    }

    /**
     * Duplicates are kept, so a filter added twice is offered each event twice; null is ignored.
     */
    public static void addListener(ActionFilter listener) {
        if (listener != null)
            listeners.add(listener);
    }

    /**
     * Removes only the first occurrence of a filter that was added more than once.
     */
    public static void removeListener(ActionFilter listener) {
        if (listener != null)
            listeners.remove(listener);
    }

	private void acquireLock() {
		Logger.debug(DefaultSpeechRecognizeListener.class.getSimpleName(),
				"inner recognization lock");
		Logger.debug(DefaultSpeechRecognizeListener.class.getSimpleName(),
				"inner thread name " + Thread.currentThread().getName());
		// Blocks while a posted engine task holds engineLock for its remote call.
		lock.lock();
	}

	private void releaseLock() {
		Logger.debug(DefaultSpeechRecognizeListener.class.getSimpleName(),
				"inner thread name " + Thread.currentThread().getName());
		lock.unlock();
		Logger.debug(DefaultSpeechRecognizeListener.class.getSimpleName(),
				"inner recognization unlock");
	}

}
