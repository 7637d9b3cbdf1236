/*
 * Reacts to audio focus changes for the manager it was built with. On any focus loss it stops that
 * manager's engine, but only if an SMS or alarm broadcast was flagged since the last change, the
 * engine exists and the assistant has not exited. Both static flags are cleared after every
 * callback, whatever the code, so a flag only affects the next focus change after it is set.
 */
package com.oppo.speechassist;

import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;

import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.Logger;

final class AudioFocusListener implements OnAudioFocusChangeListener {

    final PreventDisturbManager manager;

    AudioFocusListener(PreventDisturbManager outer)
    {
        this.manager = outer;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                Logger.verbose("PreventDisturbReceiver", "AudioFocus: received AUDIOFOCUS_GAIN ");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // No break follows, so a full loss falls through to the transient case: it logs
                // both messages and runs the same engine check.
                Logger.verbose("PreventDisturbReceiver", "AudioFocus: received AUDIOFOCUS_LOSS");
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Logger.verbose("PreventDisturbReceiver",
                        "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT");
                if ((PreventDisturbManager.smsReceived || PreventDisturbManager.alarmReceived)
                        && this.manager.engine != null && !AppConfig2.assistExited) {
                    // An SMS or alarm took the focus: stop the running engine.
                    this.manager.engine.release();
                    this.manager.engine.reset();
                }
                break;
            default:
                Logger.verbose("PreventDisturbReceiver", "Unknown audio focus change code");
        }
        PreventDisturbManager.smsReceived = false;
        PreventDisturbManager.alarmReceived = false;
    }
}
