/*
 * Holds the access token and expiry passed on by QzoneAuthReceiver. Given a non-null result, it
 * stores the token, the result's a() string as qzone_openId, the expiry and the current time in
 * the blog preferences. It then calls e.a with an AccountNameCallback and broadcasts status "0". A
 * null result, or the int/String overload, broadcasts "1" instead. Every broadcast uses the action
 * in receiver.receiver and the content, picture path and send flag kept on that receiver.
 */
package com.oppo.speechassist.helper.blog;

import android.content.Context;
import android.content.SharedPreferences;

import com.oppo.speechassist.util.Logger;

final class QzoneAuthCallback implements com.tencent.tauth.b.f {
	final QzoneAuthReceiver receiver;
	final Context context;
	final String accessToken;
	final String expiresIn;
	
	QzoneAuthCallback(QzoneAuthReceiver receiver, Context context, String accessToken, String expiresIn) {
		this.receiver = receiver;
		this.context = context;
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	@Override
	public final void a(Object obj) {
		Logger.info("asmith BlogQzone", "AuthReceiver onSuccess()");
		Logger.debug("asmith BlogQzone", "obj: " + obj);
		if(obj != null) {
			com.tencent.tauth.a.a uRet = (com.tencent.tauth.a.a)obj;
			final String openId = uRet.a();
			
	        SharedPreferences settings = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putString("qzone_access_token", accessToken);
	        editor.putString("qzone_openId", openId);
	        editor.putString("qzone_token_expires_in", expiresIn);
	        // Creation time is wall-clock milliseconds stored beside expires_in, which is kept as
	        // the raw string.
	        editor.putLong("qzone_token_create_time", System.currentTimeMillis());
	        editor.commit();
	        Logger.info("asmith BlogQzone", "setAccountName()");
	        // Read back right after commit(), which is synchronous, so these reads see the token
	        // and openId just written.
	        SharedPreferences preferences = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE);
	        com.tencent.tauth.e.a(preferences.getString("qzone_access_token", ""), "YOUR_QQ_APP_ID",
	        		preferences.getString("qzone_openId", ""), new AccountNameCallback(context));
            BlogHelper.sendBlogBroadcast(context, receiver.receiver, BlogType.QZONE, "0", receiver.content, receiver.picPath, receiver.sendFlag);
		} else {
            BlogHelper.sendBlogBroadcast(context, receiver.receiver, BlogType.QZONE, "1", receiver.content, receiver.picPath, receiver.sendFlag);
		}
	}

	@Override
	public final void a(int ret, String msg) {
        Logger.info("asmith BlogQzone", "AuthReceiver onFail()");
        Logger.debug("asmith BlogQzone", "ret: " + ret + " msg: " + msg);
        BlogHelper.sendBlogBroadcast(context, receiver.receiver, BlogType.QZONE, "1", receiver.content, receiver.picPath, receiver.sendFlag);
	}

}
