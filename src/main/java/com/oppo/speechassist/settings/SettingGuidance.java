/*
 * Builds the voice-command help screen as an expandable list. Each group is a topic with an icon,
 * a title and one quoted example, and expanding it shows all its examples. onCreate fills four
 * parallel lists through addGuidanceItem, so index i in titles, summaries, icons and details
 * describes the same group. Only after that does it create the adapter and attach it. The adapter
 * and the group-expand listener are built with this activity alone and are passed no lists
 * directly. Twelve topics are added.
 */
package com.oppo.speechassist.settings;

import android.app.ActionBar;
import android.app.ExpandableListActivity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import com.oppo.speechassist.R;

public class SettingGuidance extends ExpandableListActivity{

    /**
     * Created only after all groups are added, from this activity, once the lists are full.
     */
    GuidanceExpandableAdapter adapter;
    /**
     * Raw lists indexed by group position: titles and summaries hold Strings, icons hold Drawables
     * and details hold newline-joined Strings, with one entry per addGuidanceItem call.
     */
    List titles;
    List summaries;
    List icons;
    List details;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_guidance_view);
        
        final ActionBar actionBar = getActionBar();
		if(actionBar != null){
			// XOR with the mask flips only the home-as-up bit from its current state and leaves
			// the other display options unchanged.
			actionBar.setDisplayOptions(actionBar.getDisplayOptions()^ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
		}
		
        // The lists must exist before the first addGuidanceItem call, which appends to all four.
        titles = new ArrayList();
        summaries = new ArrayList();
        icons = new ArrayList();
        details = new ArrayList();
        
        // The order of these calls sets the group order. Each detail list starts with the summary
        // id, so the expanded text opens with the same example. The items are the root copy's.
        addGuidanceItem(getResources().getDrawable(R.drawable.setting_guidance_call),
                getString(R.string.speech_help_dial), getString(R.string.speech_help_dial_item_1), new int[] {
                        R.string.speech_help_dial_item_1,
                        R.string.speech_help_dial_item_2,
                        R.string.speech_help_dial_item_3,
                        R.string.speech_help_dial_item_4 });
        addGuidanceItem(getResources().getDrawable(R.drawable.setting_guidance_message),
                getString(R.string.speech_help_sms), getString(R.string.speech_help_sms_item_1), new int[] {
                        R.string.speech_help_sms_item_1,
                        R.string.speech_help_sms_item_2,
                        R.string.speech_help_sms_item_3 });
        addGuidanceItem(getResources().getDrawable(R.drawable.setting_guidance_contact),
                getString(R.string.speech_help_contact), getString(R.string.speech_help_contact_item_1), new int[] {
                        R.string.speech_help_contact_item_1,
                        R.string.speech_help_contact_item_2,
                        R.string.speech_help_contact_item_3 });
        addGuidanceItem(getResources().getDrawable(R.drawable.setting_guidance_reminder),
                getString(R.string.speech_help_reminder), getString(R.string.speech_help_reminder_item_1), new int[] {
                        R.string.speech_help_reminder_item_1,
                        R.string.speech_help_reminder_item_2,
                        R.string.speech_help_reminder_item_3,
                        R.string.speech_help_reminder_item_4 });
        addGuidanceItem(getResources().getDrawable(R.drawable.setting_guidance_app),
                getString(R.string.speech_help_open_app), getString(R.string.speech_help_open_app_item_1), new int[] {
                        R.string.speech_help_open_app_item_1,
                        R.string.speech_help_open_app_item_2,
                        R.string.speech_help_open_app_item_3 });
        addGuidanceItem(
                getResources().getDrawable(R.drawable.setting_guidance_search),
                getString(R.string.speech_help_food),
                getString(R.string.speech_help_food_item_1),
                new int[] {
                        R.string.speech_help_food_item_1,
                        R.string.speech_help_food_item_2 });
        addGuidanceItem(getResources().getDrawable(R.drawable.setting_guidance_media),
                getString(R.string.speech_help_music), getString(R.string.speech_help_music_item_1), new int[] {
                        R.string.speech_help_music_item_1,
                        R.string.speech_help_music_item_2 });
        addGuidanceItem(getResources().getDrawable(R.drawable.setting_guidance_ticket),
                getString(R.string.speech_help_tick_info), getString(R.string.speech_help_tick_info_item_1), new int[] {
                        R.string.speech_help_tick_info_item_1,
                        R.string.speech_help_tick_info_item_2 });
        addGuidanceItem(getResources().getDrawable(R.drawable.setting_guidance_weather),
                getString(R.string.speech_help_weather_stock), getString(R.string.speech_help_weather_stock_item_1),
                new int[] {
                        R.string.speech_help_weather_stock_item_1,
                        R.string.speech_help_weather_stock_item_2,
                        R.string.speech_help_weather_stock_item_3 });
        addGuidanceItem(getResources().getDrawable(R.drawable.setting_guidance_map),
                getString(R.string.speech_help_map), getString(R.string.speech_help_map_item_1), new int[] {
                        R.string.speech_help_map_item_1,
                        R.string.speech_help_map_item_2 });
        addGuidanceItem(getResources().getDrawable(R.drawable.setting_guidance_switch),
                getString(R.string.speech_help_setting), getString(R.string.speech_help_setting_item_1), new int[] {
                        R.string.speech_help_setting_item_1,
                        R.string.speech_help_setting_item_2,
                        R.string.speech_help_setting_item_3 });
        addGuidanceItem(getResources().getDrawable(R.drawable.setting_guidance_dialog),
                getString(R.string.speech_help_chat), getString(R.string.speech_help_chat_item_1), new int[] {
                        R.string.speech_help_chat_item_1,
                        R.string.speech_help_chat_item_2,
                        R.string.speech_help_chat_item_3 });
        
        // Created after the last addGuidanceItem call, so the lists are complete before the list
        // view is given the adapter.
        adapter = new GuidanceExpandableAdapter(this);
        getExpandableListView().setAdapter(adapter);
        // A transparent cache colour hint keeps the list from painting a solid background behind
        // rows while it scrolls.
        getExpandableListView().setCacheColorHint(0x00000000);
        getExpandableListView().setOnGroupExpandListener(new GuidanceGroupExpandListener(this));
    }

    @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean result = true;
			switch (item.getItemId()) {
		        case android.R.id.home:{
		        	// A synthetic BACK press, down then up, makes the home arrow behave like the
		        	// back key.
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
    
    /**
     * Appends one group to all four lists in a single call, which keeps them the same length and
     * aligned by index.
     */
    private void addGuidanceItem(Drawable icon, String title, String summary, int[] detailsID) {
    	titles.add(title);
        // The summary is wrapped in curly quotes, so summary s becomes “s”.
        summaries.add("“" + summary + "”");
        icons.add(icon);
        // Each detail string is quoted and separated from the next by a newline, with none after
        // the last one; for the ids of strings a, b and c the result is “a”\n“b”\n“c”. A null or
        // empty array leaves an empty detail.
        String detail = "";
        if( detailsID != null){
        	for(int i = 0; i < detailsID.length; i++){
        		detail += "“" + getString(detailsID[i]) + "”" ;
        		// Only the last index skips the newline; with length 3, a newline follows i = 0
        		// and i = 1.
        		if( i != (detailsID.length -1)){
        			detail += "\n";
        		}
        	}
        }
        // Added even when empty, so details never falls behind the other three lists.
        details.add(detail);
    }
}
