/*
 * Runs IFlySpeechEngine.recognizeKeywords on its own thread and holds recognizeLock for the whole
 * loop, as that method requires. RecognizeListener can take the lock only while the loop is inside
 * wait().
 */
package com.oppo.speechassist.engine.service.impl;

import android.content.Intent;

import com.oppo.speechassist.engine.service.SpeechRecognizeListener;

final class RecognizeRunnable implements Runnable {
    final SpeechRecognizeListener callback;
    final IFlySpeechEngine engine;
    final Intent intent;
    final String[] keywords;

    RecognizeRunnable(IFlySpeechEngine engine, Intent intent,
            SpeechRecognizeListener callback, String[] keywords) {
        this.engine = engine;
        this.intent = intent;
        this.callback = callback;
        this.keywords = keywords;
    }

    @Override
    public final void run() {
        synchronized (engine.recognizeLock) {
            engine.recognizeKeywords(intent, callback, keywords);
        }
    }
}
