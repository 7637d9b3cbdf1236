/*
 * Ends the guidance activity with finish when the next button on the third page is clicked; it
 * does not change pages.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.view.View;

final class GuidanceNextClickListener implements View.OnClickListener {

    private final HelpGuidanceView guidance;

    GuidanceNextClickListener(HelpGuidanceView helpguidancewindow) {
        guidance = helpguidancewindow;
    }

    public final void onClick(View v) {
        guidance.finish();
    }
}
