/*
 * Builds the guidance and about settings activities with Robolectric and checks what they show.
 * The guidance screen is an ExpandableListView of topics, and the tests read its adapter and its
 * expanded state. The about screen shows a version and opens the introduction screen through an
 * intent.
 */
package com.oppo.speechassist.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.oppo.speechassist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingGuidanceTest {

    @Test
    public void guidanceListsTopicsAndShowsExamplesOfTheOpenOne() {
        SettingGuidance guidance = Robolectric.buildActivity(SettingGuidance.class).setup().get();
        ExpandableListView list = guidance.getExpandableListView();
        // Twelve topics; the first is the phone-call topic.
        assertEquals(12, list.getExpandableListAdapter().getGroupCount());
        assertEquals("打电话", list.getExpandableListAdapter().getGroup(0));
        // The group view asked for as expanded carries the topic's examples in child_text and
        // makes them visible.
        View open = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        TextView examples = (TextView) open.findViewById(R.id.child_text);
        assertEquals(View.VISIBLE, examples.getVisibility());
        // The examples are quoted phrases, one per line.
        assertTrue(examples.getText().toString().startsWith("“打电话给张三”\n“"));
    }

    @Test
    public void openingATopicClosesTheOthers() {
        SettingGuidance guidance = Robolectric.buildActivity(SettingGuidance.class).setup().get();
        ExpandableListView list = guidance.getExpandableListView();
        // Group 1 is expanded and then group 3; once the looper runs, only 3 is left open.
        list.expandGroup(1);
        list.expandGroup(3);
        ShadowLooper.idleMainLooper();
        assertFalse(list.isGroupExpanded(1));
        assertTrue(list.isGroupExpanded(3));
    }

    @Test
    public void aboutShowsVersionAndOpensIntroduction() {
        SettingAbout about = Robolectric.buildActivity(SettingAbout.class).setup().get();
        // The version text shown is "1.0".
        assertEquals("1.0", ((TextView) about.findViewById(R.id.settings_version_text)).getText().toString());
        about.findViewById(R.id.settings_introduce_button).performClick();
        Intent next = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(SettingIntroduce.class.getName(), next.getComponent().getClassName());
        // Builds the introduction screen from the intent that was actually started, to check that
        // it sets up with it.
        Robolectric.buildActivity(SettingIntroduce.class, next).setup();
    }
}
