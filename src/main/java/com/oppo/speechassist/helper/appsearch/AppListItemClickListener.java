/*
 * Click handler for the app list. The clicked position indexes the list held here, and the entry
 * found there is opened through AppHelper.openAppInfo with the builder's context.
 */
package com.oppo.speechassist.helper.appsearch;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class AppListItemClickListener implements AdapterView.OnItemClickListener {
	final AppListViewBuilder owner;
	final ArrayList items;

	AppListItemClickListener(AppListViewBuilder builder, ArrayList arraylist) {
		owner = builder;
		items = arraylist;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
		AppInfo appInfo = (AppInfo) items.get(position);
		AppHelper.openAppInfo(appInfo, owner.context);
	}
}
