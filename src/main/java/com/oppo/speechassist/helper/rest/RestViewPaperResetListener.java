/*
 * Sends the pager back to page 0, where RestViewPaperPageListener removes the detail page.
 */
package com.oppo.speechassist.helper.rest;

import android.view.View;

final class RestViewPaperResetListener implements View.OnClickListener {
    final RestViewPaper restViewPaper;

    RestViewPaperResetListener(RestViewPaper restViewPaper) {
        this.restViewPaper = restViewPaper;
    }

    @Override
	public final void onClick(View view) {
        this.restViewPaper.setCurrentItem(0);
    }
}
