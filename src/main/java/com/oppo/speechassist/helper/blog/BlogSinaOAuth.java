/*
 * Activity hosting the Sina Weibo authorization page in a WebView loaded from the "urlStr" extra,
 * with a receiver for ACTION_OAUTH_COMPLETED registered for its lifetime. Its WeiboDialogListener
 * is read once from the static Weibo.listener. handleRedirectUrl turns a redirect URL into exactly
 * one listener call: onComplete, onCancel or onWeiboException. Back press stops loading, dismisses
 * the dialog and calls onCancel before finishing.
 */
package com.oppo.speechassist.helper.blog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.oppo.speechassist.R;
import com.weibo.net.Utility;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

public class BlogSinaOAuth extends Activity {

	private WebView webView;
	ProgressDialog progressDialog;
	WeiboDialogListener listener;
	private BroadcastReceiver oauthReceiver = new BlogSinaOAuthReceiver(this);

	// Parses the OAuth redirect and reports the outcome to the listener.
	void handleRedirectUrl(String url) {
        Log.i("asmith BlogSinaOAuth", "handleRedirectUrl()");
        Bundle values = Utility.parseUrl(url);
        String error = values.getString("error");
        String errorCode = values.getString("error_code");
        // CookieManager is process-wide, so this clears cookies for all of the app's WebViews,
        // whatever the outcome.
        CookieManager.getInstance().removeAllCookie();
        Log.d("asmith BlogSinaOAuth", "error: " + error + " error_code: " + errorCode);
        // Example: "?code=x" has neither key, so onComplete gets all parsed parameters;
        // "error=access_denied" gives onCancel; "error=e&error_code=5" gives WeiboException(e, 5),
        // and a missing error_code becomes -1, while a non-numeric one makes parseInt throw
        // NumberFormatException.
        if (error == null && errorCode == null) {
        	listener.onComplete(values);
        } else if ("access_denied".equals(error)) {
        	listener.onCancel();
        } else {
        	listener.onWeiboException(new WeiboException(error, errorCode == null ? -1 : Integer.parseInt(errorCode)));
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_oauth_webview);
        Log.i("asmith BlogSinaOAuth", "BlogSinaOAuth onCreate()");
        
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        progressDialog.setMessage("Loading...");
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_OAUTH_COMPLETED");
        this.registerReceiver(oauthReceiver, filter);
        
        listener = Weibo.listener;
        Intent intent = getIntent();
        String urlStr = intent.getStringExtra("urlStr");
        
        Log.d("asmith BlogSinaOAuth", "urlStr: " + urlStr);

		webView = (WebView) findViewById(R.id.blog_oauth_webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		
	    webView.loadUrl(urlStr);
	    BlogSinaWebViewClient webViewClient = new BlogSinaWebViewClient(this);
	    webView.setWebViewClient(webViewClient);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        Log.i("asmith BlogSinaOAuth", "onKeyDown()");
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			if(webView != null) {
				webView.stopLoading();
			}
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			// onCancel runs before finish(); Weibo.listener must have been non-null at onCreate.
			listener.onCancel();
			this.finish();
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
        Log.i("asmith BlogSinaOAuth", "BlogSinaOAuth onStop()");
        if(progressDialog != null) {
        	progressDialog.dismiss();
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        Log.i("asmith BlogSinaOAuth", "BlogSinaOAuth onDestroy()");
        unregisterReceiver(oauthReceiver);
	}
}
