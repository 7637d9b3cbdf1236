package com.oppo.speechassist.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.helper.blog.BlogHelper;
import com.oppo.speechassist.helper.blog.BlogTencentOAuth;
import com.oppo.speechassist.helper.blog.BlogType;
import com.oppo.speechassist.helper.blog.OAuthPage;
import com.oppo.standin.BlogServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The blog account screen: names shown, logout after the confirm dialog, login through the OAuth screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingBlogAccountTest {

    @Test
    public void loggedInRowAsksThenLogsOut() {
        SettingBlogAccountSelect screen = Robolectric.buildActivity(SettingBlogAccountSelect.class).setup().get();
        screen.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE).edit()
                .putString("sina_access_token", "t").putString("sina_account_name", "Alice").commit();
        screen.loadAccountNames();
        TextView sina = (TextView) screen.findViewById(R.id.settings_blog_sina_select_list_account);
        assertEquals("Alice", sina.getText().toString());

        screen.findViewById(R.id.settings_blog_sina_select_list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.settings_blog_clear_account_tip, screen.getString(R.string.blog_sina)),
                ((TextView) dialog.findViewById(R.id.settings_blog_clear_account_text)).getText().toString());
        dialog.findViewById(R.id.settings_blog_clear_account_confirm).performClick();

        assertEquals("", sina.getText().toString());
        assertFalse(BlogHelper.isBlogAuthorized(screen, BlogType.SINA));
        assertEquals(screen.getString(R.string.settings_blog_account_exit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutRowLogsInThroughTheOAuthScreen() throws Exception {
        BlogServer server = new BlogServer(new File("stubs/data/blog-accounts.txt"), File.createTempFile("blog-posts", ".txt"));
        server.start();
        try {
            SettingBlogAccountSelect screen = Robolectric.buildActivity(SettingBlogAccountSelect.class).setup().get();
            screen.findViewById(R.id.settings_blog_tencent_select_list).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals("ACTION_BLOG_LOGIN_COMPLETED", started.getStringExtra("receiver"));
            BlogTencentOAuth oauth = Robolectric.buildActivity(BlogTencentOAuth.class, started).setup().get();

            OAuthPage.login(OAuthPage.webView(oauth), "alice", "secret");
            OAuthPage.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

            TextView tencent = (TextView) screen.findViewById(R.id.settings_blog_tencent_select_list_account);
            assertEquals("Alice_QQ", tencent.getText().toString());
            assertEquals(screen.getString(R.string.blog_set_account_success), ShadowToast.getTextOfLatestToast());
            assertEquals(true, oauth.isFinishing());
        } finally {
            server.stop();
        }
    }
}
