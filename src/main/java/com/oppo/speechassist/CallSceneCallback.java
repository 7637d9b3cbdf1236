/*
 * Synthesizer callback for a ringing call that turns the idle report into a voice command session.
 * isIdle builds a recognition intent whose lexicon holds only the answer and end phrases, detaches
 * the service listener, and posts a CallSpeechStarter 200 ms later on the service handler. The
 * speaking and paused reports always return false and do nothing.
 */
package com.oppo.speechassist;

import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import com.oppo.speechassist.engine.service.SpeechSynthesizerListenerStub;

final class CallSceneCallback extends SpeechSynthesizerListenerStub {

    final IncomingCallReceiver.CallService service;

    CallSceneCallback(IncomingCallReceiver.CallService service)
    {
        this.service = service;
    }
    
    @Override
    public final boolean isSpeaking() {
        return false;
    }

    @Override
    public final boolean isPaused() {
        return false;
    }

    @Override
    public final boolean isIdle() throws RemoteException {
        Intent intent = new Intent();
        intent.putExtra("scene_type", 3);
        intent.putExtra("engine_type", 1);
        String data = this.service.getString(R.string.incoming_call_end);
        // Lexicon order is answer phrase first, then end phrase.
        intent.putExtra("engine_lexicon", new String[] {
                this.service.getString(R.string.incoming_call_answer), data
        });

        // The static flag lets Looper.prepare run at most once, since it throws when the calling
        // thread already has a looper.
        if (!IncomingCallReceiver.initialized) {
            Looper.prepare();
            IncomingCallReceiver.markInitialized();
        }

        this.service.speechEngine.removeServiceListener(null);
        this.service.handler.postDelayed(new CallSpeechStarter(CallSceneCallback.this, intent), 200L);

        return true;
    }

}
