/*
 * Routes broadcasts to Main. A media button click presses the speak button. User-present and the
 * app's own unlock action call onUnlocked only while this package's activity is on top, and
 * user-present is also skipped when unlockedBySpeech is set. Interactive completion is forwarded,
 * and screen-off releases then resets the engine.
 */
package com.oppo.speechassist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.AssistUtils;
import com.oppo.speechassist.util.Logger;

final class MainActionReceiver extends BroadcastReceiver {

    final Main main;

    MainActionReceiver(Main main)
    {
        this.main = main;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.oppo.speechassist.ACTION_MEDIA_BUTTON_CLICK")) {
            this.main.speakButton.performClick();
        }
        else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            if (AssistUtils.isTopActivityOwnPackage(this.main) && !AppConfig2.unlockedBySpeech) {
                this.main.onUnlocked();
            }
        }
        else if (action.equals("com.oppo.speechassist.unlock")) {
            if (AssistUtils.isTopActivityOwnPackage(this.main)) {
                this.main.onUnlocked();
            }
        }
        else if (action.equals("ACTION_INTERACTIVE_COMPLETED")) {
            Logger.debug("lmarsh", "InteractiveCompleteBroadcast onReceive");
            this.main.onInteractiveCompleted();
        }
        else if (action.equals(Intent.ACTION_SCREEN_OFF)
                && this.main.engine != null) {

            this.main.engine.release();

            this.main.engine.reset();
        }
    }
}
