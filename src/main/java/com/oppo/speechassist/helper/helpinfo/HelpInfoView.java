/*
 * Shows a grid of twelve help topics and slides that panel in or out on request. The constructor
 * inflates the layout into this view, fills the grid from parallel resource arrays, and attaches
 * an item-click listener and a layout listener. setScrollView and setHelpData must be called
 * before a grid item is clicked, because the click listener dereferences both. showPanel and
 * hidePanel do nothing until setTriggerButton has been called.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.oppo.speechassist.R;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.main.MainScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpInfoView extends LinearLayout {

    /**
     * Set through setScrollView; HelpItemClickListener makes it visible and animates it in when a
     * topic is chosen.
     */
    MainScrollView scrollView;
    private ImageButton triggerButton;
    /**
     * The inflated root is this view itself, because inflate attaches to this;
     * HelpItemClickListener hides it on a topic click.
     */
    final View contentView;
    private final GridView helpGrid;
    private final Animation showAnimation;
    private final Animation hideAnimation;
    /**
     * Receives the chosen topic's detail view and optional text from HelpItemClickListener.
     */
    CardHost helpData;

    public HelpInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.help_info_main, this);
        helpGrid = (GridView)contentView.findViewById(R.id.help_info_frame);
        setupGrid(context, helpGrid);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.help_info_show_animation);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.help_info_hide_animation);
    }

    public final void setHelpData(CardHost helpData) {
        this.helpData = helpData;
    }

    public final void setScrollView(MainScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final void setTriggerButton(ImageButton triggerButton) {
        this.triggerButton = triggerButton;
    }

    /**
     * All five arrays are parallel and indexed by grid position: entry i of each belongs to topic
     * i, and contentIds[i] holds that topic's two to four example lines. The loop runs over
     * imageIds, so the other arrays need at least as many entries. HelpItemClickListener names
     * topics only for positions 0 to 11.
     */
    private void setupGrid(Context context, GridView grid) {
        int imageIds[] = {
            R.drawable.note_setting_help, R.drawable.override_setting_help, R.drawable.navi_setting_help, R.drawable.mp3_setting_help,
            R.drawable.calendar_setting_help, R.drawable.search_setting_help, R.drawable.blog_setting_help, R.drawable.message_setting_help,
            R.drawable.read_setting_help, R.drawable.quick_setting_help, R.drawable.device_setting_help, R.drawable.others_setting_help
        };
        // Icons for the full detail view; they go to HelpItemClickListener and are not shown in
        // the grid.
        int imageDrawables[] = {
            R.drawable.note_setting_drawable, R.drawable.override_setting_drawable, R.drawable.navi_setting_drawable, R.drawable.mp3_setting_drawable,
            R.drawable.calendar_setting_drawable, R.drawable.search_setting_drawable, R.drawable.blog_setting_drawable, R.drawable.message_setting_drawable,
            R.drawable.read_setting_drawable, R.drawable.quick_setting_drawable, R.drawable.device_setting_drawable, R.drawable.others_setting_drawable
        };
        int text1ItemTitleIds[] = {
            R.string.text_note, R.string.text_vs, R.string.text_nt, R.string.text_mp3,
            R.string.text_cb, R.string.text_ss, R.string.text_tb, R.string.text_ms,
            R.string.text_rt, R.string.text_qc, R.string.text_ds, R.string.text_os
        };
        int text2ItemTitleIds[] = {
            R.string.text_note_describe, R.string.text_vs_describe, R.string.text_nt_describe, R.string.text_mp3_describe,
            R.string.text_cb_describe, R.string.text_ss_describe, R.string.text_tb_describe, R.string.text_ms_describe,
            R.string.text_rt_describe, R.string.text_qc_describe, R.string.text_ds_describe, R.string.text_os_describe
        };
        int contentIds[][] = {
            {
                R.string.text_note_content1,
                R.string.text_note_content2,
                R.string.text_note_content3,
                R.string.text_note_content4
            },
            {
                R.string.text_vs_content1,
                R.string.text_vs_content2,
                R.string.text_vs_content3
            },
            {
                R.string.text_nt_content1,
                R.string.text_nt_content2,
                R.string.text_nt_content3
            },
            {
                R.string.text_mp3_content1,
                R.string.text_mp3_content2,
                R.string.text_mp3_content3,
                R.string.text_mp3_content4
            },
            {
                R.string.text_cb_content1,
                R.string.text_cb_content2,
                R.string.text_cb_content3
            },
            {
                R.string.text_ss_content1,
                R.string.text_ss_content2
            },
            {
                R.string.text_tb_content1,
                R.string.text_tb_content2
            },
            {
                R.string.text_ms_content1,
                R.string.text_ms_content2
            },
            {
                R.string.text_rt_content1,
                R.string.text_rt_content2,
                R.string.text_rt_content3
            },
            {
                R.string.text_qc_content1,
                R.string.text_qc_content2
            },
            {
                R.string.text_ds_content1,
                R.string.text_ds_content2
            },
            {
                R.string.text_os_content1,
                R.string.text_os_content2,
                R.string.text_os_content3
            }
        };

        List list = new ArrayList();
        for (int i = 0; i < imageIds.length; i++) {
            Map map = new HashMap();
            map.put("image", Integer.valueOf(imageIds[i]));
            map.put("text1", context.getResources().getString(text1ItemTitleIds[i]));
            // The description is wrapped in literal double quotes, so a description of set a
            // reminder is shown with the quote marks included.
            map.put("text2", "\"" + context.getResources().getString(text2ItemTitleIds[i]) + "\"");
            list.add(map);
        }

        // from and to pair up by index: image goes to the item's image view, text1 to its first
        // text view and text2 to its second.
        String from[] = {"image", "text1", "text2"};
        int to[] = new int[3];
        to[0] = R.id.help_info_item_imageview;
        to[1] = R.id.help_info_item_text1;
        to[2] = R.id.help_info_item_text2;
        SimpleAdapter adapter = new SimpleAdapter(context, list, R.layout.help_info_item, from, to);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new HelpItemClickListener(this, context, imageDrawables, contentIds));
        // The layout listener stays registered and runs on every layout pass; it returns early
        // once the grid height already matches, which keeps it from looping.
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new HelpGridLayoutListener(this, grid, context));
    }

    /**
     * Flips the trigger icon to its hide state and plays the show animation; contentView's
     * visibility is not changed here.
     */
    public final void showPanel() {
        if (triggerButton != null) {
            triggerButton.setBackgroundResource(R.drawable.help_info_button_hide);
            contentView.startAnimation(showAnimation);
        }
    }

    /**
     * Also does nothing without a trigger button; otherwise it shows the show icon and runs the
     * hide animation.
     */
    public final void hidePanel() {
        if (triggerButton != null) {
            triggerButton.setBackgroundResource(R.drawable.help_info_button_show);
            contentView.startAnimation(hideAnimation);
        }
    }
}
