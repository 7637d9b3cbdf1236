/*
 * Serves the guidance activity's prebuilt page views to a ViewPager. The count comes from the
 * pages list, and each page view is also its own key. instantiateItem adds the view at that index
 * and returns it, destroyItem removes it, and isViewFromObject compares by identity.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidancePagerAdapter extends PagerAdapter {

    private final HelpGuidanceView guidance;

    GuidancePagerAdapter(HelpGuidanceView helpguidancewindow) {
        guidance = helpguidancewindow;
    }

    public final int getCount() {
        return guidance.pages.size();
    }

    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public final void startUpdate(View container) {
    }

    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) guidance.pages.get(position));
        return guidance.pages.get(position);
    }

    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) guidance.pages.get(position));
    }

    public final void finishUpdate(View container) {
    }

    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    public final Parcelable saveState() {
        // No state is saved, so the pager has nothing to restore when it is recreated.
        return null;
    }
}
