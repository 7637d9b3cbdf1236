/*
 * Runs whole blog jobs through the Main activity that AppHost provides, with a BlogServer started
 * before each test and stopped after it, so server.posts shows what was sent. Speech is scripted:
 * talk queues one cloud result per utterance through heard and pairs each with AppHost.speak. It
 * then taps the main button once and idles until a condition holds, while said checks AppHost's
 * spoken text. The tests cover a voice send after a TENCENT login, the camera and gallery buttons,
 * a RENREN login forced in the middle of a post, and logging a SINA account in and out from
 * settings.
 */
package com.oppo.speechassist.helper.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.business.speech.msc.impl.MscEngine;
import com.oppo.speechassist.AppHost;
import com.oppo.speechassist.Main;
import com.oppo.speechassist.R;
import com.oppo.speechassist.settings.OppoSpeechSetting;
import com.oppo.speechassist.settings.SettingBlogAccountSelect;
import com.oppo.standin.BlogServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Blog jobs from Main: the spoken request, the send card, the picture, the login on the way, the accounts. */
@RunWith(RobolectricTestRunner.class)
public class BlogJobTest {
    private BlogServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Accounts come from blog-accounts.txt, and posts go to a fresh temp file for each test.
        server = new BlogServer(new File("stubs/data/blog-accounts.txt"), File.createTempFile("blog-posts", ".txt"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A result document as the cloud recogniser gives it for a plain utterance. */
    static String heard(String text) {
        // A success document with focus dialog whose rawtext is the given text, with no command
        // fields.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><biz_result><version>1.1</version><rawtext>" + text
                + "</rawtext><status>success</status><desc>ok</desc><result><focus>dialog</focus></result></biz_result>";
    }

    /** Queues what the user says in turn, taps speak once and runs the app until done holds. */
    private static void talk(Main main, BooleanSupplier done, String... utterances) {
        // All results are queued before the single tap, so the job consumes them in order each
        // time it listens again; done is then polled through idleUntil with a limit of 60.
        for (String text : utterances) {
            MscEngine.addResult(heard(text));
            AppHost.speak();
        }
        main.findViewById(R.id.main_btn).performClick();
        AppHost.idleUntil(done, 60);
    }

    private static boolean said(String text) {
        // A substring check against everything spoken so far, so an earlier prompt still counts.
        return AppHost.spoken().contains(text);
    }

    @Test
    public void keywordOpensTheCardAndVoiceSendPostsToTencent() throws Exception {
        // Logging in first means the card shows the account name, and sending needs no login step.
        loginTencent();
        Main main = AppHost.greeted();
        String text = "今天天气真好";
        // Two utterances are queued, the request and then the message text; talk returns once the
        // send tip naming that text has been spoken.
        talk(main, () -> said(main.getString(R.string.blog_message_send_tip, text)), "发腾讯微博", text);
        assertTrue(said(main.getString(R.string.blog_message_record_tip)));
        assertEquals(text, ((EditText) main.findViewById(R.id.blog_message_edittext)).getText().toString());
        // The six characters of 今天天气真好 leave 134 of 140.
        assertEquals("134 X", ((TextView) main.findViewById(R.id.blog_message_text_num)).getText().toString());
        assertEquals("Alice_QQ", ((TextView) main.findViewById(R.id.blog_message_account_name)).getText().toString());

        String success = main.getString(R.string.blog_message_send_success);
        // Saying the send button's label sends the post; success must be spoken within the limit
        // of 40.
        MscEngine.addResult(heard(main.getString(R.string.send_button)));
        AppHost.speak();
        AppHost.idleUntil(() -> said(success), 40);
        assertTrue(said(success));
        // Exactly one post is stored, under the service tencent and with the spoken text.
        assertEquals(1, server.posts().size());
        assertEquals("tencent", server.posts().get(0).service);
        assertEquals(text, server.posts().get(0).text);
        View card = main.findViewById(R.id.blog_message_edittext);
        // After sending, the card is either gone from the layout or hidden.
        assertTrue(card == null || !card.isShown());
    }

    @Test
    public void cameraAndGalleryButtonsAskMainAndThePictureLandsOnTheCard() throws Exception {
        // The provider is registered before the camera request, so the scan of the output file can
        // be answered.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Main main = AppHost.greeted();
        // Waits until the send card's photo view exists, and keeps its placeholder drawable for
        // later comparison.
        talk(main, () -> main.findViewById(R.id.blog_message_photo) != null, "发新浪微博");
        ImageView photo = (ImageView) main.findViewById(R.id.blog_message_photo);
        Drawable placeholder = photo.getDrawable();

        photo.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.blog_choose_photo_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1020, gallery.requestCode);
        // A cancelled gallery result shows the add-photo error toast and leaves the placeholder in
        // place.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.blog_message_add_media_photo_error), ShadowToast.getTextOfLatestToast());
        assertTrue(photo.getDrawable() == placeholder);

        photo.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.blog_choose_photo_capture).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // The camera uses request code 1010, apart from the gallery's 1020, and the action must be
        // IMAGE_CAPTURE.
        assertEquals(1010, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The camera writes the picture where the card asked, then Android hands Main the result.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 400x300 PNG to the path named in EXTRA_OUTPUT; a width of 400 on the card's
        // drawable later shows that this file is the one loaded.
        FileOutputStream out = new FileOutputStream(output.getPath());
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // RESULT_OK with no data intent, so the card has to read the picture from the output path
        // it requested.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(photo.getDrawable() != placeholder);
        assertEquals(400, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // The card's cancel button ends it, so its voice listener is gone for the next request.
        main.findViewById(R.id.blog_cancel_button).performClick();
        String cancelled = main.getString(R.string.blog_message_send_cancel);
        AppHost.idleUntil(() -> said(cancelled), 10);
        assertTrue(said(cancelled));
    }

    @Test
    public void notLoggedInTheRenrenLoginScreenOpensAndThePostGoesOn() throws Exception {
        Main main = AppHost.greeted();
        // Without a login, the request, the text and the send word are queued together; talk
        // returns once the set-account tip has been spoken.
        talk(main, () -> said(main.getString(R.string.blog_set_account_tip)), "发一条人人网微博", "明天见",
                main.getString(R.string.send_button));
        Intent[] started = new Intent[1];
        // The started activity is polled for; started[0] keeps the first non-null intent, so later
        // rounds do not consume further started activities.
        AppHost.idleUntil(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null, 20);
        assertEquals(BlogRenrenOAuth.class.getName(), started[0].getComponent().getClassName());
        BlogRenrenOAuth screen = Robolectric.buildActivity(BlogRenrenOAuth.class, started[0]).setup().get();

        // After the login, the post goes on by itself: success is spoken, the login screen
        // finishes, RENREN is authorized, and one post carries 明天见.
        OAuthPage.login(OAuthPage.webView(screen), "alice", "secret");
        String success = main.getString(R.string.blog_message_send_success);
        AppHost.idleUntil(() -> said(success), 20);
        assertTrue(said(success));
        assertTrue(screen.isFinishing());
        assertTrue(BlogHelper.isBlogAuthorized(app, BlogType.RENREN));
        assertEquals(1, server.posts().size());
        assertEquals("renren", server.posts().get(0).service);
        assertEquals("明天见", server.posts().get(0).text);
    }

    @Test
    public void accountsFromSettingsLogInShowTheNameAndLogOutAfterTheConfirm() throws Exception {
        // launch() is used rather than greeted(), and the settings button then starts
        // OppoSpeechSetting.
        Main main = AppHost.launch().get();
        main.findViewById(R.id.main_settings).performClick();
        Intent settingsIntent = shadowOf(app).getNextStartedActivity();
        OppoSpeechSetting settings = Robolectric.buildActivity(OppoSpeechSetting.class, settingsIntent).setup().get();
        // The blog account preference is clicked through onPreferenceTreeClick, which starts the
        // account screen.
        settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference("speech_set_blog_account"));
        Intent accountsIntent = shadowOf(settings).getNextStartedActivity();
        SettingBlogAccountSelect accounts = Robolectric.buildActivity(SettingBlogAccountSelect.class, accountsIntent)
                .setup().get();
        TextView sina = (TextView) accounts.findViewById(R.id.settings_blog_sina_select_list_account);
        // The SINA row shows no name before any login.
        assertEquals("", sina.getText().toString());

        // On a row that is not logged in, a tap starts the SINA OAuth screen; after the login, the
        // same tap opens the clear-account dialog.
        accounts.findViewById(R.id.settings_blog_sina_select_list).performClick();
        Intent oauth = shadowOf(accounts).getNextStartedActivity();
        OAuthPage.login(OAuthPage.webView(Robolectric.buildActivity(BlogSinaOAuth.class, oauth).setup().get()),
                "alice", "secret");
        // Waits with a limit of 10 for any toast, then expects the set-account success toast and
        // the name Alice on the row.
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10);
        assertEquals(accounts.getString(R.string.blog_set_account_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Alice", sina.getText().toString());

        accounts.findViewById(R.id.settings_blog_sina_select_list).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(accounts.getString(R.string.settings_blog_clear_account_tip, accounts.getString(R.string.blog_sina)),
                ((TextView) confirm.findViewById(R.id.settings_blog_clear_account_text)).getText().toString());
        // Confirming clears the shown name and the SINA authorization, and shows the log-out
        // toast.
        confirm.findViewById(R.id.settings_blog_clear_account_confirm).performClick();
        assertEquals("", sina.getText().toString());
        assertFalse(BlogHelper.isBlogAuthorized(accounts, BlogType.SINA));
        assertEquals(accounts.getString(R.string.settings_blog_account_exit_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Host helper (the system's media provider, which Robolectric lacks): Android scans the file a
     * camera request names for an app of this target SDK; the scan here answers the file itself.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Logs the Tencent account in through its OAuth screen against the stand-in, as settings does. */
    private void loginTencent() throws Exception {
        // Starts the TENCENT OAuth screen from the application context with empty strings and a
        // false flag, then builds the started screen and logs in on it.
        BlogTencentHelper.startOAuthActivity(app, "", "", false, "ACTION_BLOG_LOGIN_COMPLETED");
        Intent login = shadowOf(app).getNextStartedActivity();
        OAuthPage.login(OAuthPage.webView(Robolectric.buildActivity(BlogTencentOAuth.class, login).setup().get()),
                "alice", "secret");
        // The rest of the test relies on TENCENT being authorized from here on.
        assertTrue(BlogHelper.isBlogAuthorized(app, BlogType.TENCENT));
    }
}
