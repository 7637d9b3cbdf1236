/*
 * Builds the list view that offers candidate apps, with an extra market entry appended, and arms
 * AppListListener for a spoken choice. getAppListView2 adds that entry to the caller's list,
 * builds the adapter and fixes the list height to fit the rows up to a cap. It then registers both
 * the click handler and the speech listener on that same list, so voice and touch choose among the
 * same entries.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.speechassist.main.ListTouchListener;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.AssistUtils;
import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;

public final class AppListViewBuilder {
	public static AppListListener listener;
	final Context context;
	private final Session session;

	public AppListViewBuilder(Context context, Session session) {
		this.context = context;
		this.session = session;
	}

	public final View getAppListView2(String appName, ArrayList appInfoList) {
		Logger.info("lmorel AppListView", "public View getAppListView()");

		LayoutInflater factory = LayoutInflater.from(context);
		View appListView = factory.inflate(2130903043, null);
		TextView titleView = (TextView) appListView.findViewById(2131558405);
		titleView.setText(appName);

		CharSequence entry = context.getString(2131361991);
		AppInfo appInfo = new AppInfo();
		appInfo.label = (String) entry;
		// The extra entry carries a launch intent for a fixed market package instead of a
		// component. If that package has no launch intent, the intent stays null.
		appInfo.intent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.market");

		try {
			appInfo.icon = context.getPackageManager().getApplicationIcon("com.oppo.market");
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("TAG", "error: AppHelper.getAppListView NameNotFoundException");
			Resources resources = context.getResources();
			appInfo.icon = resources.getDrawable(2130837529);
			e.printStackTrace();
		}

		// Appends to the caller's list itself, so the caller sees the extra entry after this
		// returns.
		appInfoList.add(appInfo);
		AppInfoAdapter infoAdapter = new AppInfoAdapter(context, appInfoList);
		ListView listView = (ListView) appListView.findViewById(2131558406);
		listView.setOnTouchListener(new ListTouchListener(session.getState()));

		int totalHeight = 0;

		// Measures every row through the adapter with unspecified specs (0, 0) and sums their
		// natural heights, so the list can be made tall enough for all rows.
		for (int i = 0; i < infoAdapter.getCount(); i++) {
			View adapterView = infoAdapter.getView(i, null, listView);
			adapterView.measure(0, 0);
			int height = adapterView.getMeasuredHeight();
			totalHeight += height;
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dividerHeight = listView.getDividerHeight();
		int count = infoAdapter.getCount();
		// Adds one divider fewer than the row count. For example, three 60px rows with a 1px
		// divider give 60*3 + 1*2 = 182px. The result is then capped at 250dip in pixels. The
		// appended entry keeps the count at one or more.
		totalHeight = totalHeight + dividerHeight * (count - 1);
		params.height = totalHeight;
		int maxHeight = AssistUtils.dipToPx(context, 250.0F);

		if (params.height > maxHeight) {
			params.height = maxHeight;
		}

		listView.setLayoutParams(params);
		listView.setAdapter(infoAdapter);
		listView.setOnItemClickListener(new AppListItemClickListener(this, appInfoList));
		listener = new AppListListener(this, appName, appInfoList);
		session.addListener(listener);
		return appListView;
	}
}
