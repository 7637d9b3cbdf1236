package com.oppo.speechassist.main;

import com.oppo.speechassist.R;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.oppo.speechassist.util.ViewAnimator;

/**
 * Tip bubbles for partial results or error messages.
 */
public final class TipBubble {

    /** Android context. */
    private Context context;

    /** Tip text view. */
    TextView messageView;

    /** Callback when drawn. */
    ViewDrawnListener callback;

    /** The layout inflater. */
    private LayoutInflater inflater;

    /** A timer for controlling the display of loading dots. */
    CountDownTimer dotsTimer;

    /** Tip type. */
    private int type;

    /** View containing tip and support view. */
    View container;

    /** Whether loading dots are shown once the tip has entered. */
    boolean persistent;

    /**
     * Constructor.
     * 
     * @param context
     *            Android context.
     * @param callback
     *            The callback when the view is drawn.
     * @param sequence
     *            The tip text
     * @param type
     *            The type of tip
     * @param flags
     *            The flags for creating the tip
     */
    public TipBubble(Context context, ViewDrawnListener callback, CharSequence sequence, int type, int flags) {
        this.context = context;
        this.type = type;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        ViewGroup container = null;
        // Bit 1 of flags starts loading dots once the enter animation ends.
        if ((flags & 1) > 0) {
            persistent = true;
        }
        // With null text no views are made and getContainer returns null.
        if (sequence != null && sequence.length() > 0) {
            switch (this.type) {
            case 1:
                // Type 1 uses the normal layout and type 2 the warning layout. Any other type
                // leaves container null.
                container = (ViewGroup)inflater.inflate(R.layout.tip_entering_normal, null);
                break;
            case 2:
                container = (ViewGroup)inflater.inflate(R.layout.tip_entering_warning, null);
                break;
            default:
                break;
            }
            type = this.type;
            this.messageView = new TipTextView(this.context, type);
            this.messageView.setText(sequence);
            if (sequence instanceof Spannable) {
                // Lets clickable spans in Spannable text respond to taps.
                this.messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (type == 2) {
                // Type 2 waits for layout because its animation pivots on the measured width. The
                // text goes in at index 0, ahead of the layout's own children.
                this.messageView.getViewTreeObserver().addOnGlobalLayoutListener(new TipAnimatedLayoutListener(this, this.messageView, container));
                container.addView(this.messageView, 0);
            } else if (type == 1) {
                // Type 1 pivots at x 0, so it can start before measurement. Its end listener
                // starts the loading dots.
                ViewAnimator.playPivotAnimation(this.messageView, 60.0f, 0,
                        12.0f, new TipEnterAnimationListener(this, container, this.messageView));
                container.addView(this.messageView);
            }
            this.container = container;
        }
    }

    /**
     * Returns the tip container.
     * 
     * @return The tip container
     */
    public final View getContainer() {
        return this.container;
    }

    /**
     * Stops the loading dots and keeps them from starting again.
     */
    public final void dismiss() {
        if (dotsTimer != null) {
            // cancel does not call onFinish, so it is called here to restore the original text and
            // line count.
            dotsTimer.cancel();
            dotsTimer.onFinish();
        }
        // Keeps the dots from starting if the enter animation has not ended yet.
        persistent = false;
    }

    /**
     * Adds the view at the bottom of the tip container and apply bottom margin
     * to the tip view to keep the tip view in view.
     * 
     * @param view
     *            The view to add at the bottom
     * @param bottomMargin
     *            Bottom margin to apply
     */
    public final void applyBottomMargin(View view, int bottomMargin) {
        // Only FrameLayout containers, which come from type 1, take the extra view; otherwise this
        // does nothing.
        if (container instanceof FrameLayout) {
            ViewGroup.LayoutParams layoutParams = messageView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)layoutParams;
                marginParams.bottomMargin = bottomMargin;
                // A height of 0 means the tip has not been measured yet.
                int height = messageView.getMeasuredHeight();
                // not measured yet: wait for the layout pass
                if (height == 0) {
                    messageView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new TipPositionListener(this, view, bottomMargin));
                } else {
                    addSpaceAndView(view, bottomMargin, height);
                }
            }
        }
    }

    /**
     * Adds spaces and add the view to the bottom of tip container. This method
     * is invoked by applyBottomMargin or by TipPositionListener.
     * 
     * @param view
     *            The view to add at the bottom
     * @param bottomMargin
     *            Bottom margin to apply
     * @param height
     *            The height of the tip view
     */
    final void addSpaceAndView(View view, int bottomMargin, int height) {
        View space = new View(context);
        // The spacer is as tall as the tip plus the margin, e.g. an 80 px tip with a 20 px margin
        // gives 100 px. Its tag is what removeFromContainer looks up.
        space.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bottomMargin + height));
        space.setTag("space");
        FrameLayout container = (FrameLayout)this.container;
        container.addView(space);
        container.addView(view);
        // After the added view's first layout, the container is reported as drawn.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new TipRemoveListener(this, view));
    }

    /**
     * Removes the view and the spacer from the container and resets the
     * bottom margin.
     * 
     * @param view
     *            The view to be removed
     */
    public final void removeFromContainer(View view) {
        if (container instanceof FrameLayout) {
            ViewGroup.LayoutParams layoutParams = messageView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)layoutParams;
                marginParams.bottomMargin = 0;
                FrameLayout container = (FrameLayout)this.container;
                // Removes the first view tagged "space", so each call removes one spacer.
                View view2 = container.findViewWithTag("space");
                if (view2 != null) {
                    container.removeView(view2);
                }
                container.removeView(view);
            }
        }
    }
}
