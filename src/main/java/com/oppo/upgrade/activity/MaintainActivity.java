/*
 * Activity that shows a maintenance message and reports a back press to an optional cancel
 * callback. The text comes from the "maintain_msg" intent extra, and without that extra the
 * layout's own text stays.
 */
package com.oppo.upgrade.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.oppo.upgrade.model.ForceUpgradeCancelCallBack;
import com.oppo.upgrade.util.GetResource;

public class MaintainActivity extends Activity
{


	TextView maintainMsg;

	Context ctx;

	/**
	 * Set from outside before launch. When it is null, the back press is not reported.
	 */
	public static ForceUpgradeCancelCallBack cancelCallBack;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ctx = this;
		this.setContentView(GetResource.getLayoutResource(ctx, "upgrade_maintain"));
		this.maintainMsg = (TextView) this.findViewById(GetResource.getIdResource(ctx, "upgrade_tv_maintain_msg"));
		Intent intent = getIntent();
		String msg = intent.getStringExtra("maintain_msg");
		if (msg != null)
		{
			this.maintainMsg.setText(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (cancelCallBack != null))
		{
			cancelCallBack.OnForceUpgradeCancel();
		}

		// After the callback the key still goes to the default handling, so back closes the
		// activity as usual.
		return super.onKeyDown(keyCode, event);
	}

}
