/*
 * Exercises TelephoneAction, its list card, and ContactManager's handling of answers to the call
 * and message questions, using a FakeSession instead of Main. Before each test, three phone rows
 * are seeded through a Robolectric contacts provider. call() wraps the given numbers or names in a
 * Telephone and runs the action; the tests then read the recorded calls, the session attributes
 * and the next started activity.
 */
package com.oppo.speechassist.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.oppo.speechassist.R;
import com.oppo.speechassist.card.TelephoneViewCreator;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Telephone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TelephoneActionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeSession.ContactsProvider contacts;

    @Before
    public void seedContacts() {
        // A new provider and in-memory table for each test, closed in @After.
        contacts = Robolectric.buildContentProvider(FakeSession.ContactsProvider.class)
                .create("com.android.contacts").get();
        contact("张三", "13800000001");
        contact("张三丰", "13800000002");
        contact("李四", "13900000003");
    }

    @After
    public void closeContacts() {
        contacts.db.close();
    }

    private void contact(String name, String number) {
        ContentValues v = new ContentValues();
        v.put("display_name", name);
        v.put("data1", number);
        contacts.db.insert("phones", null, v);
    }

    /**
     * Each argument may be a digit string or a contact name and is passed to the Telephone as
     * given.
     */
    private FakeSession call(String... numbers) throws Exception {
        Telephone telephone = new Telephone();
        telephone.setNumbers(numbers);
        FakeSession fake = new FakeSession(ActionType.TELEPHONE, telephone);
        new TelephoneAction().action(fake.session, app);
        return fake;
    }

    @Test
    public void emergencyNumberIsDialledPrivileged() throws Exception {
        // An emergency number is dialled with the privileged call action, and the dialing line is
        // still spoken.
        FakeSession fake = call("110");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.CALL_PRIVILEGED", intent.getAction());
        assertEquals("tel:110", intent.getDataString());
        assertTrue(fake.called("setText:[" + app.getString(R.string.dialing_call)));
    }

    @Test
    public void singleContactMatchIsDialled() throws Exception {
        call("李四");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:13900000003", intent.getDataString());
    }

    @Test
    public void severalMatchesPostTheListAndATapDialsTheEntry() throws Exception {
        // The shorter name matches two seeded rows, so a list is posted instead of a call.
        FakeSession fake = call("张三");
        // Runs whatever the action posted on the main looper before the asserts.
        ShadowLooper.idleMainLooper();
        assertEquals(2, fake.attributes.get("ListType"));
        // The posted view starts with the arguments 1 and 20; the card below is then built with
        // that same 1.
        assertTrue(fake.called("postView:[1, 20"));
        View card = new TelephoneViewCreator().createView(1, fake.session, app).getView();
        ViewGroup list = (ViewGroup) card.findViewById(R.id.contacts_list);
        assertEquals(2, list.getChildCount());
        // The second entry dials the second seeded number, so entries keep the table's row order.
        list.getChildAt(1).performClick();
        assertEquals("tel:13800000002", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void noMatchSaysSo() throws Exception {
        // No seeded name matches, so nothing starts and the not-found text is spoken.
        FakeSession fake = call("王五");
        assertTrue(fake.called("setText:[" + app.getString(R.string.call_notinfo)));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void answerToTheMessageQuestionOpensComposeForTheOneMatch() throws Exception {
        FakeSession fake = new FakeSession(ActionType.CONTACTS);
        // The tag marks this text as the answer to the message question.
        fake.attributes.put("previousOper", "message_oper");
        fake.result.setText("李四");
        new ContactManager().action(fake.session, app);
        // The one match's number is stored for the compose card, which is posted with 3 first.
        assertEquals("13900000003", fake.attributes.get("contactNum"));
        assertTrue(fake.called("postView:[3, 20"));
    }

    @Test
    public void emptyAnswerToTheCallQuestionDialsNothing() throws Exception {
        FakeSession fake = new FakeSession(ActionType.CONTACTS);
        fake.attributes.put("previousOper", "call_oper");
        // Even with rows in the table, an empty answer gives the no-match text and no call.
        fake.result.setText("");
        new ContactManager().action(fake.session, app);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(fake.called("setText:[" + app.getString(R.string.contact_search_no_match)));
    }
}
