/*
 * Handles a session result by first asking SettingManagerHelper for reply text and, only when it
 * has none and the session type is DIALOG, taking a DialogHelper reply instead. The dialog path
 * shows the reply, installs a CompletionValidator on the session engine and speaks it. Every other
 * path shows and speaks the reply, then runs the helper's executeAction. When that returns false
 * for an OTHER result, it shows a not-found card or opens the first detail's link or a web search.
 */
package com.oppo.speechassist.action;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Dialog;
import com.oppo.speechassist.helper.DialogHelper;
import com.oppo.speechassist.helper.SettingManagerHelper;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class BluetoothHelper extends Action2 {
    /**
     * Static, so all instances share it; each construction reassigns it from getDefaultAdapter.
     */
    public static BluetoothAdapter adapter;
    /**
     * Last DialogHelper reply; kept across calls and overwritten only in the DIALOG case.
     */
    private String dialogReply = null;
    /**
     * True only when the settings helper had no result text and the session type was DIALOG.
     */
    private boolean isDialog = false;
    /**
     * Set in the dialog branch so CompletionValidator can remove itself from this engine.
     */
    SpeechEngine engine;

    public BluetoothHelper() {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public final void action(Session session, Context context)
            throws UnsupportedEncodingException, InterruptedException {
        Logger.info("speech SettingsManager", "SettingsManager");
        String replyText = null;
        Logger.info("speech SettingsManager", "getReplyText");

        // Cleared first so an earlier DIALOG call cannot route this one into the dialog branch.
        isDialog = false;

        SettingManagerHelper settingHelper = new SettingManagerHelper(context,
                session);
        // A non-null settings result wins, so the action type is checked only when the helper has
        // nothing.
        if (settingHelper.getResultText(context) != null) {
            replyText = settingHelper.getResultText(context);
        } else {
            ActionType result_action = session.getInfo();
            // OTHER and all remaining types leave replyText null.
            switch (result_action) {
            case DIALOG:
                isDialog = true;
                dialogReply = new DialogHelper().getReply(context, session);
                replyText = dialogReply;
                break;
            case OTHER:
                break;
            default:
                break;
            }
        }

        // Dialog branch: card style 0, then a validator that sends the completed broadcast on its
        // first callback, then the reply is spoken.
        if (isDialog) {
            CardHost cardHost = session.getState();
            loadIcon(session, context);
            cardHost.createButtonView(replyText, session, 0);
            engine = session.getEngine();
            CompletionValidator validator = new CompletionValidator(this, context);
            // Added before setText; CompletionValidator removes itself on whichever callback comes
            // first.
            engine.addValidator(validator);
            engine.setText(replyText);
        } else {
            CardHost cardHost = session.getState();
            loadIcon(session, context);
            cardHost.createButtonView(replyText, session, 3);
            session.getEngine().setText(replyText);
            // A fresh helper runs executeAction; the fallback below runs only when it returns
            // false.
            if (!new SettingManagerHelper(context, session)
                    .executeAction(context)) {
                ActionType actionType = session.getInfo();
                Parcelable[] details = session.getResult().getDetails();
                switch (actionType) {
                case OTHER:
                    String status = session.getResult().getStatus();
                    Logger.info("speech SettingsManager", "status = " + status);
                    // status must be non-null here, since equals is called on it.
                    if (status.equals(context.getString(R.string.notfound))) {

                        CardHost cardHost2 = session.getState();
                        String text = context
                                .getString(R.string.find_nothing);
                        context.getResources().getDrawable(R.drawable.speech_fail);
                        cardHost2.createButtonView(text, session, 16);
                        session.getEngine().setText(
                                context.getString(R.string.find_nothing));
                    } else {
                        String url = null;
                        String query = null;
                        // Only a first detail of type Dialog supplies a target: its location is
                        // used as a URL and its time as search text.
                        if (details != null && details.length > 0
                                && details[0] instanceof Dialog) {
                            url = ((Dialog) details[0]).getLocation();
                            query = ((Dialog) details[0]).getTime();
                        }
                        // The URL wins; search runs only when location is null and time is not,
                        // e.g. time "a b" becomes word=a+b after encoding.
                        if (url != null) {
                            Logger.info("speech SettingsManager", "url = " + url);
                            Uri uri = Uri.parse(url);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK is set because context may not be an Activity.
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);
                        } else if (query != null) {
                            Uri uri = Uri
                                    .parse("http://wap.baidu.com/s?word="
                                            + URLEncoder.encode(query, "utf-8"));
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Picks an icon for the result content: the settings helper's icon if it has one, otherwise
     * speech_fail for DIALOG sessions, else null.
     */
    private static Drawable loadIcon(Session session, Context context) {

        Drawable drawable = null;
        String replyText = session.getResult().getContent();

        // getIconForContent is static, so this instance is not used for the lookup.
        new SettingManagerHelper(context, session);
        if (SettingManagerHelper.getIconForContent(replyText, context) != null) {
            drawable = SettingManagerHelper
                    .getIconForContent(replyText, context);
        } else {
            ActionType actionType = session.getInfo();
            switch (actionType) {
            case DIALOG:
                drawable = context.getResources().getDrawable(
                        R.drawable.speech_fail);
                break;
            default:
                break;
            }
        }
        return drawable;
    }

    /**
     * No resources are freed; the static adapter and the engine field stay set.
     */
    @Override
    public final void release() {
    }
}
