/*
 * Feeds the guidance list of SettingGuidance. Each group is one tip, built from the parallel lists
 * titles, icons, summaries and details, all read at the same position. Groups have no child rows,
 * so expanding a group only switches that group's own view to show its detail text.
 */
package com.oppo.speechassist.settings;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class GuidanceExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Owns the four parallel lists; each must hold at least titles.size() entries, because the
	 * group count comes from titles alone.
	 */
	final SettingGuidance guidance;

	GuidanceExpandableAdapter(SettingGuidance settingguidance) {
		super();
		guidance = settingguidance;
	}

	@Override
	public final Object getChild(int i, int j) {
		// Returns the detail text of group i; the child position j plays no part.
		return guidance.details.get(i);
	}

	@Override
	public final long getChildId(int i, int j) {
		return j;
	}

	@Override
	public final int getChildrenCount(int i) {
		return 0;
	}

	@Override
	public final View getChildView(int i, int j, boolean flag, View view,
			ViewGroup viewgroup) {
		return null;
	}

	@Override
	public final Object getGroup(int i) {
		return guidance.titles.get(i);
	}

	@Override
	public final int getGroupCount() {
		return guidance.titles.size();
	}

	@Override
	public final long getGroupId(int i) {
		return i;
	}

	@Override
	public final View getGroupView(int i, boolean flag, View view,
			ViewGroup viewgroup) {
		// A new row is inflated on every call; the recycled view passed in is not reused.
		View view1 = LayoutInflater.from(guidance.getApplicationContext())
				.inflate(0x7f030038, null);
		ImageView imageview = (ImageView) view1.findViewById(0x7f0d00dc);
		TextView textview = (TextView) view1.findViewById(0x7f0d00dd);
		TextView textview1 = (TextView) view1.findViewById(0x7f0d00de);
		ImageView imageview1 = (ImageView) view1.findViewById(0x7f0d00df);
		ImageView imageview2 = (ImageView) view1.findViewById(0x7f0d00e0);
		TextView textview2 = (TextView) view1.findViewById(0x7f0d00db);
		// Position picks the background: with 3 groups, position 0 takes the first drawable, 2 the
		// last and 1 the middle one. A single group takes the first-row drawable, because the i ==
		// 0 test comes first.
		if (i == 0)
			view1.setBackgroundResource(0x7f02008c);
		else if (i == -1 + guidance.titles.size())
			view1.setBackgroundResource(0x7f02008b);
		else
			view1.setBackgroundResource(0x7f02008a);
		imageview.setImageDrawable((Drawable) guidance.icons.get(i));
		textview.setText((CharSequence) guidance.titles.get(i));
		textview1.setText((CharSequence) guidance.summaries.get(i));
		// Expanded rows swap the indicator icon and show the detail text and the extra image;
		// collapsed rows use the other icon and hide both.
		if (flag) {
			imageview1.setImageResource(0x7f020063);
			imageview2.setVisibility(View.VISIBLE);
			textview2.setText((CharSequence) guidance.details.get(i));
			textview2.setVisibility(View.VISIBLE);
		} else {
			imageview1.setImageResource(0x7f020062);
			imageview2.setVisibility(View.GONE);
			textview2.setVisibility(View.GONE);
		}
		return view1;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public final boolean isChildSelectable(int i, int j) {
		return false;
	}
}
