/*
 * The Sina authorization page's progress dialog appears while a page loads and closes when it
 * finishes; a URL starting with the redirect address is stopped before loading and passed to the
 * activity instead.
 */
package com.oppo.speechassist.helper.blog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 新浪授权页面：到达回调地址时交给 handleRedirectUrl
final class BlogSinaWebViewClient extends WebViewClient {
  final BlogSinaOAuth activity;

  BlogSinaWebViewClient(BlogSinaOAuth activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    if (url.startsWith(SinaBlogHelper.REDIRECT_URL)) {
      view.stopLoading();
      activity.handleRedirectUrl(url);
      return;
    }
    activity.progressDialog.show();
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    activity.progressDialog.dismiss();
  }
}
