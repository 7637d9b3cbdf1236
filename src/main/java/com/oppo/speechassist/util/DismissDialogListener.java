/*
 * Click listener that dismisses the Activity-managed dialog with id 1. The stored Context must be
 * an Activity, since onClick casts it.
 */
package com.oppo.speechassist.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/** 
 * Listener that does not close Activity when pressed.
 * 
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    final Context context;
    final int dialogId;

    DismissDialogListener(Context context) { 
    	this.context = context; 
    	this.dialogId = 1;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
    	((Activity)context).dismissDialog(dialogId);
    }
}
