/*
 * Ends the guidance activity with finish when the previous button on the fourth page is clicked,
 * without turning back a page.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.view.View;

final class GuidancePrevClickListener implements View.OnClickListener {

    private final HelpGuidanceView guidance;

    GuidancePrevClickListener(HelpGuidanceView helpguidancewindow) {
        guidance = helpguidancewindow;
    }

    public final void onClick(View v) {
        guidance.finish();
    }
}
