/*
 * Activity for the Tencent authorization page. Besides "urlStr" it reads content, picPath,
 * sendFlag and receiver from the extras and passes them to BlogTencentWebViewClient with this
 * activity. A receiver for ACTION_OAUTH_COMPLETED is registered in onCreate and unregistered in
 * onDestroy. Back press stops loading, dismisses the progress dialog and finishes without
 * notifying any listener.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oppo.speechassist.R;

public class BlogTencentOAuth extends Activity {

	ProgressDialog progressDialog;
	private WebView webView;
	
	private BroadcastReceiver oauthReceiver = new TencentOAuthReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_oauth_webview);
        Log.i("asmith BlogTencentOAuth", "BlogTencentOAuth onCreate()");

        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        progressDialog.setMessage("Loading...");
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_OAUTH_COMPLETED");
        this.registerReceiver(oauthReceiver, filter);
        
		Intent intent = getIntent();
		// getExtras() returns null for an intent without extras, which would make the getString
		// calls throw, so callers must put at least urlStr; a missing sendFlag reads as false.
		Bundle bundle = intent.getExtras();
        String urlStr = bundle.getString("urlStr");
        String content = bundle.getString("content");
        String picPath = bundle.getString("picPath");
        boolean sendFlag = bundle.getBoolean("sendFlag");
        String receiver = bundle.getString("receiver");
        
        Log.d("asmith BlogTencentOAuth", "urlStr: " + urlStr);
		webView = (WebView) findViewById(R.id.blog_oauth_webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		// Zoom is enabled here, unlike the Sina and Renren screens.
		webSettings.setSupportZoom(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();

	    webView.loadUrl(urlStr);
	    WebViewClient webViewClient = new BlogTencentWebViewClient(this, content, picPath, sendFlag, receiver);
	    webView.setWebViewClient(webViewClient);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        Log.i("asmith BlogTencentOAuth", "onKeyDown()");
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			if(webView != null) {
				webView.stopLoading();
			}
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			this.finish();
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
        Log.i("asmith BlogTencentOAuth", "BlogSinaOAuth onStop()");
        if(progressDialog != null) {
        	progressDialog.dismiss();
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        Log.i("asmith BlogTencentOAuth", "BlogTencentOAuth onDestroy()");
        unregisterReceiver(oauthReceiver);
	}
	
}
