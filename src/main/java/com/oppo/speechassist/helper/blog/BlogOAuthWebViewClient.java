/*
 * Drives the progress dialog of the Renren authorization page: shown when a page starts loading
 * and dismissed when it finishes, unless the listener reports the URL as processed, in which case
 * loading stops and no dialog appears.
 */
package com.oppo.speechassist.helper.blog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renren.api.connect.android.view.RenrenDialogListener;

// 人人授权页面：每个开始加载的地址交给 listener.onPageBegin
final class BlogOAuthWebViewClient extends WebViewClient {
  final BlogRenrenOAuth activity;

  BlogOAuthWebViewClient(BlogRenrenOAuth activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    if (activity.listener.onPageBegin(url) == RenrenDialogListener.ACTION_PROCCESSED) {
      view.stopLoading();
      return;
    }
    activity.progressDialog.show();
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    activity.progressDialog.dismiss();
  }
}
