/*
 * Ends the guidance activity with finish when the finish button on its fifth page is clicked.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.view.View;

final class GuidanceButtonClickListener implements View.OnClickListener {

    private final HelpGuidanceView guidance;

    GuidanceButtonClickListener(HelpGuidanceView helpguidancewindow) {
        guidance = helpguidancewindow;
    }

    public final void onClick(View v) {
        guidance.finish();
    }
}
