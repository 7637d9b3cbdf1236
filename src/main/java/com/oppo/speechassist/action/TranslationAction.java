/*
 * For TRANSLATION results, shows the text of the first Translation detail, or the noresult string
 * when that text is null, and then sends the completed broadcast.
 */
package com.oppo.speechassist.action;

import android.content.Context;
import android.os.Parcelable;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Translation;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

public final class TranslationAction extends Action2 {
    @Override
    public final void action(Session session, Context context) {
        ActionType actionType = session.getInfo();
        switch (actionType) {
        case TRANSLATION:
            Parcelable[] details = session.getResult().getDetails();

            // Requires a non-empty details array whose first element is a Translation.
            Translation tarns = (Translation) details[0];
            String replyText = tarns.getText();
            if (replyText != null) {
                session.getState().createTextView((CharSequence) replyText, 0);
            } else {
                session.getState().createTextViewFromRes(R.string.noresult, 0);
            }

            InteractiveBroadcasts.sendCompleted(context);
            break;
        default:
            // Other types show nothing and send no broadcast.
            break;
        }
    }

    @Override
    public final void release() {
    }
}
