/*
 * Queued by CardHostImpl.postView. On the handler thread it asks the session's creator for view
 * id, and if both a result and a view come back, it shows the view through the controller. The
 * view is tagged with the creator's view name when one is given. The flags were already mapped by
 * toWindowFlags.
 */
package com.oppo.speechassist.card;

import android.view.View;

import com.oppo.speechassist.session.Session;

final class ViewPostTask implements Runnable {
    final CardHostImpl owner;
    final int id;
    final Session session;
    final int flags;

    ViewPostTask(CardHostImpl owner, int resId, Session session, int flags) {
        this.owner = owner;
        this.id = resId;
        this.session = session;
        this.flags = flags;
    }

    @Override
    public void run() {
        ViewCreatorResult result = CardHostImpl.getCreatorResult(owner, id, session);
        if (null != result) {
            View tagView = result.getView();
            String tag = result.getViewName();
            if (null != tagView) {
                if (null == tag) {
                    owner.host.showView(tagView, flags);
                } else {
                    owner.host.showViewWithTag(tagView, tag, flags);
                }
            } 
        }
    }
}
