/*
 * Checks that the read-message card lists only unread inbox rows and speaks how many there are.
 * The test seeds the single-table SMS provider directly, builds the card with SmsViewCreator on a
 * FakeSession, and inspects both the view tree and the recorded setText call.
 */
package com.oppo.speechassist.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.card.SmsViewCreator;
import com.oppo.speechassist.engine.info.ActionType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagesAndNewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes straight to the table, using the current time as the date.
     */
    private void sms(FakeSession.SmsProvider sms, String address, String body, int read) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("body", body);
        v.put("read", read);
        v.put("date", System.currentTimeMillis());
        sms.db.insert("inbox", null, v);
    }

    @Test
    public void readMessageCardListsOnlyUnreadMessages() {
        FakeSession.SmsProvider sms = Robolectric.buildContentProvider(FakeSession.SmsProvider.class)
                .create("sms").get();
        sms(sms, "10086", "余额提醒", 0);
        sms(sms, "13800000001", "已读的短信", 1);
        FakeSession fake = new FakeSession(ActionType.SMS);
        View card = new SmsViewCreator().createView(3, fake.session, app).getView();
        ViewGroup list = (ViewGroup) card.findViewById(R.id.sms_view);
        assertEquals(1, list.getChildCount());
        assertEquals("余额提醒", ((TextView) list.getChildAt(0).findViewById(R.id.unread_message_content)).getText().toString());
        // The spoken text is the unread-message string followed by the count, here 1, because the
        // read row is left out.
        assertTrue(fake.called("setText:[" + app.getString(R.string.unread_message) + "1"));
        sms.db.close();
    }
}
