/*
 * Watches the Tencent authorization page: other URLs show the progress dialog, each finished page
 * dismisses it, and the redirect URL is stopped and turned into a result. The content, picture
 * path, send flag and receiver action given at construction pass unchanged into that result
 * broadcast.
 */
package com.oppo.speechassist.helper.blog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 腾讯授权页面：回调地址里带着令牌、openid 和昵称，保存后关闭页面并广播结果
final class BlogTencentWebViewClient extends WebViewClient {
  final BlogTencentOAuth activity;
  final String content;
  final String picPath;
  final boolean sendFlag;
  final String receiver;

  BlogTencentWebViewClient(BlogTencentOAuth activity, String content, String picPath, boolean sendFlag, String receiver) {
    this.activity = activity;
    this.content = content;
    this.picPath = picPath;
    this.sendFlag = sendFlag;
    this.receiver = receiver;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    if (!url.startsWith(BlogTencentHelper.REDIRECT_URL)) {
      activity.progressDialog.show();
      return;
    }
    view.stopLoading();
    // Uri reads parameters only from the query, so the fragment is made into one:
    // "REDIRECT#access_token=abc&expires_in=7200" becomes
    // "REDIRECT?access_token=abc&expires_in=7200", or '#' turns into '&' when a query already
    // exists.
    Uri values = Uri.parse(url.replace('#', url.contains("?") ? '&' : '?'));
    String token = values.getQueryParameter("access_token");
    String ret = "1";
    if (token != null) {
      BlogHelper.saveToken(activity, BlogType.TENCENT, token, values.getQueryParameter("expires_in"),
          values.getQueryParameter("openid"), values.getQueryParameter("nick"));
      ret = "0";
    }
    // Both broadcasts go out even without a token, with ret "1" in that case.
    activity.sendBroadcast(new Intent("ACTION_OAUTH_COMPLETED"));
    BlogHelper.sendBlogBroadcast(activity, receiver, BlogType.TENCENT, ret, content, picPath, sendFlag);
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    activity.progressDialog.dismiss();
  }
}
