/*
 * Exercises the blog compose pieces on a plain Activity, using a RecordingSession that logs calls
 * as strings and takes utterances through hear. Each test first runs BlogManager.action with the
 * spoken request, then builds the type picker or the send card and drives its voice listener or
 * buttons. It checks the session log, session attributes and the view contents. The picture test
 * goes through the photo dialog and the request code of the started activity, then sends a
 * broadcast carrying the file path.
 */
package com.oppo.speechassist.helper.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.BlogManager;
import com.oppo.speechassist.engine.impl.RecordingSession;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The type picker, the compose card's 140-character counter, voice cancel and the gallery picture (branches of BlogJobTest's jobs). */
@RunWith(RobolectricTestRunner.class)
public class BlogComposeTest {
    /**
     * A new activity taken through setup for each test instance, which serves as both context and
     * resource source.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Formats a string resource with its arguments, so expected texts follow the app's own
     * strings.
     */
    private String str(int id, Object... args) {
        return activity.getString(id, args);
    }

    @Test
    public void noKeywordShowsTheTypePickerAndTheSpokenTypeOpensTheSendCard() {
        // 发微博 names no blog type, so action leaves blogType unset and, according to the session
        // log, posts the picker.
        RecordingSession session = new RecordingSession("发微博");
        new BlogManager().action(session, activity);
        assertEquals(null, session.getAttribute("blogType"));
        assertTrue(session.called("showText blog_select_view 8"));
        assertTrue(session.called("postView 1 4 session"));

        BlogTypeSelectView picker = new BlogTypeSelectView(activity, session);
        picker.createView();
        // 发到 followed by the tencent1 name does not select a type: onPrepare returns false, the
        // listener removes itself and blogType stays null.
        session.hear("发到" + str(R.string.tencent1));
        assertFalse(picker.selectListener.onPrepare(session, activity));
        assertTrue(session.called("removeListener " + picker.selectListener));
        assertEquals(null, session.getAttribute("blogType"));

        // A second createView gives the picker another try. The bare renren name then selects
        // RENREN and posts view 2.
        picker.createView();
        session.hear(str(R.string.blog_renren));
        assertTrue(picker.selectListener.onPrepare(session, activity));
        assertEquals(BlogType.RENREN, session.getAttribute("blogType"));
        assertTrue(session.called("showText blog_select_view 8"));
        assertTrue(session.called("postView 2 4 session"));
    }

    @Test
    public void counterShowsWhatIsLeftAndRefusesThe141stCharacter() {
        RecordingSession session = new RecordingSession("发新浪微博");
        new BlogManager().action(session, activity);
        BlogMessageSendView send = new BlogMessageSendView(activity, session);
        // A fresh SINA card shows "140 X". After 120 characters it shows 20 left, since 140 - 120
        // = 20.
        View card = send.createView(BlogType.SINA);
        TextView count = (TextView) card.findViewById(R.id.blog_message_text_num);
        assertEquals("140 X", count.getText().toString());
        // Builds 120 copies of 字 by replacing the NUL characters of a new char array.
        String text = new String(new char[120]).replace('\0', '字');
        send.contentEdit.setText(text);
        assertEquals("20 X", count.getText().toString());
        // Adding 21 characters would make 141, so the whole insert is refused rather than cut to
        // 20: both the text and the counter stay as they were.
        send.insertText(new String(new char[21]).replace('\0', 'x'));
        assertEquals(text, send.contentEdit.getText().toString());
        assertEquals("20 X", count.getText().toString());
    }

    @Test
    public void firstUtteranceIsTheTextThenCancelHidesTheCardAndStopsListening() {
        RecordingSession session = new RecordingSession("发人人网微博");
        new BlogManager().action(session, activity);
        BlogMessageSendView send = new BlogMessageSendView(activity, session);
        send.createView(BlogType.RENREN);
        assertTrue(session.called("addListener " + send.sendListener));
        String cancelWord = str(R.string.cancel_send_message);
        // The first utterance becomes the message text even though it starts with the cancel word;
        // the text only appears after the main looper runs.
        session.hear(cancelWord + "明天的会");
        assertTrue(send.sendListener.onPrepare(session, activity));
        ShadowLooper.idleMainLooper();
        assertEquals(cancelWord + "明天的会", send.contentEdit.getText().toString());

        // Once the card has text, the bare cancel word cancels. The listener is removed,
        // blog_send_view gets showText with 8, the cancel message is set, and completedListener
        // joins the validators.
        session.hear(cancelWord);
        assertTrue(send.sendListener.onPrepare(session, activity));
        assertTrue(session.called("removeListener " + send.sendListener));
        assertTrue(session.called("showText blog_send_view 8"));
        assertTrue(session.called("setText " + str(R.string.blog_message_send_cancel)));
        assertTrue(session.validators.contains(BlogHelper.completedListener));
    }

    @Test
    public void galleryPictureComesBackThroughTheBroadcastOntoTheCard() throws Exception {
        RecordingSession session = new RecordingSession("发新浪微博");
        new BlogManager().action(session, activity);
        BlogMessageSendView send = new BlogMessageSendView(activity, session);
        View card = send.createView(BlogType.SINA);
        // Tapping the photo opens a dialog whose gallery choice starts an activity for result with
        // request code 1020.
        card.findViewById(R.id.blog_message_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.blog_choose_photo_gallery).performClick();
        assertEquals(1020, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // Writes a real 40x30 PNG to a temp file, so the card receives a picture it can decode.
        File picture = File.createTempFile("picked", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The picture comes back as a broadcast carrying the same request code 1020 and the file
        // path, not as an activity result.
        activity.sendBroadcast(new Intent("ACTION_GET_MEDIA_PHOTO_COMPLETED")
                .putExtra("requestCode", 1020).putExtra("picPath", picture.getAbsolutePath()));
        ShadowLooper.idleMainLooper();
        assertTrue(send.hasPicture);
        assertTrue(((ImageView) card.findViewById(R.id.blog_message_photo)).getDrawable() != null);
    }
}
