/*
 * Operations a tip host offers: showing and hiding views, some keyed by one or two tags; creating
 * TipBubbles from text with a type and optional flags; checking whether a tag is showing; and
 * clearing.
 */
package com.oppo.speechassist.main;

import android.view.View;

public interface TipController {

    void showView(View child, int minWidth);

    void showText(String text, int flags);

    void setInterceptDisabled(boolean play);

    boolean isShowing(String tag);

    TipBubble createTipWithFlags(CharSequence text, int type, int flags);

    TipBubble createTip(CharSequence text, int type);

    void clear();

    View createViewWithTag(CharSequence child, String tag, int minWidth);

    void hideView(View child, String tag, int minWidth);

    void showViewWithTag(View child, String tag, int minWidth);

	void showViewWithTags(View child, String tag1, String tag2, int type);

}
