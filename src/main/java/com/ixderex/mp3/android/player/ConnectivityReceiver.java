/*
 * Pauses and resumes the stream download as connectivity changes. On each connectivity broadcast,
 * a download task is cancelled when no network is available, and a cancelled task is restarted
 * when the network is back.
 */
package com.ixderex.mp3.android.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.ixderex.mp3.android.utils.NetworkUtils;

final class ConnectivityReceiver extends BroadcastReceiver {

    final StreamPlayer player;

    ConnectivityReceiver(StreamPlayer player) {
        this.player = player;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if ((player.downloadTask != null)
                    && !NetworkUtils.isNetworkAvailable(player.context)) {
                player.downloadTask.cancel();
            }
            if (player.downloadTask != null && player.downloadTask.isCancelled()
                    && NetworkUtils.isNetworkAvailable(player.context)) {

                Log.d("fix", "begin to connect newwork");
                // resume() runs a ranged request from downloadedBytes on this thread before the
                // task is also started on a new thread.
                player.downloadTask.resume();
                new Thread(player.downloadTask).start();
            }
        }		
	}
	
}
