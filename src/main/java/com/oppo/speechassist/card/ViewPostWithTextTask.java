/*
 * Queued by CardHostImpl.postViewWithText with window flags 4. It builds the view for id through
 * the session's creator and, if a view comes back, passes it to the controller with the caller's
 * tag. A result without a view name leads to hideView, and one with a name leads to
 * showViewWithTags with both tags.
 */
package com.oppo.speechassist.card;

import android.view.View;

import com.oppo.speechassist.session.Session;

final class ViewPostWithTextTask implements Runnable {
    final CardHostImpl owner;
    final int id;
    final Session session;
    final String tag;
    final int flags;

    ViewPostWithTextTask(CardHostImpl owner, int resId, Session session, String tag, int flags) {
        this.owner = owner;
        this.id = resId;
        this.session = session;
        this.tag = tag;
        this.flags = flags;
    }

    @Override
    public void run() {
        ViewCreatorResult result = CardHostImpl.getCreatorResult(owner, id, session);
        if (null != result) {
            View tagView = result.getView();
            String tag2 = result.getViewName();
            if (null != tagView) {
                // tag2 is the creator's view name, while tag is the one the caller passed to
                // postViewWithText.
                if (null == tag2) {
                    owner.host.hideView(tagView, tag, flags);
                } else {
                    owner.host.showViewWithTags(tagView, tag2, tag, flags);
                }
            } 
        }
    }
}
