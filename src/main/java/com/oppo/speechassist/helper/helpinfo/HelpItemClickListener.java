/*
 * Opens the detail page for a tapped help topic. It shows and animates in the scroll view, runs
 * the panel's hide animation and hides the grid content. It then builds a HelpItemView from the
 * cell's title, the topic's icon and its example-line ids. That view goes to the help data host,
 * tagged with a per-position name; if the host has an option under that name, the text at index 0
 * is shown first.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.oppo.speechassist.R;

final class HelpItemClickListener implements AdapterView.OnItemClickListener {

    private final HelpInfoView infoView;
    private final Context context;
    private final int[] iconIds;
    /**
     * Per-topic groups of string ids, indexed by grid position just like iconIds.
     */
    private final int[][] textIdGroups;

    HelpItemClickListener(HelpInfoView helpinfoview, Context context, int[] iconIds, int[][] textIdGroups) {
        infoView = helpinfoview;
        this.context = context;
        this.iconIds = iconIds;
        this.textIdGroups = textIdGroups;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        infoView.scrollView.setVisibility(View.VISIBLE);
        infoView.hidePanel();
        infoView.scrollView.animateIn();
        infoView.contentView.setVisibility(View.GONE);
        TextView titleView = (TextView) view.findViewById(R.id.help_info_item_text1);
        Drawable icon = context.getResources().getDrawable(iconIds[position]);
        String title = (String) titleView.getText();
        int[] textIds = textIdGroups[position];
        String helpItemName = null;
        // Positions 0 to 11 map to fixed tag names; any other position leaves the name null, and
        // that null is passed to hasOption and showViewWithTag.
        switch (position){
        case 0:
            helpItemName = "helpItemone";
            break;
        case 1:
            helpItemName = "helpItemtwo";
            break;
        case 2:
            helpItemName = "helpItemthree";
            break;
        case 3:
            helpItemName = "helpItemfour";
            break;
        case 4:
            helpItemName = "helpItemfive";
            break;
        case 5:
            helpItemName = "helpItemsix";
            break;
        case 6:
            helpItemName = "helpItemseven";
            break;
        case 7:
            helpItemName = "helpItemeight";
            break;
        case 8:
            helpItemName = "helpItemnight";
            break;
        case 9:
            helpItemName = "helpItemten";
            break;
        case 10:
            helpItemName = "helpItemeleven";
            break;
        case 11:
            helpItemName = "helpItemtwelve";
            break;
        }
        if (infoView.helpData.hasOption(helpItemName)) {
            infoView.helpData.showText(helpItemName, 0);
        }
        View itemView = new HelpItemView(infoView.getContext(), title, icon, textIds, position).getView();
        infoView.helpData.showViewWithTag(itemView, helpItemName);
    }
}
