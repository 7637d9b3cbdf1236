/*
 * FutureTask around an ActionCallable that closes a session's cycle. FutureTask calls done() after
 * a normal finish, an exception or a cancel. done() sorts the outcome through get(), runs the
 * DefaultSession's callbacks, then resets the processor's currentSession, currentTask and running
 * fields, which initSession set before submitting the task.
 */
package com.oppo.speechassist.engine.impl;

import android.content.Context;

import com.oppo.speechassist.action.SpeechManager;
import com.oppo.speechassist.session.Callback;
import com.oppo.speechassist.util.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 任务类,执行完成后回调Session的Callback,并释放引用资源,完成Session周期
 * 
 */
final class ActionTask extends FutureTask {

    SpeechManager action;
    DefaultSession session;

    final SpeechActionProcessor processor;
    Context context;

    public ActionTask(SpeechActionProcessor processor, Callable callable,
            SpeechManager action, DefaultSession session) {
        super(callable);
        this.processor = processor;
        this.action = action;
        this.session = session;
    }

    @Override
    protected final void done() {
        Logger.debug("DefaultSpeechActionProcessor", "done Thread id: " + Thread.currentThread().getId()
                + " Thread name: " + Thread.currentThread().getName());
        // 这里的get() 没有阻塞效果
        try {
            get();
        } catch (InterruptedException e) {
            Logger.error("DefaultSpeechActionProcessor", e);
        } catch (ExecutionException e) {
            // With debug logging on, the failure is rethrown from done(), but the finally block
            // still runs callbacks and cleanup first.
            if (Logger.isDebugEnabled()) {
                throw new RuntimeException("An error occured while executing action()", e.getCause());
            }
            Logger.error("An error occured while executing action()", e);
        } catch (CancellationException e) {
            // 任务被取消时释放 action 并停止引擎
            try {
                // Reached after cancel(true) from registerSession or cancelCurrent. done() runs at
                // cancel time, so this cleanup can happen while action() is still unwinding on the
                // worker. A release failure is printed and ignored so that stop() still runs.
                action.release();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Logger.warn("DefaultSpeechActionProcessor", "Task cancel.");
            session.getEngine().stop();
        } catch (Throwable th) {
            if (Logger.isDebugEnabled()) {
                throw new RuntimeException("An error occured while executing action()", th);
            }
            Logger.error("An error occured while executing action()", th);
        } finally {
            // Runs for every outcome, including cancellation, in the order the callbacks were
            // added, and skips null entries.
            for (Callback callback : session.getCallbacks()) {
                if (callback != null) {
                    callback.run();
                }
            }
            // 退出释放资源
            session = null;
            action = null;
            processor.currentSession = null;
            // Once currentTask is null, cancelCurrent does nothing until the next initSession.
            processor.currentTask = null;
            processor.running = false;
            Logger.debug("DefaultSpeechActionProcessor", "Manager action is over.");
        }
    }

}
