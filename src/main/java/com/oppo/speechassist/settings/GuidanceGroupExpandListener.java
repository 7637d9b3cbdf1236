/*
 * Keeps one guidance tip open at a time: when a group expands, every other position below
 * titles.size() is collapsed, so expanding 2 of 4 collapses 0, 1 and 3.
 */
package com.oppo.speechassist.settings;

final class GuidanceGroupExpandListener implements
		android.widget.ExpandableListView.OnGroupExpandListener {

	final SettingGuidance guidance;

	GuidanceGroupExpandListener(SettingGuidance settingguidance) {
		guidance = settingguidance;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		for (int i = 0; i < guidance.titles.size(); i++)
			if (groupPosition != i)
				guidance.getExpandableListView().collapseGroup(i);

	}
}
