/*
 * Builds SmsComposeView over a FakeSession for the SMS action with a contact number set, then
 * calls its speech callback and listener directly, as the recogniser would. Checks are made on the
 * view's widgets and on the calls the fake session recorded, matched by prefix. onPrepare's
 * effects are posted to the main looper, so the looper is idled after each one.
 */
package com.oppo.speechassist.helper.telandsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.FakeSession;
import com.oppo.speechassist.engine.info.ActionType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmsComposeViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dictationGoesIntoTheMessageAndTheCancelWordDropsIt() {
        FakeSession fake = new FakeSession(ActionType.SMS);
        fake.attributes.put("contactNum", "10086");
        SmsComposeView compose = new SmsComposeView(fake.session, app);
        assertEquals("10086", ((TextView) compose.getView().findViewById(R.id.call_msg_contact_name)).getText().toString());
        // On creation, the view asks for the message text and registers a validator with the
        // session.
        assertTrue(fake.called("setText:[" + app.getString(R.string.call_message_send_your_msg)));
        assertTrue(fake.called("addValidator:"));

        fake.result.setText("明天见");
        // onPrepare reads the recognised text from fake.result, set just before.
        compose.speechCallback.onPrepare(fake.session, app);
        ShadowLooper.idleMainLooper();
        assertEquals("明天见", compose.editText.getText().toString());
        // The read-back is the message tip, a space, and then the dictated text.
        assertTrue(fake.called("setText:[" + app.getString(R.string.message_content_tip) + " 明天见"));

        // the read-back ends: recognition starts again for more dictation
        compose.speechListener.isReady();
        assertTrue(fake.called("start:"));

        // The cancel word arrives as dictation: the compose view drops its edit field (editText
        // becomes null) and shows the cancel-message card.
        fake.result.setText(app.getString(R.string.cancel));
        compose.speechCallback.onPrepare(fake.session, app);
        ShadowLooper.idleMainLooper();
        assertNull(compose.editText);
        assertTrue(fake.called("createViewFromRes:[" + R.string.cancel_send_message + ", sendMessageView"));
    }
}
