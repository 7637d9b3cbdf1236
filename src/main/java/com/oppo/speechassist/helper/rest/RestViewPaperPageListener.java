/*
 * Tears down the detail page when the pager returns to page 0. It removes the child view at index
 * 1, cancels loading on itemPage if there is one, drops entry 1 from pages and requests a new
 * layout, leaving only the list page. Both removals expect a second page to exist.
 */
package com.oppo.speechassist.helper.rest;

import android.support.v4.view.ViewPager;

import com.oppo.speechassist.util.Logger;

final class RestViewPaperPageListener implements ViewPager.OnPageChangeListener {
    final RestViewPaper restViewPaper;

    private RestViewPaperPageListener(RestViewPaper restViewPaper) {
        this.restViewPaper = restViewPaper;
    }

    RestViewPaperPageListener(RestViewPaper restViewPaper, byte b) {
        this(restViewPaper);
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        Logger.debug(this.restViewPaper.tag, "onPageSelected......position:" + position);
        if (position == 0) {
            this.restViewPaper.removeViewAt(1);
            if (this.restViewPaper.itemPage != null) {
                this.restViewPaper.itemPage.cancelLoading();
                this.restViewPaper.itemPage = null;
            }
            this.restViewPaper.pages.remove(1);
            this.restViewPaper.requestLayout();
        }
    }
}
