/*
 * Plain holder for one launchable entry: an icon and label for display, plus either a component or
 * a ready intent used to start it.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class AppInfo {
    public Drawable icon= null;
    /**
     * Defaults to empty rather than null, so callers that lower-case or compare labels work on
     * entries built with the empty constructor.
     */
    public String label = "";
    public ComponentName component = null;
    public Intent intent = null;

    public AppInfo() {

    }

    public AppInfo(Drawable icon, String label, ComponentName component) {
        this.icon = icon;
        this.label = label;
        this.component = component;
    }

}
