/*
 * Passes recognizer callbacks back to the owning AitalkRecognizer. Each callback first tries to
 * move the recognizer to Idle. Only when that succeeds does it stop the accessor and forward the
 * event to the extension listener, so an event that arrives after the session has already left its
 * state is dropped.
 */
package com.iflytek.business.speech.aitalk.impl;

import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.util.log.Logging;

import java.util.List;

final class AitalkRecognizerListener implements IAitalkListener {
    final AitalkRecognizer recognizer;
    
    AitalkRecognizerListener(AitalkRecognizer recognizer) {
        this.recognizer = recognizer;
    }
    
    @Override
    public final void onResults(List data) {
        if (recognizer.changeStatus(AitalkStatus.Idle)) {
            recognizer.mAitalkAccessor.stopTalk();
            if (recognizer.mExtendListener != null) {
                recognizer.mExtendListener.onResults(data); 
            } else {
            	 Logging.d("SPEECH_AitalkRecognizer", "onResults mExtendListener = null");
            }
        } 
    }

    @Override
    public final void onError(int errCode) {
        if (recognizer.changeStatus(AitalkStatus.Idle)) {
            // Unlike onResults, the error path ends the data stream before stopping the talk.
            recognizer.mAitalkAccessor.endData();
            recognizer.mAitalkAccessor.stopTalk();
            if (recognizer.mExtendListener != null) {
                recognizer.mExtendListener.onError(errCode);
            } else {
           	  	Logging.d("SPEECH_AitalkRecognizer", "onError mExtendListener = null");
            }
        }
    }
}
