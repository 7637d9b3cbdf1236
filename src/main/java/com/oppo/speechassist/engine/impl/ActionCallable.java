/*
 * Callable that SpeechActionProcessor wraps in an ActionTask and runs on its background thread.
 * call() passes the stored session and context to SpeechManager.action and returns null. Anything
 * action() throws reaches ActionTask.done as an ExecutionException. The fields are package-visible
 * so the processor can null them when setup fails.
 */
package com.oppo.speechassist.engine.impl;

import android.content.Context;

import com.oppo.speechassist.action.SpeechManager;
import com.oppo.speechassist.session.Session;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

/**
 * 执行action,跳到{@link SpeechManager#action(Session, Context)}<br>
 * 此处在后台线程中执行 action
 * 
 * 
 */
final class ActionCallable implements Callable {
    SpeechManager action;
    Session session;
    final SpeechActionProcessor processor;
    Context context;

    public ActionCallable(SpeechActionProcessor processor, SpeechManager action, Session session,
            Context context) {
        this.processor = processor;
        this.action = action;
        this.session = session;
        this.context = context;
    }

    @Override
    public final Object call() throws UnsupportedEncodingException, InterruptedException {
        action.action(session, context);
        return null;
    }
}
