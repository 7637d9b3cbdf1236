/*
 * Static entry points for Qzone posting. startAuth registers a QzoneAuthReceiver for
 * com.tencent.auth.BROWSER and then launches TAuthView with the client id, scope and callback URI.
 * sendBlog reads the stored token and openId and either posts text with e.a or uploads a JPEG of
 * the picture with e.b, reporting through QzoneSendCallback. signOut removes every qzone_
 * preference between the callback's two hooks. startAuth and sendBlog both require
 * AppConfig2.loggedIn and otherwise only show a toast.
 */
package com.oppo.speechassist.helper.blog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.BlogManager;
import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.Logger;
import com.tencent.tauth.TAuthView;

import java.io.ByteArrayOutputStream;

public final class QzoneBlogSender {
	
	/**
	 * One shared toast: later calls change its text and show it again instead of creating new
	 * toasts, and it keeps the context of the first call.
	 */
	private static Toast toast;
	
	public static void startAuth(Context context, String content, String picPath, String receiver) {
        Logger.info("asmith BlogQzone", "grandOAuth()");
        if(!AppConfig2.loggedIn) {
        	showNotLoggedIn(context);
        	return;
        }
        
        // Registered before the activity starts, so the receiver is already listening when the
        // broadcast arrives.
        QzoneAuthReceiver receiver2 = new QzoneAuthReceiver(content, picPath, receiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.auth.BROWSER");
        context.registerReceiver(receiver2, filter);
        
        Intent intent = new Intent(context, TAuthView.class);
        intent.putExtra("client_id", "YOUR_QQ_APP_ID");
        intent.putExtra("scope", "get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album");
        intent.putExtra("target", "_self");
        intent.putExtra("callback", "auth://tauth.qq.com/");
        context.startActivity(intent);
	}
			
	public static void sendBlog(Context context, String content, String picPath) {
        Logger.info("asmith BlogQzone", "sendWithOAuth()");
        
        if(!AppConfig2.loggedIn) {
        	showNotLoggedIn(context);
        	return;
        }
        
        // The sending message is shown before either branch, including the early return for an
        // undecodable picture.
        BlogManager.showBlogReply(context.getString(R.string.blog_message_sending), true, BlogSendMode.SEARCH);
        
        // TextUtils.isEmpty treats both null and "" as no picture, taking the text-only path.
        if(TextUtils.isEmpty(picPath)) {
            Logger.info("asmith BlogQzone", "update()");
            SharedPreferences preferences = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE);
            String oauth_token = preferences.getString("qzone_access_token", "");
            // Holds the stored qzone_openId; both values default to "" when nothing has been
            // stored.
            String oauth_token_secret = preferences.getString("qzone_openId", "");

            Bundle param = new Bundle();
            param.putString("richtype", "2");
            param.putString("richval", "");
            param.putString("con", content);
            param.putString("lbs_nm", "");
            param.putString("lbs_x", "0-360");
            param.putString("lbs_y", "0-360");
	        param.putString("lbs_id", "");
            param.putString("lbs_idnm", "");
            com.tencent.tauth.e.a(oauth_token, "YOUR_QQ_APP_ID", oauth_token_secret, param, new QzoneSendCallback(context, content, ""));
            
		} else {
            Logger.info("asmith BlogQzone", "upload()");
            SharedPreferences preferences = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE);
            String oauth_token = preferences.getString("qzone_access_token", "");
            String oauth_token_secret = preferences.getString("qzone_openId", "");
            
            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
            // decodeFile returns null for a missing or unreadable file; then a status "1"
            // broadcast is sent at once and no request is made.
            if(bitmap == null) {
                Logger.info("asmith BlogQzone", "picture not decodable");
                BlogHelper.sendBlogBroadcast(context, "ACTION_BLOG_SEND_COMPLETED", BlogType.QZONE, "1", content, picPath, false);
                return;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The whole image is held in memory as JPEG bytes at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] picture = stream.toByteArray();
            Bundle param = new Bundle();
            param.putByteArray("picture", picture);
            param.putString("photodesc", content);
            Long timeStamp = System.currentTimeMillis();
            // The title is the current milliseconds plus a suffix, e.g. 123456 gives "123456.png".
            param.putString("title", timeStamp + ".png");
            param.putString("x", "0-360");
            param.putString("y", "0-360");
            com.tencent.tauth.e.b(oauth_token, "YOUR_QQ_APP_ID", oauth_token_secret, param, new QzoneSendCallback(context, content, picPath));
		}
		
	}
	
	public static void signOut(Context context, SignOutCallback callback) {
		// The two hooks bracket the removal; their boolean results are ignored.
		callback.onBeforeSignOut();
		SharedPreferences settings = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("qzone_access_token");
        editor.remove("qzone_openId");
        editor.remove("qzone_token_expires_in");
        editor.remove("qzone_token_create_time");
        editor.remove("qzone_account_name");
        editor.commit();
        callback.onAfterSignOut();
	}
	
	private static void showNotLoggedIn(Context context) {
        if(toast != null) {
        	toast.setText(R.string.blog_not_login);
        } else {
        	toast = Toast.makeText(context, R.string.blog_not_login, Toast.LENGTH_SHORT);
        }
        toast.show();
	}

}
