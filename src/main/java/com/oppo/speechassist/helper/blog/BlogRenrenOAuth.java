/*
 * Activity that shows the Renren authorization page in a JavaScript-enabled WebView, loading the
 * URL from the "urlStr" extra and driving it with BlogOAuthWebViewClient. The receiver for
 * ACTION_OAUTH_COMPLETED is registered in onCreate and unregistered in onDestroy. The dialog
 * listener is read once from the static Renren.rdl at creation. Pressing back stops loading,
 * dismisses the progress dialog, finishes the activity and reports a login_denied redirect URL to
 * that listener.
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
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.view.RenrenDialogListener;

public class BlogRenrenOAuth extends Activity {

	private WebView webView;
	ProgressDialog progressDialog;
	protected RenrenDialogListener listener;
	private BroadcastReceiver oauthReceiver = new OAuthFinishReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_oauth_webview);
        Log.i("asmith BlogRenrenOAuth", "BlogRenrenOAuth onCreate()");

        // Created but not shown here; it is package-visible and dismissed on back and in onStop.
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        progressDialog.setMessage("Loading...");
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_OAUTH_COMPLETED");
        // Paired with unregisterReceiver in onDestroy; without it Android reports a leaked
        // receiver, and unregistering one never registered throws IllegalArgumentException.
        this.registerReceiver(oauthReceiver, filter);
        listener = Renren.rdl;
        Intent intent = getIntent();
        String urlStr = intent.getStringExtra("urlStr");
        
        Log.d("asmith BlogRenrenOAuth", "urlStr: " + urlStr);
		webView = (WebView) findViewById(R.id.blog_oauth_webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();

	    webView.loadUrl(urlStr);
	    WebViewClient webViewClient = new BlogOAuthWebViewClient(this);
	    webView.setWebViewClient(webViewClient);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        Log.i("asmith BlogRenrenOAuth", "onKeyDown()");
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			if(webView != null) {
				webView.stopLoading();
			}
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			this.finish();
			// Back is reported as a redirect URL carrying error=login_denied instead of a separate
			// cancel call; Renren.rdl must have been non-null at onCreate for this call to work.
			listener.onPageBegin("http://graph.renren.com/oauth/login_success.html?error=login_denied");
		} 
		// The key still goes to the default handling after finish() has been requested.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        Log.i("asmith BlogRenrenOAuth", "BlogTencentOAuth onDestroy()");
        unregisterReceiver(oauthReceiver);
	}
	
	@Override
	protected void onStop() {
        Log.i("asmith BlogRenrenOAuth", "onStop()");
		super.onStop();
        // Dismissing here keeps the dialog from outliving the activity's visible window.
        if(progressDialog != null) {
        	progressDialog.dismiss();
        }
	}
	
}
