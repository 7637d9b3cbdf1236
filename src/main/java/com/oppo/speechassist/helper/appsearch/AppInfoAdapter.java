/*
 * List adapter that shows AppInfo entries as rows of a label and an icon. It copies the given
 * list's elements into its own list at construction, so later additions to the caller's list don't
 * reach the adapter.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class AppInfoAdapter extends BaseAdapter {
	ArrayList items;
	Context context;

	public AppInfoAdapter(Context context, ArrayList arrayList) {
		super();
		items = new ArrayList();
		this.context = context;
		items.clear();

		for (int i = 0; i < arrayList.size(); i++) {
			items.add(arrayList.get(i));
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// The row position serves as the row id.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		AppInfo appInfo = (AppInfo) items.get(i);

		// Reuses a recycled row when the list passes one, and inflates the row layout only
		// otherwise.
		if (view == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			view = factory.inflate(2130903042, null);
		}

		TextView textView = (TextView) view.findViewById(2131558404);
		ImageView imageView = (ImageView) view.findViewById(2131558403);

		// Either child may be absent from the row layout; a missing child is skipped instead of
		// failing.
		if (textView != null) {
			textView.setText(appInfo.label);
		}

		if (imageView != null) {
			imageView.setImageDrawable(appInfo.icon);
		}

		return view;
	}
}
