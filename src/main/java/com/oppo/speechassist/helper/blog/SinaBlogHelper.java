package com.oppo.speechassist.helper.blog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.BlogManager;
import com.oppo.speechassist.util.Logger;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

// 新浪微博：授权、发送、注销
public final class SinaBlogHelper {
  static final String APP_KEY = "YOUR_SINA_APP_KEY";
  static final String REDIRECT_URL = "http://oauth.callback.example/sina";

  private SinaBlogHelper() {
  }

  // 打开授权页面；授权结果以 action 广播，sendFlag 为真时随后发送 content
  public static void grantOAuth(Context context, String content, String picPath, boolean sendFlag, String action) {
    Logger.info("asmith SinaBlogHelper", "grantOAuth()");
    Weibo.listener = new SinaAuthListener(context.getApplicationContext(), content, picPath, sendFlag, action);
    Intent intent = new Intent(context, BlogSinaOAuth.class);
    intent.putExtra("urlStr", Weibo.URL_OAUTH2_ACCESS_AUTHORIZE + "?client_id=" + APP_KEY
        + "&response_type=token&display=mobile&redirect_uri=" + REDIRECT_URL);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  // 已授权时发送，结果以 ACTION_BLOG_SEND_COMPLETED 广播
  public static void sendWithOAuth3(final Context context, final String content, final String picPath) {
    Logger.info("asmith SinaBlogHelper", "sendWithOAuth3()");
    BlogManager.showBlogReply(context.getString(R.string.blog_message_sending), true, BlogSendMode.SEARCH);
    final String token = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE)
        .getString("sina_access_token", "");
    new Thread("SinaSend") {
      @Override
      public void run() {
        WeiboParameters params = new WeiboParameters();
        params.add("status", content);
        String url = Weibo.SERVER + "statuses/update.json";
        if (!TextUtils.isEmpty(picPath)) {
          params.add("pic", picPath);
          url = Weibo.SERVER + "statuses/upload.json";
        }
        String ret = "0";
        try {
          Weibo.getInstance().request(context, url, params, "POST", token);
        } catch (WeiboException e) {
          Logger.error("asmith SinaBlogHelper", "send failed: " + e.getMessage());
          ret = "1";
        }
        BlogHelper.sendBlogBroadcast(context, "ACTION_BLOG_SEND_COMPLETED", BlogType.SINA, ret, content, picPath, false);
      }
    }.start();
  }

  public static void clearAccount(Context context, SignOutCallback callback) {
    BlogHelper.clearToken(context, BlogType.SINA, callback);
  }
}
