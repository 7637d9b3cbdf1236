/*
 * Ends the guidance activity with finish when the skip button on the first page is clicked.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.view.View;

final class GuidanceSkipClickListener implements View.OnClickListener {

    private final HelpGuidanceView guidance;

    GuidanceSkipClickListener(HelpGuidanceView helpguidancewindow) {
        guidance = helpguidancewindow;
    }

    public final void onClick(View v) {
        guidance.finish();
    }
}
