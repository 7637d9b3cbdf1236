/*
 * Shows the account names saved for three blog services and makes each service's row clickable.
 * The names come from the private preferences file com.oppo.speechassist.blog and are reloaded on
 * every resume, so a name saved elsewhere shows once the user returns here. A receiver for
 * ACTION_BLOG_LOGIN_COMPLETED is registered in onCreate and unregistered in onDestroy, the only
 * other place it is touched. showClearAccountDialog builds a confirm dialog for one blog type and
 * hands its two buttons to separate listener classes.
 */
package com.oppo.speechassist.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.util.Logger;
import com.oppo.speechassist.helper.blog.BlogType;

public class SettingBlogAccountSelect extends Activity
                                         {
	/**
	 * Found in onCreate before loadAccountNames first runs, which writes into them; they stay null
	 * until then.
	 */
	TextView sinaAccountView, tencentAccountView, renrenAccountView;

	// Context
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_blog_account_select_view);
		Logger.info("stork SettingBlogAccountSelect", "SettingBlogAccountSelect onCreate()");
		
		final ActionBar actionBar = getActionBar();
		if(actionBar != null){
			// XOR with the mask flips only the home-as-up bit from its current state and leaves
			// the other display options as they are.
			actionBar.setDisplayOptions(actionBar.getDisplayOptions()^ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
		}
		
		// Must be set before showClearAccountDialog runs, because that method builds its Dialog on
		// this field.
		context = this;

		// 注册广播接收者， 用于监听登录结果
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_BLOG_LOGIN_COMPLETED");
		this.registerReceiver(accountReceiver, filter);

		// presentation layer
		LinearLayout sinaLayout = (LinearLayout) findViewById(R.id.settings_blog_sina_select_list);
		LinearLayout tencentLayout = (LinearLayout) findViewById(R.id.settings_blog_tencent_select_list);
		LinearLayout renrenLayout = (LinearLayout) findViewById(R.id.settings_blog_renren_select_list);

		sinaAccountView = (TextView) findViewById(R.id.settings_blog_sina_select_list_account);
		tencentAccountView = (TextView) findViewById(R.id.settings_blog_tencent_select_list_account);
		renrenAccountView = (TextView) findViewById(R.id.settings_blog_renren_select_list_account);
		
		loadAccountNames();

		sinaLayout.setOnClickListener(new SinaLoginClickListener(this));
		tencentLayout
				.setOnClickListener(new TencentLoginClickListener(this));
		renrenLayout
				.setOnClickListener(new RenrenLoginClickListener(this));
	}

	void showClearAccountDialog(BlogType blogType) {
		Logger.info("stork SettingBlogAccountSelect", "showClearAccountDialog()");
		Dialog dialog = new Dialog(context, R.style.transparent_dialog_theme);
		dialog.setContentView(R.layout.settings_blog_clear_account_dialog);
		TextView messageView = (TextView) dialog.findViewById(R.id.settings_blog_clear_account_text);
		TextView confirmView = (TextView) dialog.findViewById(R.id.settings_blog_clear_account_confirm);
		TextView cancelView = (TextView) dialog.findViewById(R.id.settings_blog_clear_account_cancel);
		// Stays empty for a type with no case below, so the tip is then formatted with an empty
		// name.
		String blogName = "";
		Logger.debug("stork SettingBlogAccountSelect", "blogType: " + blogType);
		switch (blogType) {
		case SINA:
			blogName = getString(R.string.blog_sina);
			break;
		case TENCENT:
			blogName = getString(R.string.blog_tencent);
			break;
		case RENREN:
			blogName = getString(R.string.blog_renren);
			break;
		case QZONE:
			blogName = getString(R.string.blog_qzone);
			break;
		default:
			break;
		}
		// The blog name fills the tip's format argument; for RENREN, for example, the message
		// holds the blog_renren string.
		messageView.setText(getString(R.string.settings_blog_clear_account_tip, blogName));
		confirmView.setOnClickListener(new BlogLogoutClickListener(this, blogType, dialog));
		cancelView.setOnClickListener(new DismissClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
	        case android.R.id.home:{
	        	// A synthetic BACK press, down then up, makes the home arrow act like the back
	        	// key, and the menu item is reported as handled.
	        	KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				dispatchKeyEvent(keyEvent);
				KeyEvent keyEvent2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
				dispatchKeyEvent(keyEvent2);
				break;
			}
	        default:{
	            result = super.onOptionsItemSelected(item);
	            break;
			}
		}
		return result;
	}

	// 登录广播接收者
	private BroadcastReceiver accountReceiver = new BlogLoginReceiver(this);
	
	final void loadAccountNames() {
		// A missing key reads as an empty string, which clears that row's account text.
		SharedPreferences sp = getSharedPreferences(
				"com.oppo.speechassist.blog", MODE_PRIVATE);
		String sina_account_name = sp.getString(
				"sina_account_name", "");
		String tencent_account_name = sp
				.getString("tencent_account_name", "");
		String renren_account_name = sp
				.getString("renren_account_name", "");

		sinaAccountView.setText(sina_account_name);
		tencentAccountView.setText(tencent_account_name);
		renrenAccountView.setText(renren_account_name);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info("stork SettingBlogAccountSelect", "onResume()");
		loadAccountNames();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info("stork SettingBlogAccountSelect", "SettingBlogAccountSelect onDestroy()");
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		this.unregisterReceiver(accountReceiver);
	}
}
