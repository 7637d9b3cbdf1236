/*
 * The session's calls list is shared by both proxies and guarded by the session's monitor. Inside
 * the lambda, this is still the RecordingSession, so the synchronized block there and the
 * synchronized called lock the same object. Calls are recorded before any special answer, so
 * addValidator and getHandler appear in calls as well.
 */
package com.oppo.speechassist.engine.impl;

import android.os.Handler;
import android.os.Looper;

import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.Validator;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.service.EngineState;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A session whose card host and engine record what the code asks of them ("postView 2 4",
 * "setText ...") while the card dispatch (CardHostImpl) stays out of the build. Validators the
 * code registers (addValidator) are kept in {@link #validators}.
 */
public class RecordingSession extends DefaultSession {
    /**
     * Read through called or under the session lock, since code may call the proxies from another
     * thread.
     */
    public final List<String> calls = new ArrayList<String>();
    public final List<Validator> validators = new ArrayList<Validator>();

    public RecordingSession(String text) {
        RecognizeResult result = new RecognizeResult();
        result.setText(text);
        setResult(result);
        setHandler(new Handler(Looper.getMainLooper()));
        setRequest((CardHost) proxy(CardHost.class));
        setController((SpeechEngine) proxy(SpeechEngine.class));
    }

    /**
     * Changes the text of the same result object, so code that kept that result sees the new text.
     */
    public void hear(String text) {
        result.setText(text);
    }

    public synchronized boolean called(String call) {
        return calls.contains(call);
    }

    private Object proxy(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            StringBuilder call = new StringBuilder(m.getName());
            for (int i = 0; args != null && i < args.length; i++) {
                // A RecordingSession argument is written as "session", keeping recorded strings
                // fixed, for example "postView session 2".
                call.append(' ').append(args[i] instanceof RecordingSession ? "session" : args[i]);
            }
            synchronized (this) {
                calls.add(call.toString());
            }
            if (m.getName().equals("addValidator")) {
                validators.add((Validator) args[0]);
            } else if (m.getName().equals("removeValidator")) {
                validators.remove(args[0]);
            } else if (m.getName().equals("getHandler")) {
                // Answers with the main-looper handler set in the constructor.
                return handler;
            } else if (m.getName().equals("getService")) {
                return (EngineState) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {EngineState.class},
                        (q, n, a) -> n.getReturnType() == int.class ? 0 : false);
            }
            // Boolean methods answer false and all others null, including addValidator and
            // removeValidator once handled above.
            return m.getReturnType() == boolean.class ? false : null;
        });
    }
}
