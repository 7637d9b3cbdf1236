// Stand-in for the Tencent Open (tauth) SDK's login Activity com.tencent.tauth.TAuthView: a
// WebView on graph.qq.com/oauth2.0/authorize that, on reaching the callback URL, broadcasts
// com.tencent.auth.BROWSER with access_token, expires_in, error and error_description.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TAuthView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String callback = getIntent().getStringExtra("callback");
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.startsWith(callback)) {
                    view.stopLoading();
                    Uri values = Uri.parse(url.replace('#', url.contains("?") ? '&' : '?'));
                    Intent result = new Intent("com.tencent.auth.BROWSER");
                    for (String key : new String[] {"access_token", "expires_in", "error", "error_description"}) {
                        result.putExtra(key, values.getQueryParameter(key));
                    }
                    sendBroadcast(result);
                    finish();
                }
            }
        });
        webView.loadUrl("http://graph.qq.com/oauth2.0/authorize?response_type=token&display=mobile&client_id="
                + getIntent().getStringExtra("client_id") + "&scope=" + getIntent().getStringExtra("scope")
                + "&redirect_uri=" + callback);
    }
}
