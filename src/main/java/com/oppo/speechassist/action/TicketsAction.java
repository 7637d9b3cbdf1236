package com.oppo.speechassist.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.Tickets;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

/**
 * Flight and train requests: shows and speaks the reply, then opens the ticket page the result
 * carries, as WebsiteManager opens a site.
 */
public final class TicketsAction extends Action2 {
    @Override
    public final void action(Session session, Context context) {
        RecognizeResult result = session.getResult();
        String replyText = result.getRawText();
        String url = null;
        Parcelable[] extras = result.getParcelables();
        if (extras != null && extras.length > 0 && extras[0] instanceof Tickets) {
            url = ((Tickets) extras[0]).getUrl();
        }
        CardHost display = session.getState();
        if (replyText != null && !replyText.equals("")) {
            display.createButtonView(replyText, session, 2);
            session.getEngine().setText(replyText);
        }
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(335544320);
            context.startActivity(intent);
        }
        InteractiveBroadcasts.sendCompleted(context);
    }
}
