/*
 * Runs a five-page guidance screen. onCreate inflates the pages and wires one button on each page
 * to a listener that finishes the activity. It then builds one indicator dot per page, with the
 * first marked selected. The pages and dots fields are filled before the adapter and page-change
 * listener are attached, because both read them. The back key is consumed, so only those buttons
 * end the activity.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.oppo.speechassist.R;

import java.util.ArrayList;

public class HelpGuidanceView extends Activity {

    private ViewGroup rootView;
    private ViewGroup dotContainer;
    private ViewPager viewPager;
    private ImageView dot;
    /**
     * Page views in display order; GuidancePagerAdapter reads the count and the items from this
     * list.
     */
    ArrayList pages;
    /**
     * One indicator per page, in the same order as pages; GuidancePageChangeListener switches
     * their backgrounds.
     */
    ImageView[] dots;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        pages = new ArrayList();

        View page1 = inflater.inflate(R.layout.help_guidance_one, null);
        ImageView skip = (ImageView)page1.findViewById(R.id.help_quick_bt_skip);
        skip.setOnClickListener(new GuidanceSkipClickListener(this));

        View page2 = inflater.inflate(R.layout.help_guidance_two, null);
        ImageView done = (ImageView)page2.findViewById(R.id.help_quick_bt_done);
        done.setOnClickListener(new GuidanceDoneClickListener(this));

        View page3 = inflater.inflate(R.layout.help_guidance_three, null);
        ImageView next = (ImageView)page3.findViewById(R.id.help_quick_bt_next);
        next.setOnClickListener(new GuidanceNextClickListener(this));

        View page4 = inflater.inflate(R.layout.help_guidance_four, null);
        ImageView prev = (ImageView)page4.findViewById(R.id.help_quick_bt_prev);
        prev.setOnClickListener(new GuidancePrevClickListener(this));

        View page5 = inflater.inflate(R.layout.help_guidance_five, null);
        ImageButton finish = (ImageButton)page5.findViewById(R.id.help_quick_bt_finish);

        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        pages.add(page4);
        pages.add(page5);

        dots = new ImageView[pages.size()];

        rootView = (ViewGroup)inflater.inflate(R.layout.help_guidance_view, null);
        dotContainer = (ViewGroup)rootView.findViewById(R.id.help_quick_dot_container);
        viewPager = (ViewPager)rootView.findViewById(R.id.help_quick_pager);

        finish.setOnClickListener(new GuidanceButtonClickListener(this));

        for (int i = 0; i < pages.size(); i++) {
            dot = new ImageView(this);
            // The size and padding are raw pixels: a 20 by 20 dot with 20 px side padding, not
            // scaled by density.
            dot.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            dot.setPadding(20, 0, 20, 0);
            dots[i] = dot;
            if(i==0) {
                dots[i].setBackgroundResource(R.drawable.help_quick_dot_selected);
            } else {
                dots[i].setBackgroundResource(R.drawable.help_quick_dot_default);
            }
            dotContainer.addView(dots[i]);
        }
        viewPager.setAdapter(new GuidancePagerAdapter(this));
        viewPager.setOnPageChangeListener(new GuidancePageChangeListener(this));
        setContentView(rootView);
    }

    // swallows the back key so the guidance can only be left through its buttons
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key returns false and is left to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
