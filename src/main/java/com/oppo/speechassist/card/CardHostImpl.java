/*
 * Builds and shows assistant cards by turning caller flag bits into the window flags the
 * TipController takes, then forwarding to it. postView and postViewWithText defer their work to
 * one handler: the queued task looks up the ViewCreator for the session's info, builds the view,
 * and gives it to the controller with or without a tag. createButtonView also registers a session
 * callback that later removes the close button, dismisses the card, or both. That callback's task
 * uses the same handler and removes the delayed margin task from it.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.oppo.speechassist.R;
import com.oppo.speechassist.main.TipBubble;
import com.oppo.speechassist.main.TipController;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.AssistUtils;

/**
 * A facade that helps to create panels through a {@link TipController}.
 */
public final class CardHostImpl implements CardHost {
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this object; every posted task and the card timer work run on that thread.
     */
    private final Handler handler = new Handler(); 
    final TipController host;
    final Context context;

    /**
     * Used by both post tasks: picks the creator from the session's info and asks it for the view
     * with the given id, so the session must be non-null; a null result means nothing is shown.
     */
    static ViewCreatorResult getCreatorResult(CardHostImpl owner, int id,
            Session session) {
        return ViewCreatorFactory.getViewCreator(session.getInfo())
                .createView(id, session, owner.context);
    }

    public CardHostImpl(Context context, TipController host) {
        this.host = host;
        this.context = context;
    }

    @Override
    public boolean hasOption(String option) {
        return host.isShowing(option);
    }

    @Override
    public void postView(int id, int flags, Session session) {
        // The view is built inside the posted task, so the creator runs on the handler's thread
        // rather than the caller's.
        int windowFlags = toWindowFlags(flags);
        handler.post(new ViewPostTask(this, id, session, windowFlags));
    }

    @Override
    public void postViewWithText(int id, String tag, Session session) {
        // No caller flags are passed, so the window flags here are always the base value 4.
        int windowFlags = toWindowFlags(0);
        handler.post(new ViewPostWithTextTask(this, id, session, tag, windowFlags));
    }

    /**
     * Always starts from 4, then maps bit 8 to 8, bit 4 to 2 and bit 0x10 to 0x40, dropping all
     * other bits. Example: flags 0x1C gives 4 | 8 | 2 | 0x40 = 0x4E, and flags 0 gives 4.
     */
    private static int toWindowFlags(int flags) {
        int windowFlags = 4;
        if ((flags & 8) != 0) {
            windowFlags |= 8;
        }
        if ((flags & 4) > 0) {
            windowFlags |= 2;
        }
        if ((flags & 0x10) > 0) {
            windowFlags |= 0x40;
        }
        return windowFlags;
    }

    @Override
    public void showText(String text, int flags) {
        int windowFlags = toWindowFlags(flags);
        host.showText(text, windowFlags);
    }

    @Override
    public View createTextViewFromRes(int id, int flags) {
        return createTextView(context.getText(id), flags);
    }

    @Override
    public View createTextView(CharSequence panelContent, int flags) {
        int windowFlags = toWindowFlags(flags);
        return host.createTip(panelContent, windowFlags).getContainer();
    }

    @Override
    public View createIconView(CharSequence panelContent, int ttsId, int icon) {
        // the icon drawable is loaded but not attached to the view
        context.getResources().getDrawable(icon);
        return createViewWithFlags(panelContent, ttsId, 0);
    }

    @Override
    public View createViewWithFlags(CharSequence panelContent, int ttsId, int flags) {
        int windowFlags = toWindowFlags(flags);
        return host.createTipWithFlags(panelContent, ttsId, windowFlags).getContainer();
    }

    @Override
    public View createViewFromRes(int id, String tag, int flags) {
        String tagStr = context.getString(id);
        int windowFlags = toWindowFlags(flags);
        return host.createViewWithTag(tagStr, tag, windowFlags);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View createButtonView(CharSequence panelContent, Session session, int flags) {
        // Unlike toWindowFlags, this starts from 0, not 4, and also maps bit 1: bit 1 gives 1 and
        // turns on auto-close, bit 4 gives 2, and bit 0x10 gives 0x40.
        boolean autoClose = false;
        int windowFlags = 0;
        if ((flags & 1) > 0) {
            windowFlags |= 1;
            autoClose = true;
        }
        if ((flags & 4) > 0) {
            windowFlags |= 2;
        }
        if ((flags & 0x10) > 0) {
            windowFlags |= 0x40;
        }
        
        // 0x10 is always set for button cards, so flags 3 gives 0x11 with auto-close on.
        windowFlags |= 0x10;
        TipBubble card = host.createTipWithFlags(panelContent, 1, windowFlags);

        // Without a session, no close button and no timer callback are added, whatever the flag
        // bits say.
        if (session != null) {
            ImageButton view = null;
            boolean closeOnClick = false;
            CardHideTask hideTask = null;
            // Bit 2 adds a close button 118.667 by 30 dp, anchored bottom-left with a 10 dp left
            // margin and 2 dp top padding.
            if ((flags & 2) > 0) {
                view = new ImageButton(context);
                int width = AssistUtils.dipToPx(context, 118.667F);
                int height = AssistUtils.dipToPx(context, 30.0F);
                int margin = AssistUtils.dipToPx(context, 10.0F);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.leftMargin = margin;
                int padding = AssistUtils.dipToPx(context, 2.0F);
                view.setLayoutParams(params);
                view.setPadding(0, padding, 0, 0);
                view.setBackgroundResource(R.drawable.card_close_background);
                view.setImageResource(R.drawable.card_close);
                view.setOnClickListener(new CardCloseClickListener(this, session));
                
                // The margin task is kept so the timer callback can remove it from the handler if
                // it has not run yet.
                hideTask = new CardHideTask(this, view, card);
                handler.postDelayed(hideTask, 500);
                closeOnClick = true;
            }

            // The callback is registered only when there is something to undo; with auto-close
            // alone, view and hideTask stay null, and CardTimerTask leaves them alone because
            // closeOnClick is false.
            if (autoClose || closeOnClick) {
                CardTimerCallback timerCallback = new CardTimerCallback(handler, autoClose, closeOnClick);
                timerCallback.view = view;
                timerCallback.card = card;
                timerCallback.postTimerRunnable = hideTask;
                session.addCallback(timerCallback);
            }
        }
        return card.getContainer();
    }

    @Override
    public void setFlag(boolean flag) {
        host.setInterceptDisabled(flag);
    }

    @Override
    public void showViewWithTag(View view, String tag) {
        host.showViewWithTag(view, tag, 4);
    }

    @Override
    public TipBubble createInfoView(CharSequence panelContent) {
        // Window flags 16 and TTS id 1 are set directly here instead of through toWindowFlags, so
        // the base 4 is not added.
        return host.createTipWithFlags(panelContent, 1, 16);
    }

    @Override
    public void showToast() {
        Toast.makeText(context, R.string.high_pitch_voice, Toast.LENGTH_SHORT).show();
    }
}
