/*
 * Shows one signed-in blog account. The blogType intent extra picks the icon, the label and which
 * stored name to read from the blog preferences, and the button, labelled as exit, gets a
 * BlogLoginClickListener for that type. reportSignedOut posts a LoginToastRunnable to the main
 * looper, so a report from any thread lands on the main thread.
 */
package com.oppo.speechassist.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.helper.blog.BlogType;
import com.oppo.speechassist.util.Logger;

public class SettingBlogAccountLogin extends Activity{
	private TextView accountNameView;
	Button loginButton;
	Context context;

	// runs the UI refresh on the main thread
	static void postUiRefresh(SettingBlogAccountLogin login) {
		// A new Handler is made on each call, and the runnable runs on a later main-loop turn even
		// when this is called from the main thread.
		new Handler(login.getMainLooper()).post(new LoginToastRunnable(login));
	}

	// told by BlogLoginCallback once sign-out has run
	void reportSignedOut() {
		postUiRefresh(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_blog_account_login_view);
    	Logger.info("stork SettingBlogAccountLogin", "SettingBlogAccountLogin onCreate()");

		final ActionBar actionBar = getActionBar();
		if(actionBar != null)
		{
            final int options = actionBar.getDisplayOptions() ^ ActionBar.DISPLAY_HOME_AS_UP;
            actionBar.setDisplayOptions(options, ActionBar.DISPLAY_HOME_AS_UP);
        }

    	context = this;

    	loginButton = (Button)findViewById(R.id.settings_blog_account_login_button);
    	accountNameView = (TextView)findViewById(R.id.settings_blog_account_text);
    	ImageView accountIcon = (ImageView)findViewById(R.id.settings_blog_account_login_image);
    	TextView accountContent = (TextView)findViewById(R.id.settings_blog_account_login_text);;
    	// The extras must be present: with no extras getExtras returns null and bundle.get throws,
    	// and a null blogType makes the enum switch throw NullPointerException.
    	Bundle bundle = this.getIntent().getExtras();
    	BlogType blogType = (BlogType)bundle.get("blogType");
    	// Separate blog preferences file in private mode (0), where each type has its own
    	// account-name key.
    	SharedPreferences preferences = this.getSharedPreferences("com.oppo.speechassist.blog", 0);
    	String accountName;
    	Logger.debug("stork SettingBlogAccountLogin", "blogType: " + blogType);
    	switch (blogType) {
		case SINA:
	    	accountIcon.setImageResource(R.drawable.blog_sina_icon);
	    	accountContent.setText(R.string.blog_sina);
	    	// Each known type reads its own key and falls back to the literal text unkown when
	    	// nothing is stored.
	    	accountName = preferences.getString("sina_account_name", "unkown");
			break;
		case TENCENT:
	    	accountIcon.setImageResource(R.drawable.blog_tencent_icon);
	    	accountContent.setText(R.string.blog_tencent);
	    	accountName = preferences.getString("tencent_account_name", "unkown");
			break;
		case RENREN:
	    	accountIcon.setImageResource(R.drawable.blog_renren_icon);
	    	accountContent.setText(R.string.blog_renren);
	    	accountName = preferences.getString("renren_account_name", "unkown");
			break;
		case QZONE:
	    	accountIcon.setImageResource(R.drawable.blog_qzone_icon);
	    	accountContent.setText(R.string.blog_qzone);
	    	accountName = preferences.getString("qzone_account_name", "unkown");
			break;
		// Any other type shows an empty name and keeps the icon and label from the layout.
		default:
	    	accountName = "";
			break;
		}

    	accountNameView.setText(accountName);
    	// The label is set to the exit string for every type, and the listener receives the type
    	// chosen above.
    	loginButton.setText(R.string.settings_blog_account_exit);
    	loginButton.setOnClickListener(new BlogLoginClickListener(this, blogType));
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up sends a Back down and up pair, so it behaves exactly like pressing Back.
			this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	        this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}


}
