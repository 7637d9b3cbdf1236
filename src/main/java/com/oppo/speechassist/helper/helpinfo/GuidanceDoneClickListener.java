/*
 * Ends the guidance activity with finish when the done button on its second page is clicked.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.view.View;

final class GuidanceDoneClickListener implements View.OnClickListener {

    private final HelpGuidanceView guidance;

    GuidanceDoneClickListener(HelpGuidanceView helpguidancewindow) {
        guidance = helpguidancewindow;
    }

    public final void onClick(View v) {
        guidance.finish();
    }
}
