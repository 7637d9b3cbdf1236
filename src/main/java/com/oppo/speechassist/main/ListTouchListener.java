/*
 * Sets a CardHost's flag from the touches on a list, through setFlag. A down sets the flag and
 * saves the start Y, and an up or cancel clears it. On each move the flag is off when the whole
 * list fits, or when the list is at an edge and the finger pushes toward that edge. Otherwise it
 * is on. The event is never consumed.
 */
package com.oppo.speechassist.main;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.util.Logger;

public final class ListTouchListener implements View.OnTouchListener {

    private CardHost listener;
    private boolean atTop;
    private boolean atBottom;
    private float downY;

    public ListTouchListener(CardHost hostListener) {
        this.listener = hostListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int downward = 0;
        // Touches on views that are not an AbsListView leave the flag as it is.
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView)view;
            switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.verbose("list onTouch", "MotionEvent.ACTION_DOWN");
                // downY is refreshed on every touch start, wherever it begins.
                atTop = isAtTop(listView);
                atBottom = isAtBottom(listView);
                downY = motionEvent.getY();
                listener.setFlag(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.verbose("list onTouch", "MotionEvent.ACTION_UP\n----------------------");
                atBottom = false;
                atTop = false;
                downY = 0;
                listener.setFlag(false);
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.verbose("list onTouch", "MotionEvent.ACTION_MOVE");
                // Edges are read again on each move, because the list may have scrolled since the
                // down event.
                atTop = isAtTop(listView);
                atBottom = isAtBottom(listView);
                // 1 when the finger moved down since the down event
                if (motionEvent.getY() - downY > 0)
                    downward = 1;
                else
                    downward = 0;
                // Top and bottom at once means all items fit, so there is nothing to scroll and
                // the flag goes off.
                if (atBottom && atTop) {
                    listener.setFlag(false);
                } else if (atBottom) {
                    if (downward != 0) {
                        listener.setFlag(true);
                    } else
                        listener.setFlag(false);
                } else if (atTop) {
                    if (downward == 0) {
                        listener.setFlag(true);
                    } else
                        listener.setFlag(false);
                } else if (!atBottom && !atTop) {
                    listener.setFlag(true);
                } else {
                    listener.setFlag(false);
                }
                break;
            default:
                break;
            }
        }
        // Returning false leaves the event to the list's own scrolling.
        return false;
    }

    /**
     * At the top when item 0 is the first visible item and its view starts at or below the list's
     * top edge. With no child views, only the position check counts.
     */
    private static boolean isAtTop(AbsListView absListView) {
        View firstChild = absListView.getChildAt(0);
        return absListView.getFirstVisiblePosition() == 0 && (firstChild == null || firstChild.getTop() >= 0);
    }

    /**
     * At the bottom when the last adapter item is visible and its view ends within the measured
     * height. E.g. 10 items, last visible position 9, child bottom 480 and height 500 give true.
     */
    private static boolean isAtBottom(AbsListView absListView) {
        View lastChild = absListView.getChildAt(absListView.getChildCount() - 1);
        return absListView.getLastVisiblePosition() == absListView.getCount() - 1
                && (lastChild == null || lastChild.getBottom() <= absListView
                        .getMeasuredHeight());
    }

}
