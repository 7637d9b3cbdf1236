/*
 * Reports whether a network is connected now by asking ConnectivityManager for the active network
 * on every call.
 */
package com.iflytek.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state as the system reports it.
 */
public class ConnectionManager {
	private final Context mContext;

	public ConnectionManager(Context context) {
		mContext = context;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network counts as unavailable; a network that is only
		// connecting also returns false.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
