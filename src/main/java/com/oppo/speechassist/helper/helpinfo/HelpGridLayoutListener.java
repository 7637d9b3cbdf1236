/*
 * After each global layout, makes the help grid as tall as its grandparent minus 5 dp, and widens
 * the vertical spacing between rows when that height leaves enough room.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.oppo.speechassist.util.AssistUtils;

final class HelpGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final HelpInfoView infoView;
    private final GridView grid;
    private final Context context;

    HelpGridLayoutListener(HelpInfoView helpinfoview, GridView gridview, Context context) {
        infoView = helpinfoview;
        grid = gridview;
        this.context = context;
    }

    public final void onGlobalLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)grid.getLayoutParams();
        int height = ((View)grid.getParent().getParent()).getHeight() - AssistUtils.dipToPx(context, 5F);
        // Setting the same height again would request another layout, and so on without end.
        if (layoutParams.height == height) {
            return;
        }
        layoutParams.height = height;
        grid.setLayoutParams(layoutParams);
        // Spacing is a quarter of the height less 95 dp and is used only if it exceeds 4 dp. For
        // example, if the height is 480 px and 95 dp converts to 95 px, spacing is 120 - 95 = 25
        // px.
        int spacing = layoutParams.height / 4 - AssistUtils.dipToPx(context, 95F);
        if (spacing > AssistUtils.dipToPx(context, 4F)) {
            grid.setVerticalSpacing(spacing);
        }
    }
}
