/*
 * Turns connectivity broadcasts into calls on an optional NetworkStateListener. On each broadcast
 * it reads the active network. Wi-Fi reports its type name with null extra info, and mobile
 * reports its type name with the network's extra info. No active network reports two nulls, and
 * any other network type reports nothing.
 */
package com.ixderex.mp3.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    NetworkStateListener listener;

    public interface NetworkStateListener {
        public void onNetworkChanged(String networkType, String extraInfo);
    }

    /**
     * Nothing is reported until a listener is set, since onReceive checks for null before each
     * call.
     */
    public void setNetworkStateListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // "connectivity" is the service name behind Context.CONNECTIVITY_SERVICE.
        NetworkInfo netInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (netInfo != null) {
            if ("wifi".equalsIgnoreCase(netInfo.getTypeName())) {
                if (this.listener != null) {
                    this.listener.onNetworkChanged(netInfo.getTypeName(), null);
                }
            } else if ("mobile".equalsIgnoreCase(netInfo.getTypeName())) {
                if (this.listener != null) {
                    this.listener.onNetworkChanged(netInfo.getTypeName(), netInfo.getExtraInfo());
                }
            }
        } else {
            if (this.listener != null) {
                this.listener.onNetworkChanged(null, null);
            }
        }
    }
}
