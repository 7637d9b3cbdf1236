/*
 * Tests the blog account screens through the "com.oppo.speechassist.blog" preferences, where each
 * account is an access token plus a display name, both keyed by its blog type's prefix. A token
 * present in those preferences is what BlogHelper.isBlogAuthorized checks. The tests write these
 * preferences directly, then drive the screens and read back the token state, the shown name, the
 * toast and whether the screen finishes.
 */
package com.oppo.speechassist.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.helper.blog.BlogHelper;
import com.oppo.speechassist.helper.blog.BlogType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screen's confirm dialog: cancel keeps the account (login and logout: BlogJobTest);
 * one account's own screen signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingBlogAccountTest {

    @Test
    public void cancelInTheConfirmDialogKeepsTheAccount() {
        SettingBlogAccountSelect screen = Robolectric.buildActivity(SettingBlogAccountSelect.class).setup().get();
        // commit writes synchronously, so the values are readable at once. They are written after
        // setup, so loadAccountNames is called to show them.
        screen.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE).edit()
                .putString("renren_access_token", "t").putString("renren_account_name", "Alice_RR").commit();
        screen.loadAccountNames();

        // Tapping an account row opens the clear-account confirm dialog.
        screen.findViewById(R.id.settings_blog_renren_select_list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.settings_blog_clear_account_cancel).performClick();

        assertFalse(dialog.isShowing());
        // The token is still stored and the name still shown after the cancel.
        assertTrue(BlogHelper.isBlogAuthorized(screen, BlogType.RENREN));
        assertEquals("Alice_RR",
                ((TextView) screen.findViewById(R.id.settings_blog_renren_select_list_account)).getText().toString());
    }

    @Test
    public void signingOutOnTheAccountsOwnScreenSaysItIsDone() {
        Context app = RuntimeEnvironment.getApplication();
        // Written before the activity is built, so the screen can show the account name as soon as
        // it is set up.
        app.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE).edit()
                .putString("sina_access_token", "t").putString("sina_account_name", "Alice").commit();
        SettingBlogAccountLogin screen = Robolectric.buildActivity(SettingBlogAccountLogin.class,
                new Intent(app, SettingBlogAccountLogin.class).putExtra("blogType", BlogType.SINA)).setup().get();
        assertEquals("Alice", ((TextView) screen.findViewById(R.id.settings_blog_account_text)).getText().toString());

        // With an account stored, the button signs out. The idle lets the toast and the finish
        // take effect.
        screen.loginButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(BlogHelper.isBlogAuthorized(screen, BlogType.SINA));
        assertEquals(screen.getString(R.string.settings_blog_account_exit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
