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

/** BlogManager's keyword choice, the compose card's 140-character counter and its voice commands. */
@RunWith(RobolectricTestRunner.class)
public class BlogComposeTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String str(int id, Object... args) {
        return activity.getString(id, args);
    }

    @Test
    public void keywordPicksTheBlogAndOpensTheSendCard() {
        RecordingSession session = new RecordingSession("发腾讯微博今天很开心");
        new BlogManager().action2(session, activity);
        assertEquals(BlogType.TENCENT, session.getAttribute("blogType"));
        assertTrue(session.called("postView 2 4 session"));
        assertTrue(session.called("setText " + str(R.string.blog_message_record_tip)));
        assertTrue(session.validators.contains(BlogHelper.lastViewListener));
    }

    @Test
    public void noKeywordShowsTheTypePicker() {
        RecordingSession session = new RecordingSession("发微博");
        new BlogManager().action2(session, activity);
        assertEquals(null, session.getAttribute("blogType"));
        assertTrue(session.called("showText blog_select_view 8"));
        assertTrue(session.called("postView 1 4 session"));
    }

    @Test
    public void counterShowsWhatIsLeftAndRefusesThe141stCharacter() {
        RecordingSession session = new RecordingSession("发新浪微博");
        new BlogManager().action2(session, activity);
        BlogMessageSendView send = new BlogMessageSendView(activity, session);
        View card = send.createView(BlogType.SINA);
        TextView count = (TextView) card.findViewById(R.id.blog_message_text_num);
        assertEquals("140 X", count.getText().toString());
        String text = new String(new char[120]).replace('\0', '字');
        send.contentEdit.setText(text);
        assertEquals("20 X", count.getText().toString());
        send.insertText(new String(new char[21]).replace('\0', 'x'));
        assertEquals(text, send.contentEdit.getText().toString());
        assertEquals("20 X", count.getText().toString());
    }

    @Test
    public void firstUtteranceIsTheTextThenSendAsksForLogin() {
        RecordingSession session = new RecordingSession("发人人网");
        new BlogManager().action2(session, activity);
        BlogMessageSendView send = new BlogMessageSendView(activity, session);
        send.createView(BlogType.RENREN);
        String sendWord = str(R.string.send_button);
        session.hear("今天" + sendWord + "了一个包裹");
        assertTrue(send.sendListener.onPrepare(session, activity));
        ShadowLooper.idleMainLooper();
        assertEquals("今天" + sendWord + "了一个包裹", send.contentEdit.getText().toString());
        assertTrue(session.called("setText " + str(R.string.blog_message_send_tip, send.contentEdit.getText())));

        session.hear(sendWord);
        assertTrue(send.sendListener.onPrepare(session, activity));
        assertTrue(session.called("showText blog_send_view 8"));
        assertTrue(session.called("setText " + str(R.string.blog_set_account_tip)));
        assertTrue(session.validators.get(session.validators.size() - 1) instanceof GrantSynthesizerListener);
        assertFalse(BlogHelper.isBlogAuthorized(activity, BlogType.RENREN));
    }

    @Test
    public void galleryPictureComesBackThroughTheBroadcastOntoTheCard() throws Exception {
        RecordingSession session = new RecordingSession("发新浪微博");
        new BlogManager().action2(session, activity);
        BlogMessageSendView send = new BlogMessageSendView(activity, session);
        View card = send.createView(BlogType.SINA);
        card.findViewById(R.id.blog_message_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.blog_choose_photo_gallery).performClick();
        assertEquals(1020, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        File picture = File.createTempFile("picked", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        activity.sendBroadcast(new Intent("ACTION_GET_MEDIA_PHOTO_COMPLETED")
                .putExtra("requestCode", 1020).putExtra("picPath", picture.getAbsolutePath()));
        ShadowLooper.idleMainLooper();
        assertTrue(send.hasPicture);
        assertTrue(((ImageView) card.findViewById(R.id.blog_message_photo)).getDrawable() != null);
    }
}
