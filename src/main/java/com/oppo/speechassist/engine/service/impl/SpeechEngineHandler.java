/*
 * Runs recognizer calls on the handler's looper thread as messages from IFlySpeechEngine arrive.
 * The message code picks searchListener or wakeListener, and start messages carry the config
 * Intent in obj.
 */
package com.oppo.speechassist.engine.service.impl;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SpeechEngineHandler extends Handler {
    final IFlySpeechEngine engine;

    SpeechEngineHandler(final IFlySpeechEngine engine) {
        this.engine = engine;
    }

    // 1: start recognition, 2: start wake-up recognition, 3: abort recognition,
    // 4: stop recognition, 5: stop wake-up recognition
    @Override
    public final void handleMessage(final Message msg) {
        Intent intent;
        // Codes other than 1 to 5 are ignored.
        switch (msg.what) {
        case 2:
            intent = (Intent) msg.obj;
            engine.recognizer.startRecognize(intent, engine.wakeListener);
            break;
        case 1:
            intent = (Intent) msg.obj;
            engine.recognizer.startRecognize(intent, engine.searchListener);
            break;
        case 3:
            engine.recognizer.abortRecognize(engine.searchListener);
            break;
        case 4:
            engine.recognizer.stopRecognize(engine.searchListener);
            break;
        case 5:
            engine.recognizer.stopRecognize(engine.wakeListener);
            break;
        default:
            break;
        }
        // Passes the message on to Handler.handleMessage, whose default does nothing.
        super.handleMessage(msg);
    }

}
