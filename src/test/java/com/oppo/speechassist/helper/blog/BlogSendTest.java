/*
 * Drives a blog post from start to finish against a local BlogServer that is started before each
 * test and stopped after it. BlogManager.action prepares the session. A helper then either opens
 * the OAuth screen or sends with a saved token, and OAuthPage completes the login the WebView
 * cannot. The test idles the main looper until the session records the spoken result, and the
 * server's recorded posts and the saved preferences show what reached it.
 */
package com.oppo.speechassist.helper.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.BlogManager;
import com.oppo.speechassist.engine.impl.RecordingSession;
import com.oppo.standin.BlogServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sending through the helpers to the blog stand-in, with the login on the way, and the results spoken. */
@RunWith(RobolectricTestRunner.class)
public class BlogSendTest {
    private BlogServer server;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void startServer() throws Exception {
        // The posts file is a new temp file each time, so server.posts() starts empty and the
        // counts asserted below cover only the current test.
        server = new BlogServer(new File("stubs/data/blog-accounts.txt"), File.createTempFile("blog-posts", ".txt"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sinaLoginThenThePostReachesTheStandInAndSuccessIsSpoken() throws Exception {
        RecordingSession session = new RecordingSession("发新浪微博");
        new BlogManager().action(session, activity);
        // This starts the OAuth screen through an intent rather than sending; the next two lines
        // pick that intent up and build the screen from it.
        SinaBlogHelper.grantOAuth(activity, "今天天气真好", "", true, "ACTION_BLOG_GRAND_COMPLETED");
        Intent started = shadowOf(activity).getNextStartedActivity();
        BlogSinaOAuth screen = Robolectric.buildActivity(BlogSinaOAuth.class, started).setup().get();

        OAuthPage.login(OAuthPage.webView(screen), "alice", "secret");
        String success = "setText " + activity.getString(R.string.blog_message_send_success);
        // The send finishes off the main thread and reports back through the main looper, so the
        // spoken text only appears after idling.
        OAuthPage.idleUntil(() -> session.called(success));

        assertTrue(screen.isFinishing());
        assertEquals("Alice", activity.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE)
                .getString("sina_account_name", ""));
        assertEquals(1, server.posts().size());
        assertEquals("sina", server.posts().get(0).service);
        assertEquals("今天天气真好", server.posts().get(0).text);
        assertTrue(session.called(success));
        assertTrue(session.called("createViewWithFlags " + activity.getString(R.string.blog_message_send_success) + " 1 16"));
        assertTrue(session.validators.contains(BlogHelper.completedListener));
    }

    @Test
    public void renrenPostWithAStaleTokenIsRefusedAndFailureIsSpoken() throws Exception {
        RecordingSession session = new RecordingSession("发人人网");
        new BlogManager().action(session, activity);
        // The saved token is one the server refuses, so the send must fail, record no post, and
        // have the failure spoken.
        BlogHelper.saveToken(activity, BlogType.RENREN, "stale", "86400", "3001", "Alice_RR");
        RenrenBlogHelper.sendWithOAuth2(activity, "hello", "");
        String failed = "setText " + activity.getString(R.string.blog_message_send_fail);
        OAuthPage.idleUntil(() -> session.called(failed));
        assertTrue(session.called(failed));
        assertEquals(0, server.posts().size());
    }
}
