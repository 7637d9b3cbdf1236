/*
 * Runs the action chosen for each recognition result. setCardHost and setEngine supply what
 * createSession wires into a numbered DefaultSession. initSession shows the recognized text and
 * submits an ActionTask to a static single-thread executor. currentSession, currentTask and
 * running describe the task in flight: initSession sets them, ActionTask.done clears them, and
 * registerSession or cancelCurrent cancel it.
 */
package com.oppo.speechassist.engine.impl;

import android.content.Context;

import com.oppo.speechassist.action.ManagerFactory;
import com.oppo.speechassist.action.SpeechManager;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.session.Callback;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.session.SessionManager;
import com.oppo.speechassist.util.AssistUtils;
import com.oppo.speechassist.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class SpeechActionProcessor implements SessionManager {
    private final AtomicInteger sessionIds = new AtomicInteger();
    private static final NamedThreadFactory threadFactory = new NamedThreadFactory();
    /**
     * Static, so every processor instance shares one worker thread; a later initSession's task
     * waits in the queue while an earlier action runs.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);
    ActionTask currentTask;
    Session currentSession;
    volatile boolean running;
    private final Object lock = new Object();
    private SpeechEngine controller;

    private CardHost resultView;

    /**
     * 结果处理<br>
     * 显示识别文本,并在后台线程中执行对应 Manager 的动作
     */
    @Override
    public final void initSession(Session session, Context context) {
        if (session == null) {
            throw new NullPointerException("Session is null!");
        }
        // An Integer recognize_state marks a failed recognition, and then no action runs. Only
        // state -1 with a String error_text puts that text on the card host.
        Object errorCode = session.getAttribute("recognize_state");
        boolean unkonwn = false;
        if (errorCode instanceof Integer) {
            unkonwn = true;
            if (((Integer) errorCode).intValue() == -1) {
                errorCode = session.getAttribute("error_text");
                if (errorCode instanceof String) {
                    resultView.createButtonView((String) errorCode, null, 0);
                }
            }
        }
        if (!unkonwn) {
            String text = (String) session.getAttribute("orig_raw_text");
            // 显示原始识别文本
            if (resultView != null) {
                resultView.createIconView(text, 2, 2130837583);
            } else {
                Logger.warn("View Handler is null!");
            }
            ActionCallable call = null;
            ActionTask actionTask = null;
            try {
                // With no manager for the session's type, the session itself is switched to
                // DIALOG, so later getInfo calls see DIALOG.
                SpeechManager actionManager = ManagerFactory.getManager(session.getInfo());
                Logger.debug("DefaultSpeechActionProcessor", "Manager( " + session.getInfo() + " ) action start");
                if (actionManager == null) {
                    session.setInfo(ActionType.DIALOG);
                    actionManager = ManagerFactory.getManager(session.getInfo());
                }
                call = new ActionCallable(this, actionManager, session, context);
                // The session must be a DefaultSession as made by createSession; any other Session
                // type throws ClassCastException, which is handled by the catch block below.
                actionTask = new ActionTask(this, call, actionManager, (DefaultSession) session);
                DefaultSession defSession = (DefaultSession) session;
                for (Callback callback : defSession.getCallbacks()) {
                }
                // These are set before execute so registerSession and cancelCurrent can reach the
                // task even before the worker starts it.
                currentSession = session;
                currentTask = actionTask;
                running = true;
                AssistUtils.acquireWakeLock(context, "speech_assist_action", 15000L);
                executor.execute(actionTask);
            } catch (Exception e) {
                Logger.error("Manager action failed!", e);
                if (call != null) {
                    call.action = null;
                    call.session = null;
                    call.context = null;
                }
                if (actionTask != null) {
                    actionTask.action = null;
                    actionTask.session = null;
                    actionTask.context = null;
                }
                if (resultView != null) {
                    resultView.showToast();
                }
                throw e;
            }
        }
    }

    /**
     * 如果session == currentSession 中止当前任务的执行
     */
    @Override
    public final void registerSession(Session session) {
        // Compared by reference, so only the exact object passed to initSession cancels.
        // cancel(true) interrupts the worker and triggers ActionTask's cancellation cleanup.
        if (session == currentSession) {
            currentTask.cancel(true);
        }
    }

    /**
     * 创建Session
     */
    @Override
    public final Session createSession(RecognizeResult result) {
        DefaultSession session = new DefaultSession();
        // Ids start at 1 because the counter begins at 0 and is incremented before use. Each
        // processor instance counts separately.
        session.setId(sessionIds.incrementAndGet());
        // setCardHost must be called first, or getHandler throws NullPointerException here.
        session.setRequest(resultView);
        session.setHandler(resultView.getHandler());
        session.setController(controller);
        // A null result leaves action, result and type unset.
        if (result != null) {
            session.setAction(result.getAction());
            session.setResult(result);
            session.setMode(result.getType());
        }
        return session;
    }
    
    public final void setCardHost(CardHost view) {
        resultView = view;
    }

    public final void setEngine(SpeechEngine controller) {
        this.controller = controller;
    }

    /**
     * Cancels whatever task is current, whatever its session.
     */
    public final void cancelCurrent() {
        if (currentTask != null) {
            currentTask.cancel(true);
        }
    }
}
