package com.oppo.speechassist.card;

import android.os.Handler;
import android.view.View;

import com.oppo.speechassist.main.TipBubble;
import com.oppo.speechassist.session.Session;

/**
 * Flags passed in are caller flags, which the implementation translates to window flags before
 * they reach the tip controller.
 */
public interface CardHost {
    /**
     * Create a view from string resource Id
     * 
     * @param id the string resource Id
     * @return  the created view
     */
    View createTextViewFromRes(int id, int flags);

    /**
     * Create a view from string resource Id with the given tag
     * 
     * @param id the string resource Id
     * @return  the created view
     */
    View createViewFromRes(int id, String tag, int flags);

    /**
     * Create a view from the given panel content
     * 
     * @return  the created view
     */
    View createTextView(CharSequence panelContent, int flags);
    /**
     * Create a view with the given panel content
     * 
     * @return  the created view
     */
    View createIconView(CharSequence panelContent, int ttsId, int icon);
    
    View createViewWithFlags(CharSequence panelContent, int ttsId, int flags);
    TipBubble createInfoView(CharSequence panelContent);
    
    /**
     * Display the view built by the {@link ViewCreator} corresponding to the
     * session
     * 
     * @param id the view type passed to the creator
     * @param session the current session
     */
    void postView(int id, int flags, Session session);
    /**
     * Shows a fixed short toast, the high-pitch-voice message.
     */
    void showToast();

    /**
     * The tag travels to the host together with the creator's own view name.
     */
    void postViewWithText(int id, String tag, Session session);
    void showText(String text, int flags);
    void showViewWithTag(View view, String tag);
    void setFlag(boolean flag);
    boolean hasOption(String option);
    /** @return the handler used to post view updates */
    Handler getHandler();
    /**
     * With a null session the card is created without a close button or timer cleanup.
     */
    View createButtonView(CharSequence panelContent, Session session, int flags);
}
