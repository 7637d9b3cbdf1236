/*
 * Click listener that finishes the Activity it was built with, whichever button fired. A Context
 * that is not an Activity makes onClick throw ClassCastException.
 */
package com.oppo.speechassist.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog listener used to finish an activity.
 * 
 */
final class FinishActivityListener implements DialogInterface.OnClickListener {
    final Context context;

    FinishActivityListener(Context context) {
        this.context = context;
    }

    @Override public final void onClick(DialogInterface infa, int which) {
        ((Activity) context).finish();
    }
}
