/*
 * When given a non-null result object, it casts it and saves the result's a() string as
 * qzone_account_name in the com.oppo.speechassist.blog preferences; the int/String overload only
 * logs its code and message.
 */
package com.oppo.speechassist.helper.blog;

import android.content.Context;
import android.content.SharedPreferences;

import com.oppo.speechassist.util.Logger;

final class AccountNameCallback implements com.tencent.tauth.b.f {
	final Context context;
	
	AccountNameCallback(Context context) {
		this.context = context;
	}

	@Override
	public final void a(Object obj) {
		Logger.info("asmith BlogQzone", "setAccountName onSuccess()");
		Logger.debug("asmith BlogQzone", "obj: " + obj);
		// A null result writes nothing, leaving any earlier stored name in place.
		if(obj != null) {
			com.tencent.tauth.a.d uRet = (com.tencent.tauth.a.d)obj;
			String accountName = uRet.a();
			
	        SharedPreferences settings = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putString("qzone_account_name", accountName);
	        // commit() writes synchronously on the calling thread and returns whether it
	        // succeeded; that result is ignored.
	        editor.commit();
		}
	}

	@Override
	public final void a(int ret, String msg) {
        Logger.info("asmith BlogQzone", "setAccountName onFail()");
        Logger.debug("asmith BlogQzone", "ret: " + ret + " msg: " + msg);
	}

}
