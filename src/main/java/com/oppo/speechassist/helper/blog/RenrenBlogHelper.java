package com.oppo.speechassist.helper.blog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.BlogManager;
import com.oppo.speechassist.util.Logger;
import com.renren.api.connect.android.Renren;

import org.json.JSONObject;

// 人人网：授权、发送状态或照片、注销
public final class RenrenBlogHelper {
  static final String API_KEY = "YOUR_RENREN_API_KEY";
  static final String SECRET = "YOUR_RENREN_SECRET";
  static final String APP_ID = "YOUR_RENREN_APP_ID";

  private RenrenBlogHelper() {
  }

  // 打开授权页面；授权结果以 action 广播，sendFlag 为真时随后发送 content
  public static void grantOAuth(Context context, String content, String picPath, boolean sendFlag, String action) {
    Logger.info("asmith RenrenBlogHelper", "grantOAuth()");
    Renren.rdl = new RenrenAuthListener(context.getApplicationContext(), content, picPath, sendFlag, action);
    Intent intent = new Intent(context, BlogRenrenOAuth.class);
    intent.putExtra("urlStr", Renren.AUTHORIZE_URL + "?client_id=" + API_KEY
        + "&response_type=token&display=touch&scope=status_update+photo_upload&redirect_uri=" + Renren.DEFAULT_REDIRECT_URI);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  // 已授权时发送（status.set 或带图的 photos.upload），结果以 ACTION_BLOG_SEND_COMPLETED 广播
  public static void sendWithOAuth2(final Context context, final String content, final String picPath) {
    Logger.info("asmith RenrenBlogHelper", "sendWithOAuth2()");
    BlogManager.showBlogReply(context.getString(R.string.blog_message_sending), true, BlogSendMode.SEARCH);
    final String token = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE)
        .getString("renren_access_token", "");
    new Thread("RenrenSend") {
      @Override
      public void run() {
        Bundle params = new Bundle();
        params.putString("access_token", token);
        if (TextUtils.isEmpty(picPath)) {
          params.putString("method", "status.set");
          params.putString("status", content);
        } else {
          params.putString("method", "photos.upload");
          params.putString("caption", content);
          params.putString("status", content);
          params.putString("upload", picPath);
        }
        String ret = "1";
        try {
          JSONObject answer = new JSONObject(new Renren(API_KEY, SECRET, APP_ID, context).requestJSON(params));
          ret = answer.has("error_code") ? "1" : "0";
        } catch (Exception e) {
          Logger.error("asmith RenrenBlogHelper", "send failed: " + e);
        }
        BlogHelper.sendBlogBroadcast(context, "ACTION_BLOG_SEND_COMPLETED", BlogType.RENREN, ret, content, picPath, false);
      }
    }.start();
  }

  public static void clearAccount(Context context, SignOutCallback callback) {
    BlogHelper.clearToken(context, BlogType.RENREN, callback);
  }
}
