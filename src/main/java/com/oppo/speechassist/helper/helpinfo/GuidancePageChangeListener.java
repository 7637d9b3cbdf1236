/*
 * Keeps the page dots in step with the guidance pager; only page selection is handled, and both
 * scroll callbacks do nothing.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.support.v4.view.ViewPager;

import com.oppo.speechassist.R;

final class GuidancePageChangeListener implements ViewPager.OnPageChangeListener {

    private final HelpGuidanceView guidance;

    GuidancePageChangeListener(HelpGuidanceView helpguidancewindow) {
        guidance = helpguidancewindow;
    }

    public final void onPageScrollStateChanged(int arg0) {
    }

    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public final void onPageSelected(int position) {
        // Each pass marks the selected dot again and resets every other dot, so after the loop
        // only the dot at position shows as selected.
        for (int i = 0; i < guidance.dots.length; i++) {
            guidance.dots[position].setBackgroundResource(R.drawable.help_quick_dot_selected);
            if (position != i) {
                guidance.dots[i].setBackgroundResource(R.drawable.help_quick_dot_default);
            }
        }
    }
}
