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

/**
 * Lists voice command examples, with one expandable group per feature.
 */
public class SettingGuidance extends ExpandableListActivity{

    /**
     * These four lists run in parallel: index i in each describes the same group. Only
     * addGuidanceItem appends to them, one entry to each list per call.
     */
    GuidanceExpandableAdapter adapter;
    List titles;
    List summaries;
    List icons;
    List details;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_setting_guidance);
        
        final ActionBar actionBar = getActionBar();
		if(actionBar != null){
			actionBar.setDisplayOptions(actionBar.getDisplayOptions()^ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
		}
		
        titles = new ArrayList();
        summaries = new ArrayList();
        icons = new ArrayList();
        details = new ArrayList();
        
        // The order of these calls sets the group order. Each detail list starts with the summary
        // id, so the expanded text opens with the same example.
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_call_guide), getString(R.string.guidance_title_call), getString(R.string.guidance_summary_call)
        		, new int[]{R.string.guidance_summary_call, R.string.guidance_summary_call_1, R.string.guidance_summary_call_2, R.string.guidance_summary_call_3});
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_message_guide), getString(R.string.guidance_title_message), getString(R.string.guidance_summary_message)
        		, new int[]{R.string.guidance_summary_message, R.string.guidance_summary_message_1, R.string.guidance_summary_message_2});
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_contact_guide), getString(R.string.guidance_title_contact), getString(R.string.guidance_summary_contact)
        		, new int[]{R.string.guidance_summary_contact, R.string.guidance_summary_contact_1, R.string.guidance_summary_contact_2});
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_browser_guide), getString(R.string.guidance_title_browser), getString(R.string.guidance_summary_browser)
        		, new int[]{R.string.guidance_summary_browser, R.string.guidance_summary_browser_1, R.string.guidance_summary_browser_2, R.string.guidance_summary_browser_3});
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_app_guide), getString(R.string.guidance_title_app), getString(R.string.guidance_summary_app)
        		, new int[]{R.string.guidance_summary_app, R.string.guidance_summary_app_1, R.string.guidance_summary_app_2});
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_calculator_guide), getString(R.string.guidance_title_calculator), getString(R.string.guidance_summary_calculator)
        		, new int[]{R.string.guidance_summary_calculator, R.string.guidance_summary_calculator_1});
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_calendar_guide), getString(R.string.guidance_title_calendar), getString(R.string.guidance_summary_calendar)
        		, new int[]{R.string.guidance_summary_calendar, R.string.guidance_summary_calendar_1});
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_clock_guide), getString(R.string.guidance_title_clock), getString(R.string.guidance_summary_clock)
        		, new int[]{R.string.guidance_summary_clock, R.string.guidance_summary_clock_1});
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_music_guide), getString(R.string.guidance_title_music), getString(R.string.guidance_summary_music)
        		, new int[]{R.string.guidance_summary_music, R.string.guidance_summary_music_1, R.string.guidance_summary_music_2});
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_video_guide), getString(R.string.guidance_title_video), getString(R.string.guidance_summary_video)
        		, new int[]{R.string.guidance_summary_video, R.string.guidance_summary_video_1});
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_desktop_guide), getString(R.string.guidance_title_desktop), getString(R.string.guidance_summary_desktop)
        		, new int[]{R.string.guidance_summary_desktop, R.string.guidance_summary_desktop_1, R.string.guidance_summary_desktop_2});
        addGuidanceItem(getResources().getDrawable(R.drawable.ic_setting_guide), getString(R.string.guidance_title_setting), getString(R.string.guidance_summary_setting)
        		, new int[]{R.string.guidance_summary_setting, R.string.guidance_summary_setting_1, R.string.guidance_summary_setting_2});
        
        adapter = new GuidanceExpandableAdapter(this);
        getExpandableListView().setAdapter(adapter);
        // A transparent cache color hint lets the list background show through while scrolling.
        getExpandableListView().setCacheColorHint(0x00000000);
        getExpandableListView().setOnGroupExpandListener(new GuidanceGroupExpandListener(this));
    }

    @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean result = true;
			switch (item.getItemId()) {
		        case android.R.id.home:{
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
     * Summaries and detail lines are wrapped in “ ” quotes. Detail lines are joined by newlines
     * with none after the last line, so {a, b} gives “A”\n“B”. A null array still adds an empty
     * detail, which keeps the four lists aligned.
     */
    private void addGuidanceItem(Drawable icon, String title, String summary, int[] detailsID) {
    	titles.add(title);
        summaries.add("“" + summary + "”");
        icons.add(icon);
        String detail = "";
        if( detailsID != null){
        	for(int i = 0; i < detailsID.length; i++){
        		detail += "“" + getString(detailsID[i]) + "”" ;
        		if( i != (detailsID.length -1)){
        			detail += "\n";
        		}
        	}
        }
        details.add(detail);
    }
}
