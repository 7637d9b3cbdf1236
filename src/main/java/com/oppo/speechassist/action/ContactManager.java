/*
 * Handles contact requests, both first requests and follow-up turns. The previousOper session
 * attribute picks the route. With no previous operation, a CONTACTS request either opens a
 * new-contact card or searches for the recognised names. After "call_oper" or "message_oper", the
 * spoken text itself is searched. resolveContact runs the search through ContactsQuery and then
 * reports no match, calls or messages a single match, or posts a ContactListTask. That task reads
 * matchedContacts and telSmsHelper from this instance, so both fields must be set before it is
 * posted.
 */
package com.oppo.speechassist.action;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Contacts;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.helper.telandsms.ContactsQuery;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.util.AssistUtils;
import com.oppo.speechassist.util.InteractiveBroadcasts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ContactManager extends Action2 {

    /**
     * Names to search for; rebuilt on every resolveContact call, and its first entry becomes the
     * list title in ContactListTask.
     */
    List matchedContacts;

    /**
     * Lookup helper from the latest resolveContact call; ContactListTask passes it on to the list
     * view as the "help" attribute.
     */
    ContactsQuery telSmsHelper;

    @Override
    public final void action(Session session, Context context)
            throws InterruptedException {
        ActionType info = session.getInfo();
        // Null means a fresh request; "call_oper" or "message_oper" mean the user is answering a
        // call or message prompt, and any other value does nothing here.
        String previousOper = (String) session.getAttribute("previousOper");
        if (previousOper == null) {
            String rawText = session.getResult().getRawText();
            // Empty text is treated like null, so the create branch falls back to its default
            // prompt.
            if (rawText == null || rawText.equals("")) {
                rawText = null;
            }
            switch (info) {
            case CONTACTS:
                String keyword = session.getAction().getText(1);
                final RecognizeResult result = session
                        .getResult();
                // The keyword "create" opens the new-contact card; any other keyword searches for
                // contacts.
                if (keyword.equals("create")) {
                    String prompt = rawText;
                    if (prompt == null) {
                        prompt = context.getResources().getString(
                                R.string.creating_contact);
                    }
                    final CardHost cardHost = session.getState();
                    context.getResources()
                            .getDrawable(R.drawable.contact_icon);
                    cardHost.createButtonView(prompt, session, 0);
                    // The edit view is inflated with View.GONE, and only when the card host
                    // reports the contactEditView option.
                    if (session.getState().hasOption("contactEditView")) {
                        session.getState().createViewFromRes(2131362205,
                                "contactEditView", View.GONE);
                    }

                    final Parcelable[] parcelables = result
                            .getParcelables();

                    // The card is prefilled from the first Contacts parcelable only: its first
                    // name and its label as the number. Without such a parcelable the name and
                    // number attributes are left as they are.
                    if (parcelables != null
                            && parcelables.length > 0
                            && parcelables[0] instanceof Contacts) {
                        Contacts contacts = (Contacts) parcelables[0];
                        String[] names = contacts.getNames();
                        String number = contacts.getLabel();
                        session.putAttribute("name", names[0]);
                        session.putAttribute("number", number);
                    }
                    // Posts view 2 of group 20, the same group in which ContactListTask posts view
                    // 1 and the message path posts view 3.
                    session.getState().postView(2, 20, session);
                }
                else {
                    // With no recognition result there is nothing to match, so only the home_phone
                    // string is shown and spoken.
                    if (result == null) {
                        final String message = context.getString( R.string.home_phone);
                        session.getEngine().setText(message);
                        CardHost cardHost = session.getState();
                        context.getResources()
                                .getDrawable(R.drawable.contact_icon);
                        cardHost.createButtonView(message, session, 3);
                    } else {
                        this.resolveContact(context, session, rawText,
                                result, null);
                    }
                }
                break;
            default:
                break;
            }
        } else {
            if (previousOper.equals("call_oper")) {
                // Follow-up turn: the whole recognised text is searched as voice, with no
                // parcelables (result is null).
                String prompt = context.getString(R.string.dialog_client_cantElucidate);
                final String voice = session.getResult().getText();
                resolveContact(context, session, prompt, null, voice);
            }else{
                // A previousOper that is neither call nor message gets no response.
                if (previousOper.equals("message_oper")) {
                    final String voice = session.getResult().getText();
                    String prompt = context.getString(R.string.dialog_client_cantElucidate);
                    resolveContact(context, session, prompt,
                            null, voice);
                }
            }
        }
    }

    @Override
    public final void release() {
    }

    /**
     * Searches contacts for the names in result and/or the spoken voice text, then acts on the
     * outcome; prompt is shown on the card and defaults to the cantElucidate string when null.
     */
    private void resolveContact(Context context,
            Session session, String prompt,
            RecognizeResult result, String voice)
            throws InterruptedException {
        String previousOper = (String) session.getAttribute("previousOper");
        String message;

        if (previousOper != null){
            if(previousOper.equals("call_oper")){
                // a spoken number made only of digits is dialled directly
                char[] chars = voice.toCharArray();
                // allDigits starts false for an empty string, so "" is never dialled; "13800"
                // passes every '0'..'9' test and is dialled, while "138-00" fails at '-'.
                boolean allDigits = chars.length > 0;
                int i = 0;
                while (i < chars.length) {
                    if (chars[i] > '9' || chars[i] < '0'){
                        allDigits = false;
                        break;
                    }
                    i++;
                }
                if (allDigits){
                    message = context.getResources().getString(R.string.call_to) + voice;
                    final CardHost cardHost = session.getState();
                    context.getResources()
                            .getDrawable(R.drawable.contact_icon);
                    cardHost.createButtonView(message, session, 3);

                    session.getEngine().setText(message);
                    // Blocks the calling thread three seconds between setting the spoken text and
                    // dialling; an interrupt throws InterruptedException here, so the number is
                    // not called.
                    TimeUnit.SECONDS.sleep(3);
                    AssistUtils.callNumber(context, voice);
                    InteractiveBroadcasts.sendCompleted(context);
                    session.getState().createTextViewFromRes(R.string.call_manager, 16);
                    // A number that was dialled directly skips the contact search.
                    return;
                }
            }
        }

        if (prompt == null) {
            prompt = context.getResources().getString(
                    R.string.dialog_client_cantElucidate);
        }

        // The prompt is spoken only for a non-null previousOper other than call or message;
        // otherwise it is just shown on the card.
        if (previousOper != null && !previousOper.equals("call_oper") &&
                !previousOper.equals("message_oper")){
        	session.getEngine().setText(prompt);
        }

        final CardHost cardHost = session.getState();
        context.getResources().getDrawable(
                R.drawable.contact_icon);
        cardHost.createButtonView(prompt, session, 3);

        // Fresh objects on each call mean a posted ContactListTask sees this request's lookup
        // rather than an earlier one.
        telSmsHelper = new ContactsQuery(context);
        matchedContacts = new ArrayList();

        if (result != null && result.getParcelables() != null
                && result.getParcelables().length > 0
                && result.getParcelables()[0] instanceof Contacts) {
            matchedContacts = Arrays.asList(((Contacts) result
                    .getParcelables()[0]).getNames());
        }

        //add the voice which provided the call_to , message_to or send_message
        if(voice != null){
            // The spoken text is searched as one more name next to any recognised names.
            matchedContacts.add(voice);
        }

        telSmsHelper.loadContacts(matchedContacts);
        Handler handler = session.getHandler();

        // No number found: the no-match text is shown and spoken and completion is broadcast.
        if (telSmsHelper.getNumbers().size() == 0) {
            session.getState().createTextViewFromRes(R.string.contact_search_no_match, 16);
            session.getEngine().setText(context.getString(R.string.contact_search_no_match));
            InteractiveBroadcasts.sendCompleted(context);
        // one name, one number
        } else if (telSmsHelper.getNames().size() == 1&&telSmsHelper.getNumbers().size() == 1&&previousOper!=null) {
             if(previousOper.equals("call_oper")){
                 message = context.getResources().getString(R.string.call_to) + (String) telSmsHelper.getNames().get(0);
                 session.getEngine().setText(message);
                 TimeUnit.SECONDS.sleep(3);
                 AssistUtils.callNumber(context,(String) telSmsHelper.getNumbers().get(0));
                 InteractiveBroadcasts.sendCompleted(context);
                 session.getState().createTextViewFromRes(R.string.call_manager, 16);

             }else{
                 if(previousOper.equals("message_oper")){
                     // The one number is handed to the message view through contactNum.
                     session.putAttribute("contactNum", telSmsHelper.getNumbers().get(0));
                     session.getState().postView(3, 20, session);
                 }
             }

         } else {
             // show the list to pick a contact for the call or message
             handler.post(new ContactListTask(this, session, previousOper));
        }
    }

}
