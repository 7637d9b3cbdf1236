/*
 * Serves the pager from restViewPaper.pages: getCount is the size of that list, and
 * instantiateItem builds a view through initPage and adds it to the pager. destroyItem only logs;
 * pages are removed by RestViewPaperPageListener instead. No state is saved or restored.
 */
package com.oppo.speechassist.helper.rest;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.oppo.speechassist.util.Logger;

final class RestViewPaperAdapter extends PagerAdapter {
    final RestViewPaper restViewPaper;

    private RestViewPaperAdapter(RestViewPaper restViewPaper) {
        this.restViewPaper = restViewPaper;
    }

    RestViewPaperAdapter(RestViewPaper restViewPaper, byte b) {
        this(restViewPaper);
    }

    @Override
	public final void destroyItem(View container, int position, Object obj) {
        Logger.debug(this.restViewPaper.tag, "destroyItem......position:" + position);
    }

    @Override
	public final void finishUpdate(View view) {
        Logger.debug(this.restViewPaper.tag, "finishUpdate......");
    }

    @Override
	public final int getCount() {
        return this.restViewPaper.pages.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        Logger.debug(this.restViewPaper.tag, "instantiateItem......position:" + position);
        ViewPager viewPager = (ViewPager)container;
        View view = this.restViewPaper.initPage(position);
        viewPager.addView(view);
        // The pager matches pages by identity in isViewFromObject, so initPage must return the
        // same view that pages holds at this position.
        return this.restViewPaper.pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
	public final void restoreState(Parcelable parcelable, ClassLoader loader) {
    }

    /**
     * Returning null means nothing survives a state save.
     */
    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View view) {
    }
}
