/*
 * Touch handler for the SMS compose field: it stops any running speech, focuses the field and
 * opens the soft keyboard, then lets the touch carry on to the EditText.
 */
package com.oppo.speechassist.helper.telandsms;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EditTouchListener implements View.OnTouchListener {
	final SmsComposeView owner;
	final Context context;

	EditTouchListener(SmsComposeView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Resets a running speech engine and records the interruption in the owner's resumeOnTouch
		// flag.
		if (this.owner.speechEngine.isRunning()) {
			this.owner.resumeOnTouch = true;
			this.owner.speechEngine.reset();
		}
		this.owner.editText.requestFocusFromTouch();
		InputMethodManager inputMgr = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.owner.editText.setSelection(this.owner.editText
				.getSelectionStart());
		inputMgr.showSoftInput(this.owner.editText, 0);
		// Returning false leaves the event unconsumed, so the EditText still handles the touch
		// itself.
		return false;
	}
}
