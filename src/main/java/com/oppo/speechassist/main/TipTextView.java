package com.oppo.speechassist.main;

import com.oppo.speechassist.R;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.oppo.speechassist.util.AssistUtils;

/**
 * Text view to display the partial result or error text.
 */
public final class TipTextView extends TextView {

    private final Context context;

    /** The tip type. */
    private final int type;

    /**
     * Constructs a tip text view. Sets drawable and layout params for the
     * specific tip type.
     * 
     * @param context
     *            Android context
     * @param type
     *            Tip type
     */
    public TipTextView(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        // The unit is sp.
        setTextSize(20.0f);
        setTextColor(Color.BLACK);
        ViewGroup.MarginLayoutParams params = null;
        // The params class must match the parent: type 1 sits in a FrameLayout and type 2 in a
        // LinearLayout.
        if (this.type == 1) {
            // Pixels are truncated, e.g. 6.667 dp at density 2 is 13.334, which becomes 13 px.
            float right = AssistUtils.dipToPx(this.context, 10);
            float left = AssistUtils.dipToPx(this.context, 6.667f);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams)params).gravity = Gravity.TOP | Gravity.LEFT;
            params.rightMargin = (int)right;
            params.leftMargin = (int)left;
            // White shadow offset 1 px right and down, with a blur radius of 2.
            setShadowLayer(2.0f, 1.0f, 1.0f, Color.WHITE);
            applyBackground(R.drawable.speech_bubble_white);
            setTextColor(getContext().getResources().getColor(R.color.tip_partial_result_text_color));
        } else if (this.type == 2) {
            float right = AssistUtils.dipToPx(this.context, 11.333f);
            float left = AssistUtils.dipToPx(this.context, 16);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams)params).gravity = Gravity.TOP | Gravity.LEFT;
            params.rightMargin = (int)right;
            params.leftMargin = (int)left;
            applyBackground(R.drawable.error_popup_background);
            setTextColor(getContext().getResources().getColor(R.color.tip_display_text_color));
        }
        setLayoutParams(params);
    }

    /**
     * Sets the background resource of the text view and sets gravity to
     * TOP LEFT.
     * 
     * @param id
     *            Background resource ID
     */
    private void applyBackground(int id) {
        // Replaces the CENTER_VERTICAL gravity set in the constructor.
        setGravity(Gravity.TOP | Gravity.LEFT);
        setBackgroundResource(id);
    }
}
