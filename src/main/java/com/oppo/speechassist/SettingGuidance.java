/*
 * Help screen that lists example voice commands by topic in an expandable list. onCreate fills
 * four parallel lists, one entry per topic at the same index, holding an icon, a title, a quoted
 * example and a block of quoted examples. It then hands them to GuidanceAdapter. Twelve topics are
 * added in a fixed order. The image with id settings_guidance_title_image gets
 * GuidanceImageClickListener, and GuidanceGroupExpandListener handles group expansion.
 */
package com.oppo.speechassist;

import android.app.ExpandableListActivity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SettingGuidance extends ExpandableListActivity {
    /**
     * Parallel lists: index i of titles, descriptions, icons and details describes the same topic,
     * so they must only grow together through addGuidanceItem.
     */
    List titles;
    List descriptions;
    List icons;
    List details;
    GuidanceAdapter adapter;

    /**
     * Adds one topic to all four lists at once. The description is wrapped in curly quotes. Each
     * detail string id is resolved, quoted and joined with a newline, with none after the last, so
     * ids {a, b} give “A”\n“B”. A null array gives an empty detail string.
     */
    private void addGuidanceItem(Drawable icon, String title, String description, int[] detailIds) {
        titles.add(title);
        descriptions.add("“"+description+"”");
        icons.add(icon);
        String detail = "";
        if (detailIds != null) {
            for (int i = 0; i < detailIds.length; i++) {
                detail += "“" + getString(detailIds[i]) + "”";
                if (i != detailIds.length - 1)
                    detail += "\n";
            }
        }
        details.add(detail);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_guidance_view);

        ImageView backBarButton = (ImageView) findViewById(R.id.settings_guidance_title_image);
        backBarButton.setOnClickListener(new GuidanceImageClickListener(this));


        // The lists must exist before the first addGuidanceItem call, or adding throws. The
        // adapter is built only after all items are in.
        titles = new ArrayList();
        descriptions = new ArrayList();
        icons = new ArrayList();
        details = new ArrayList();

        // Each topic passes its first example string both as the description and as the first
        // detail line, so that example appears in both places.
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

        // Built after the lists are filled. It gets this activity, whose list fields it can reach.
        adapter = new GuidanceAdapter(this);
        getExpandableListView().setAdapter(adapter);
        // A cache color hint of 0 is transparent, so the list does not fill its background with a
        // solid color while scrolling.
        getExpandableListView().setCacheColorHint(0);
        getExpandableListView().setOnGroupExpandListener(new GuidanceGroupExpandListener(this));
    }
}
