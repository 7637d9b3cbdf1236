/*
 * One-shot receiver registered by QzoneBlogSender.startAuth, carrying the post's content, picture
 * path and the broadcast action to report to. On the first broadcast it unregisters itself and
 * reads access_token and expires_in from the extras. It then passes the token to e.a along with a
 * QzoneAuthCallback holding both values; error and error_description are only logged.
 */
package com.oppo.speechassist.helper.blog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oppo.speechassist.util.Logger;

final class QzoneAuthReceiver extends BroadcastReceiver {
	String content;
	String picPath;
	boolean sendFlag;
	String receiver;
	
    public QzoneAuthReceiver(String content, String picPath, String receiver) {
        this.content = content;
        this.picPath = picPath;
        // Always true here; QzoneAuthCallback forwards it in each broadcast it sends.
        this.sendFlag = true;
        this.receiver = receiver;
    }
    
	@Override
	public final void onReceive(Context context, Intent intent) {
		String error_description;
		String error;
		String expires_in;
		String access_token;
		Logger.info("asmith BlogQzone", "AuthReceiver: onReceive");
		Logger.debug("asmith BlogQzone", "intent: " + intent);
		// Unregistering on the first delivery keeps later broadcasts from reaching this instance.
		context.unregisterReceiver(this);

		Bundle bundle = intent.getExtras();
		access_token = bundle.getString("access_token");
		expires_in = bundle.getString("expires_in");
		error = bundle.getString("error");
		error_description = bundle.getString("error_description");
		Logger.debug("asmith BlogQzone", "error_ret: " + error + " error_des: " + error_description);
		
		com.tencent.tauth.e.a(access_token, new QzoneAuthCallback(this, context, access_token, expires_in));
	}

}
