/*
 * Scrolling list of conversation views held in a ScrollAdjustLayout child. Most show, tip,
 * replace, rename and remove calls queue Runnable tasks in pendingOps and post them in order
 * unless flag 8 is set, so container changes happen on later messages. namedViews maps string keys
 * to shown views, and viewStack holds tip views pushed with flag 16. When a drawn view ends below
 * bottomMargin, one pendingScroll task brings it into view, and a newer scroll request cancels the
 * older one. Flag bits: 2 scroll on layout, 4 entrance animation, 8 defer, 16 push, 64 remove
 * stacked view.
 */
package com.oppo.speechassist.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.helper.helpinfo.HelpInfoView;
import com.oppo.speechassist.util.ViewAnimator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class MainScrollView extends ScrollView implements ViewDrawnListener, TipController {
    /**
     * Created in onFinishInflate; every method that touches it needs inflation to be finished.
     */
    ScrollAdjustLayout container;
    /**
     * A view whose bottom sits more than this far below the scroll top counts as out of view.
     */
    int bottomMargin;
    /**
     * At most one scroll task is pending. Each new one cancels this before it is posted, and
     * ScrollToViewTask sets it back to null after running.
     */
    Runnable pendingScroll;
    private boolean interceptDisabled;
    final Map namedViews = new HashMap();
    /**
     * Tasks waiting to be posted; flushPending drains it unless flag 8 holds them back.
     */
    private final LinkedBlockingDeque pendingOps = new LinkedBlockingDeque();
    private final Animation showAnimation;
    private final Animation hideAnimation;
    private HelpInfoView helpView;
    /**
     * Tip views pushed with flag 16; removeStackedView reads its head.
     */
    final LinkedBlockingDeque viewStack = new LinkedBlockingDeque();

    // Keeps the list short by dropping the oldest child; a leading media_audio view is spared.
    final void trimOldViews() {
        // One child is removed per call, so 16 children become 15.
        if (this.container.getChildCount() > 15) {
            View oldest = this.container.getChildAt(0);
            int index;
            if ("media_audio".equals(oldest.getTag(R.id.tag_request_type))) {
                if (this.container.getChildCount() < 2) {
                    return;
                }
                oldest = this.container.getChildAt(1);
                index = 1;
            } else {
                index = 0;
            }
            this.container.removeViewAt(index);
            // The removed view also leaves viewStack and the first namedViews key mapping to it,
            // so later lookups do not return a detached view.
            this.viewStack.remove(oldest);
            if (this.namedViews.containsValue(oldest)) {
                Iterator iterator = this.namedViews.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (((View) this.namedViews.get(key)).equals(oldest)) {
                        this.namedViews.remove(key);
                        break;
                    }
                }
            }
        }
    }

    /**
     * With flag 2 a ScrollOnLayoutListener is attached to the view's tree observer. The add tasks
     * call this before addView, so it is in place for the first layout.
     */
    final void addLayoutWatcher(int flags, View view) {
        if ((flags & 2) != 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(this, view));
        }
    }

    /**
     * With flag 64 the head of viewStack is removed from the container; peek leaves it on the
     * stack.
     */
    final void removeStackedView(int flags) {
        if ((flags & 64) != 0) {
            View top = (View) this.viewStack.peek();
            this.container.requestAdjust();
            this.container.removeView(top);
        }
    }

    public MainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSmoothScrollingEnabled(true);
        this.showAnimation = AnimationUtils.loadAnimation(context, R.anim.scroll_view_show_animation);
        this.hideAnimation = AnimationUtils.loadAnimation(context, R.anim.scroll_view_hide_animation);
        // The hide animation gets HideOnAnimationEndListener for its end callback.
        this.hideAnimation.setAnimationListener(new HideOnAnimationEndListener(this));
    }

    @Override
	protected void onFinishInflate() {
        // The container is built here, after the XML children are inflated, rather than in the
        // constructor.
        this.container = new ScrollAdjustLayout(getContext(), this);
        addView(this.container);
        getViewTreeObserver().addOnGlobalLayoutListener(new VisibleFrameHeightListener(this));
        super.onFinishInflate();
    }

    public final int getViewCount() {
        return this.container.getChildCount();
    }

    public final void setHelpView(HelpInfoView view) {
        this.helpView = view;
    }

    public final void hideHelp() {
        // 0 is View.VISIBLE and 8 is View.GONE. When help shows, it is closed and removed from
        // layout, and this view is shown with the show animation. helpView must be set through
        // setHelpView first.
        if (this.helpView.getVisibility() == 0) {
            this.helpView.hidePanel();
            this.helpView.setVisibility(8);
            setVisibility(0);
            animateIn();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the event still goes to ScrollView, but false is returned so children
        // keep receiving the gesture.
        if (this.interceptDisabled) {
            super.onInterceptTouchEvent(ev);
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean isShowing(String tag) {
        // A key counts as showing while namedViews holds a non-null view for it.
        return ((View) this.namedViews.get(tag)) != null;
    }

    @Override
    public final void showView(View view, int flags) {
        if (view != null) {
            // Flag 4 starts the entrance animation now, before the add task runs.
            if ((flags & 4) != 0) {
                ViewAnimator.playEntranceAnimation(view);
            }
            this.pendingOps.offer(new AddViewTask2(this, flags, view));
            flushPending(flags);
        }
    }

    private void flushPending(int flags) {
        boolean shouldFlush;
        // Flag 8 holds tasks in the queue, and the next call without it posts them all. For
        // example, showView with 8 and then showView with 0 posts both tasks, in order, on the
        // second call.
        if ((flags & 8) == 0) {
            shouldFlush = true;
        } else {
            shouldFlush = false;
        }
        if (shouldFlush) {
            int size = this.pendingOps.size();
            for (int i = 0; i < size; i++) {
                post((Runnable) this.pendingOps.poll());
            }
        }
    }

    @Override
    public final void showViewWithTag(View view, String key, int flags) {
        if (view != null && key != null) {
            if ((flags & 4) > 0) {
                ViewAnimator.playEntranceAnimation(view);
            }
            this.pendingOps.offer(new AddNamedViewTask(this, flags, view, key));
            flushPending(flags);
        }
    }

    @Override
    public final TipBubble createTip(CharSequence text, int flags) {
        // Level 1 is fixed here; createTipWithFlags takes the level from the caller.
        TipBubble newTip = new TipBubble(getContext(), this, text, 1, flags);
        View tipView = newTip.getContainer();
        // Flag 16 records the tip on viewStack at creation time, before its add task runs.
        if ((flags & 16) != 0) {
            this.viewStack.push(tipView);
        }
        if (tipView != null) {
            this.pendingOps.offer(new AddViewTask(this, flags, tipView));
            flushPending(flags);
        }
        return newTip;
    }

    @Override
    public final TipBubble createTipWithFlags(CharSequence text, int level, int flags) {
        TipBubble newTip = new TipBubble(getContext(), this, text, level, flags);
        View tipView = newTip.getContainer();
        if ((flags & 16) != 0 && tipView != null) {
            this.viewStack.push(tipView);
        }
        if (tipView != null) {
            // Differs from createTip only in the caller's level, the null check before pushing,
            // and AddViewDelayedTask, which runs the same steps as AddViewTask.
            this.pendingOps.offer(new AddViewDelayedTask(this, flags, tipView));
            flushPending(flags);
        }
        return newTip;
    }

    /**
     * Replaces, rather than hides, the view stored under key, putting view at the same child
     * index. The index is read now, but the replacement runs later. A missing key gives a null old
     * view and index -1, and the task then does nothing. The key is left unmapped afterwards.
     */
    @Override
    public final void hideView(View view, String key, int flags) {
        if (view != null && key != null) {
            View oldView = (View) this.namedViews.get(key);
            int index = this.container.indexOfChild(oldView);
            this.pendingOps.offer(new ReplaceViewTask(this, oldView, key, view, index));
            flushPending(flags);
        }
    }

    @Override
    public final void showViewWithTags(View view, String newKey, String oldKey, int flags) {
        // Without a new key this is a plain replacement under oldKey. With one, the view under
        // oldKey is swapped for view and stored under newKey.
        if (newKey == null) {
            hideView(view, oldKey, flags);
            return;
        }
        this.pendingOps.offer(new RenameViewTask(this, oldKey, newKey, view));
        flushPending(flags);
    }

    @Override
    public final View createViewWithTag(CharSequence text, String key, int flags) {
        // Builds a level-1 tip with flags 0 and uses its container to replace the view under key.
        View view = new TipBubble(getContext(), this, text, 1, 0).getContainer();
        hideView(view, key, flags);
        return view;
    }

    @Override
    public final void showText(String key, int flags) {
        if (key != null) {
            View view = (View) this.namedViews.get(key);
            if (view != null) {
                // The key is removed at once, so isShowing turns false before the view leaves the
                // container.
                this.namedViews.remove(key);
                this.pendingOps.offer(new RemoveViewTask(this, view));
                flushPending(flags);
            }
        }
    }

    @Override
    public final void clear() {
        this.container.removeAllViews();
        this.namedViews.clear();
        this.viewStack.clear();
        this.container.setExtraHeight(0);
    }

    @Override
    public final void onViewDrawn(View view) {
        // Only views ending more than bottomMargin below the scroll top are followed. A running
        // animation delays the scroll until it ends: start 1000, duration 300 and now 1100 give a
        // 200 ms delay. An animation with start time 0 or less waits its full duration. With no
        // animation, or one already finished, the scroll is posted at once.
        if (isBelowThreshold(view.getBottom())) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                long startTime = animation.getStartTime();
                long duration = animation.getDuration();
                if (startTime > 0) {
                    long remain = (startTime + duration) - AnimationUtils.currentAnimationTimeMillis();
                    if (remain > 0) {
                        scrollToViewDelayed(view, remain);
                        return;
                    }
                } else {
                    scrollToViewDelayed(view, duration);
                    return;
                }
            }
            removeCallbacks(this.pendingScroll);
            this.pendingScroll = new ScrollToViewTask(this, view);
            post(this.pendingScroll);
        }
    }

    /**
     * Cancels any pending scroll so only this bottom scroll runs.
     */
    public final void scrollToBottom() {
        removeCallbacks(this.pendingScroll);
        this.pendingScroll = new ScrollToBottomTask(this);
        post(this.pendingScroll);
    }

    private void scrollToViewDelayed(View view, long delay) {
        removeCallbacks(this.pendingScroll);
        this.pendingScroll = new ScrollToViewTask(this, view);
        postDelayed(this.pendingScroll, delay);
    }

    /**
     * bottom 900, scrollY 200, margin 600: 700 > 600, so the view counts as below.
     */
    final boolean isBelowThreshold(int y) {
        return y - getScrollY() > this.bottomMargin;
    }

    final int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    @Override
    public final void setInterceptDisabled(boolean disabled) {
        this.interceptDisabled = disabled;
    }

    public final void animateIn() {
        startAnimation(this.showAnimation);
    }

    public final void animateOut() {
        startAnimation(this.hideAnimation);
    }
}
