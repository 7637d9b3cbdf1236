/*
 * Base for actions with empty init and release, so subclasses need only implement action.
 */
package com.oppo.speechassist.action;

import android.content.Context;

public abstract class Action2 implements SpeechManager {
    @Override
    public void init(Context context) {
    }

    @Override
    public void release() {
    }
}
