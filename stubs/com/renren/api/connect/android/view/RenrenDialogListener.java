// Stand-in for the Renren Android SDK's com.renren.api.connect.android.view.RenrenDialogListener
// (only the member the app calls).
package com.renren.api.connect.android.view;

public interface RenrenDialogListener {
    int ACTION_UNPROCCESS = 0;
    int ACTION_PROCCESSED = 1;

    /** Each URL the login page starts loading; returns whether the listener handled it. */
    int onPageBegin(String url);
}
