/*
 * Builds the full detail view for one help topic from an inflated layout. It sets the title and
 * icon, picks a text colour from the topic position, and appends one quoted TextView per content
 * string id to the content panel. getView returns the view built in the constructor.
 */
package com.oppo.speechassist.helper.helpinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.util.AssistUtils;

public final class HelpItemView {
    private View view;

    public HelpItemView(Context context, String helpItemTitle, Drawable helpItemDrawable, int contentIds[], int tag) {
        view = LayoutInflater.from(context).inflate(R.layout.help_info_full_item, null);
        TextView helpItemTitlePanel = (TextView)view.findViewById(R.id.help_info_full_item_title);
        ImageView helpItemDrawablePanel = (ImageView)view.findViewById(R.id.help_info_full_item_image);
        LinearLayout helpItemContentPanel = (LinearLayout)view.findViewById(R.id.help_info_full_item_content);
        helpItemTitlePanel.setText(helpItemTitle);
        helpItemDrawablePanel.setImageDrawable(helpItemDrawable);
        // Positions fall into four colour groups: 0, 5 and 7 use colour one; 1, 3 and 11 colour
        // two; 2, 4, 8 and 9 colour three; 6 and 10 colour four. Any other position keeps the
        // value 0.
        int color = 0;
        switch(tag) {
        case 0:
        case 5:
        case 7:
            color = context.getResources().getColor(R.color.help_info_full_item_color_one);
            break;

        case 1:
        case 3:
        case 11:
            color = context.getResources().getColor(R.color.help_info_full_item_color_two);
            break;

        case 2:
        case 4:
        case 8:
        case 9:
            color = context.getResources().getColor(R.color.help_info_full_item_color_three);
            break;

        case 6:
        case 10:
            color = context.getResources().getColor(R.color.help_info_full_item_color_four);
            break;
        }
        for (int i = 0; i < contentIds.length; i++) {
            TextView helpItemContentItem = new TextView(context);
            helpItemContentItem.setText("\"" + context.getString(contentIds[i]) + "\"");
            helpItemContentItem.setTextColor(color);
            // The text size is set in pixels from dipToPx of 10 dp, and the -2 width and height
            // mean wrap content, so each line takes only the room its text needs.
            helpItemContentItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, AssistUtils.dipToPx(context, 10F));
            helpItemContentItem.setPadding(0, 2, 0, 2);
            helpItemContentItem.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            helpItemContentPanel.addView(helpItemContentItem);
        }
    }

    public final View getView() {
        return view;
    }
}
