/*
 * Covers the Tencent blog flow in three steps: startOAuthActivity opens the authorization page,
 * BlogTencentWebViewClient stores the returned token, and sendWithOAuth4 posts with that token and
 * its openid. Posting runs on its own thread and always ends with an ACTION_BLOG_SEND_COMPLETED
 * broadcast carrying "0" or "1". clearAuthorization drops the stored keys through
 * BlogHelper.clearToken.
 */
package com.oppo.speechassist.helper.blog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.BlogManager;
import com.oppo.speechassist.util.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

// 腾讯微博：授权（OAuth2 隐式授权，令牌在回调地址中）、发送、注销
public final class BlogTencentHelper {
  static final String APP_KEY = "YOUR_TENCENT_APP_KEY";
  static final String REDIRECT_URL = "http://oauth.callback.example/tencent";
  static final String API = "http://open.t.qq.com/api/";

  private BlogTencentHelper() {
  }

  // 打开授权页面；页面拿到令牌后以 action 广播结果
  public static void startOAuthActivity(Context context, String content, String picPath, boolean sendFlag, String action) {
    Logger.info("asmith BlogTencentHelper", "startOAuthActivity()");
    Intent intent = new Intent(context, BlogTencentOAuth.class);
    // response_type=token asks for the token in the redirect URL's fragment, which
    // BlogTencentWebViewClient parses.
    intent.putExtra("urlStr", "http://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=" + APP_KEY
        + "&response_type=token&wap=2&redirect_uri=" + REDIRECT_URL);
    intent.putExtra("content", content);
    intent.putExtra("picPath", picPath);
    intent.putExtra("sendFlag", sendFlag);
    intent.putExtra("receiver", action);
    // NEW_TASK lets this start from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  // 已授权时发送（t/add 或带图的 t/add_pic），结果以 ACTION_BLOG_SEND_COMPLETED 广播
  public static void sendWithOAuth4(final Context context, final String content, final String picPath) {
    Logger.info("asmith BlogTencentHelper", "sendWithOAuth4()");
    // The sending message is shown on the calling thread before the network thread starts.
    BlogManager.showBlogReply(context.getString(R.string.blog_message_sending), true, BlogSendMode.SEARCH);
    SharedPreferences prefs = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE);
    // Read from the keys saveToken writes for TENCENT; both are empty when nothing was saved.
    final String token = prefs.getString("tencent_access_token", "");
    final String openId = prefs.getString("tencent_uid", "");
    new Thread("TencentSend") {
      @Override
      public void run() {
        // Starts as failure, so an exception, a non-200 reply or a JSON body without a zero ret
        // all report "1".
        String ret = "1";
        try {
          StringBuilder body = new StringBuilder("format=json&oauth_version=2.a&oauth_consumer_key=" + APP_KEY);
          body.append("&access_token=").append(token).append("&openid=").append(openId);
          body.append("&content=").append(URLEncoder.encode(content, "UTF-8"));
          String url = API + "t/add";
          if (!TextUtils.isEmpty(picPath)) {
            // The whole image is read into memory, Base64-encoded without line breaks, then
            // URL-encoded because Base64 output can contain '+', '/' and '='.
            body.append("&pic=").append(URLEncoder.encode(Base64.encodeToString(readFile(picPath), Base64.NO_WRAP), "UTF-8"));
            url = API + "t/add_pic";
          }
          HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
          try {
          conn.setConnectTimeout(5000);
          conn.setDoOutput(true);
          conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
          OutputStream out = conn.getOutputStream();
          out.write(body.toString().getBytes("UTF-8"));
          out.close();
          if (conn.getResponseCode() == 200) {
            JSONObject answer = new JSONObject(new String(readAll(conn.getInputStream()), "UTF-8"));
            // Only a JSON ret field equal to 0 counts as success; a missing field defaults to 1.
            ret = answer.optInt("ret", 1) == 0 ? "0" : "1";
          }
          } finally {
            // disconnect runs even when writing or reading throws; the outer catch then logs the
            // exception.
            conn.disconnect();
          }
        } catch (Exception e) {
          Logger.error("asmith BlogTencentHelper", "send failed: " + e);
        }
        // Sent on every outcome, with sendFlag always false here.
        BlogHelper.sendBlogBroadcast(context, "ACTION_BLOG_SEND_COMPLETED", BlogType.TENCENT, ret, content, picPath, false);
      }
    }.start();
  }

  public static void clearAuthorization(Context context, SignOutCallback callback) {
    BlogHelper.clearToken(context, BlogType.TENCENT, callback);
  }

  static byte[] readFile(String path) throws java.io.IOException {
    // readAll closes this stream when it is done.
    return readAll(new FileInputStream(path));
  }

  /**
   * Reads in 4 KB chunks until end of stream and closes the input even if a read throws.
   */
  private static byte[] readAll(InputStream in) throws java.io.IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    try {
      for (int n; (n = in.read(buf)) != -1;) {
        bos.write(buf, 0, n);
      }
    } finally {
      in.close();
    }
    return bos.toByteArray();
  }
}
