/*
 * Drives the call, contact, SMS and reminder jobs end to end through Main's speak button, and
 * tests a few branches directly on the action classes with a FakeSession. Before each test, three
 * phone rows are seeded into a Robolectric-built provider registered under the contacts authority.
 * The end-to-end tests queue a cloud result document in MscEngine, start speech through AppHost,
 * and idle the app until a view, a spoken line or an activity start appears. The Messages provider
 * keeps all SMS boxes in one table, so tests can count where a message was filed after a send
 * succeeds or fails.
 */
package com.oppo.speechassist.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;
import android.app.Activity;

import com.iflytek.business.speech.msc.impl.MscEngine;
import com.oppo.speechassist.AppHost;
import com.oppo.speechassist.Main;
import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Reminder;
import com.oppo.speechassist.engine.info.Sms;
import com.oppo.speechassist.helper.telandsms.SmsSender;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

/** The call, contacts, SMS and reminder jobs from Main's speak button. */
@RunWith(RobolectricTestRunner.class)
public class CallsAndMessagesJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before every test, so each test starts with exactly the three seeded rows in a fresh
     * in-memory database.
     */
    private Contacts contacts;

    @Before
    public void seedContacts() {
        // Creating the provider under the contacts authority makes the app's resolver queries on
        // contact URIs reach this table.
        contacts = Robolectric.buildContentProvider(Contacts.class)
                .create("com.android.contacts").get();
        // The first two names overlap. TelephoneActionTest shows that the shorter one yields two
        // matches, while the longer one and the third name each resolve to a single number.
        contact("张三", "13800000001");
        contact("张三丰", "13800000002");
        contact("李四", "13900000003");
    }

    @After
    public void closeContacts() throws Exception {
        // Closes only this test's database; the next @Before builds a new provider and database.
        contacts.db.close();
    }

    private void contact(String name, String number) {
        contact(contacts, name, number);
    }

    /**
     * Static so the Contacts provider's own insert can reuse it. It writes straight to the table,
     * bypassing any provider insert override.
     */
    static void contact(Contacts contacts, String name, String number) {
        ContentValues v = new ContentValues();
        v.put("display_name", name);
        v.put("data1", number);
        contacts.db.insert("phones", null, v);
    }

    /**
     * The phone rows the lookups read; the editor's raw contact and data rows (name, then
     * number, both in data1) become one more phone row.
     */
    public static class Contacts extends FakeSession.ContactsProvider {
        /**
         * Holds the name from the last structured-name row until a phone row arrives. The editor
         * must insert the name before the number, or the phone row gets a null or stale name.
         */
        private String name;

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // Both row kinds carry their value in data1, and the mimetype decides which one it is.
            // Any other row, such as the raw contact, is ignored but still answered with a URI.
            if (StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString("mimetype"))) {
                name = v.getAsString("data1");
            } else if (Phone.CONTENT_ITEM_TYPE.equals(v.getAsString("mimetype"))) {
                contact(this, name, v.getAsString("data1"));
            }
            // Every insert answers with the same id 1, whatever was stored.
            return Uri.withAppendedPath(uri, "1");
        }
    }

    /** A cloud result document: the user's words, the focus, the operation, tip and the rest. */
    static String doc(String words, String focus, String operation, String tip, String rest) {
        // Pieces are concatenated without escaping, so markup in an argument becomes elements. The
        // rest argument lands raw inside result, after action, which is how tests pass object and
        // content elements.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><biz_result><version>1.1</version><rawtext>"
                + words + "</rawtext><status>success</status><desc>ok</desc><result><focus>" + focus
                + "</focus><action><operation>" + operation + "</operation><channel>default</channel><tip>"
                + tip + "</tip></action>" + rest + "</result></biz_result>";
    }

    /** The SMS boxes (inbox, sent, failed) in one table, the box taken from the URI. */
    public static class Messages extends FakeSession.TableProvider {
        public Messages() {
            // The box column is extra to the usual SMS columns; it is filled from the URI's last
            // segment, not by callers.
            super("sms", "box TEXT, address TEXT, body TEXT, read INTEGER, date INTEGER");
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            List<String> args = new ArrayList<String>();
            args.add(uri.getLastPathSegment());
            if (a != null) {
                args.addAll(Arrays.asList(a));
            }
            // With a null caller selection, only the box filter remains.
            return db.query(table, p, "box = ?" + (s == null ? "" : " AND " + s),
                    args.toArray(new String[0]), null, null, o);
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // Overwrites any box put in the values, so the URI alone decides the box.
            v.put("box", uri.getLastPathSegment());
            return super.insert(uri, v);
        }

        /**
         * Counts exact matches of box, address and body; the tests use it to see where a send was
         * filed.
         */
        int count(String box, String address, String body) {
            return (int) DatabaseUtils.queryNumEntries(db, table, "box = ? AND address = ? AND body = ?",
                    new String[] {box, address, body});
        }
    }

    /** Taps speak with the document queued and runs the app until shown holds. */
    private static void ask(Main main, String document, BooleanSupplier shown) {
        // The result must be queued before speech starts, so the engine has something to return
        // for this tap.
        MscEngine.addResult(document);
        AppHost.speak();
        main.findViewById(R.id.main_btn).performClick();
        // Fails the test unless shown holds within the limit of 40.
        assertTrue(AppHost.idleUntil(shown, 40));
        // A condition that never holds just runs the app for the full limit of 3. This lets work
        // queued after the view appears settle before the test reads it.
        AppHost.idleUntil(() -> false, 3);
    }

    /** A SIM and the phone's SMS service, which SmsManager.divideMessage asks for. */
    private Intent started() {
        // Removes and returns the oldest recorded activity start, so repeated calls walk through
        // the starts in order and return null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** An answer the app listens for by itself: queued, then the app runs until it has spoken. */
    private static void answer(String document) {
        // The count taken before queuing makes the wait end only on a newly spoken line, not an
        // earlier one.
        int before = AppHost.spoken().size();
        MscEngine.addResult(document);
        AppHost.speak();
        // No button is tapped, because the app is expected to be listening after its own question.
        // The result of this wait is not asserted.
        AppHost.idleUntil(() -> AppHost.spoken().size() > before, 40);
        AppHost.idleUntil(() -> false, 4);
    }

    @Test
    public void callByNameAndAskWhoWhenNothingIsGiven() {
        Main main = AppHost.greeted();
        // A name in the object resolves through the seeded rows to one number, so a call starts
        // without a list.
        AppHost.say(main, doc("打电话给李四", "telephone", "call", "", "<object><name>李四</name></object>"));
        // Peeks rather than pops, so the following started() still receives the intent.
        AppHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000003", call.getDataString());
        assertTrue(AppHost.spoken().contains(app.getString(R.string.dialing_call) + "李四"));

        // With no name at all, the app asks whom to call, and that question is the last spoken
        // line.
        AppHost.say(main, doc("打电话", "telephone", "call", "", ""));
        assertEquals(app.getString(R.string.call_oper), AppHost.spoken().get(AppHost.spoken().size() - 1));
        // The reply comes as a contacts query. The app takes it as the answer to its call question
        // and dials the second seeded number.
        answer(doc("张三丰", "contacts", "query", "", "<object><name>张三丰</name></object>"));
        AppHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10);
        call = started();
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void createAContactThenLookItUp() {
        Main main = AppHost.greeted();
        // The create document carries both name and number, which prefill the editor; the wait
        // ends once the editor view exists.
        ask(main, doc("新建联系人王五13700000004", "contacts", "create", "",
                "<object><name>王五</name><code>13700000004</code></object>"),
                () -> main.findViewById(R.id.edit_contact_name) != null);
        EditText name = (EditText) main.findViewById(R.id.edit_contact_name);
        assertEquals("王五", name.getText().toString());
        assertEquals("13700000004", ((EditText) main.findViewById(R.id.edit_contact_num)).getText().toString());
        // Saving goes through the Contacts insert override, which turns the structured name and
        // phone rows into one phone row. That row is what the later query finds.
        main.findViewById(R.id.contact_save).performClick();
        AppHost.idleUntil(() -> false, 3);
        assertTrue(AppHost.spoken().contains(app.getString(R.string.save_contact_success)));

        ask(main, doc("查找王五", "contacts", "query", "", "<object><name>王五</name></object>"),
                () -> main.findViewById(R.id.contacts_list) != null);
        ViewGroup list = (ViewGroup) main.findViewById(R.id.contacts_list);
        // Exactly one list entry, for the newly saved row.
        assertEquals(1, list.getChildCount());
        // Tapping an entry dials that entry's number.
        list.getChildAt(0).performClick();
        assertEquals("tel:13700000004", started().getDataString());
    }

    @Test
    public void composeAndSendAMessageThenReadTheInbox() throws Exception {
        // Built per test under the sms authority and closed at the end of the test, not in @After.
        Messages sms = Robolectric.buildContentProvider(Messages.class).create("sms").get();
        Main main = AppHost.greeted();
        ask(main, doc("发短信给李四说明天见", "message", "send", "",
                "<object><name>李四</name></object><content>明天见</content>"),
                () -> main.findViewById(R.id.call_msg_contact_name) != null);
        assertEquals("李四", ((TextView) main.findViewById(R.id.call_msg_contact_name)).getText().toString());
        assertEquals("明天见", ((EditText) main.findViewById(R.id.call_msg_edittext)).getText().toString());
        AppHost.simInserted();
        main.findViewById(R.id.call_msg_send_button).performClick();
        // Robolectric records the multipart send instead of transmitting it. The destination is
        // the number the spoken name resolved to.
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13900000003", sent.getDestinationAddress());
        // Firing the first sent intent with RESULT_OK plays the radio's report. After idling, the
        // app has filed the message in the sent box.
        sent.getSentIntents().get(0).send(app, Activity.RESULT_OK, null);
        AppHost.idleUntil(() -> false, 3);
        assertEquals(1, sms.count("sent", "13900000003", "明天见"));

        // Inserted through the provider, so the box column comes from the inbox URI.
        ContentValues unread = new ContentValues();
        unread.put("address", "10086");
        unread.put("body", "余额提醒");
        unread.put("read", 0);
        sms.insert(Uri.parse("content://sms/inbox"), unread);
        ask(main, doc("读短信", "message", "read", "", ""), () -> main.findViewById(R.id.sms_view) != null);
        // The single inbox row appears as the single list entry.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.sms_view)).getChildCount());
        sms.db.close();
    }

    @Test
    public void reminderCardIsConfirmedBySayingOk() {
        // 24-hour format, so the card hides the AM/PM marker and keeps the hour as 20.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        Main main = AppHost.greeted();
        AppHost.say(main, doc("晚上八点零五分提醒我开会", "schedule", "create", "",
                "<object><name>开会</name><datetime date=\"2026-12-17\" time=\"20:05:00\"/></object>"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.am_or_pm).getVisibility());
        // 20:05 splits into the digits 2, 0, 0, 5: alarm_hour1 shows the 2 and alarm_minute2 shows
        // the 5.
        assertEquals(R.drawable.alarm_2, image(main, R.id.alarm_hour1));
        assertEquals(R.drawable.alarm_5, image(main, R.id.alarm_minute2));
        assertEquals("开会", ((TextView) main.findViewById(R.id.textView2)).getText().toString());
        // The save button's description is checked as a literal, not through a resource string.
        assertEquals("保存", main.findViewById(R.id.button_save).getContentDescription().toString());
        // A spoken confirmation with focus other and no operation is taken as OK and saves the
        // reminder.
        answer(doc("确定", "other", "", "", ""));
        assertEquals(app.getString(R.string.reminders_save_success), AppHost.spoken().get(AppHost.spoken().size() - 1));
    }

    @Test
    public void messageWithoutRecipientAsksWhomAndTheAnswerGoesToContacts() {
        // An empty Sms carries no recipient.
        FakeSession fake = new FakeSession(ActionType.SMS, new Sms());
        SmsAction sms = new SmsAction();
        // The action asks whom to send to and registers a listener for the spoken answer.
        sms.action(fake.session, app);
        assertTrue(fake.called("setText:[" + app.getString(R.string.who_want_to_send_message)));
        assertTrue(fake.called("addListener:"));

        FakeSession answer = new FakeSession(ActionType.CONTACTS);
        // onPrepare answers false for a contacts reply. It tags the session with previousOper
        // message_oper and leaves its info as CONTACTS, which is the state ContactManager starts
        // from in TelephoneActionTest.
        assertFalse(sms.messageOperFilter.onPrepare(answer.session, app));
        assertEquals("message_oper", answer.attributes.get("previousOper"));
        assertEquals(ActionType.CONTACTS, answer.info);
    }

    @Test
    public void failedSendIsFiledInTheFailedBox() throws Exception {
        Messages sms = Robolectric.buildContentProvider(Messages.class).create("sms").get();
        AppHost.simInserted();
        // Sent directly through SmsSender without Main, so only the send and its result receiver
        // run.
        new SmsSender(app, "明天见", "13900000003").send();
        // Radio off on the first part: the message must land in the failed box and must not appear
        // in the sent box.
        shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getSentIntents().get(0)
                .send(app, SmsManager.RESULT_ERROR_RADIO_OFF, null);
        // The report is delivered on the main looper, so it has to run before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(1, sms.count("failed", "13900000003", "明天见"));
        assertEquals(0, sms.count("sent", "13900000003", "明天见"));
        sms.db.close();
    }

    @Test
    public void reminderWithoutATimeIsAnsweredInsteadOfShown() {
        // Content but no date or time.
        Reminder reminder = new Reminder();
        reminder.setContent("开会");
        FakeSession fake = new FakeSession(ActionType.SCHEDULE, reminder);
        new RemindersAction().action(fake.session, app);
        assertTrue(fake.called("setText:[" + app.getString(R.string.can_not_create_remind)));
        // No card is posted; the reply is spoken text only.
        assertFalse(fake.called("postView:"));
    }

    /**
     * Reads, through Robolectric's shadow, the drawable resource that a digit image was created
     * from.
     */
    private static int image(Main main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
