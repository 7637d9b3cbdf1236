package com.oppo.speechassist;

import android.os.RemoteException;
import android.util.Log;

import com.oppo.callandmessage.IncomingCallAndMessage;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.service.SpeechRecognizeListenerStub;

/**
 * Handles recognition results for a ringing call. Text containing the first command answers the
 * call. The second command ends it and speaks a reminder. Anything else goes to startRinging. The first
 * command is checked first, so text containing both answers.
 */
final class CallResultCallback extends SpeechRecognizeListenerStub {

    final IncomingCallReceiver.CallService service;

    CallResultCallback(IncomingCallReceiver.CallService service)
    {
        this.service = service;
    }
 
    public final void onError(int error) {
    }

    public final void onBegin() {
    }

    public final void onReady() {
    }

    public final void onResult(RecognizeResult res) throws RemoteException {
        if (IncomingCallReceiver.CallService.isIncomingCallRinging(this.service) && res != null) {
            String finalText = res.getText();

            Log.i("IncomingCallReceiver", "onResults_onresult_onresult_onresult-------" + finalText);
            if (finalText.contains(service.getString(R.string.incoming_call_answer))) {
                IncomingCallAndMessage.answerCall();
            }
            else if (finalText.contains(service.getString(R.string.incoming_call_end))) {
                IncomingCallAndMessage.endCall();
                this.service.speechEngine.registerNamedStateListener(
                        this.service.getString(R.string.incoming_call_ended),
                        null);
            }
            else {
                IncomingCallReceiver.CallService.startRinging(this.service);
            }
        }
    }

    /**
     * Every volume callback is routed to startRinging.
     */
    public final void onVolumeChanged(int volume) {
        IncomingCallReceiver.CallService.startRinging(this.service);
    }

    public final void onEnd() {
    }

}
