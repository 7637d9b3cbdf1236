package com.oppo.speechassist.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.helper.blog.BlogHelper;
import com.oppo.speechassist.helper.blog.BlogType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account screen's confirm dialog: cancel keeps the account (login and logout: BlogJobTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingBlogAccountTest {

    @Test
    public void cancelInTheConfirmDialogKeepsTheAccount() {
        SettingBlogAccountSelect screen = Robolectric.buildActivity(SettingBlogAccountSelect.class).setup().get();
        screen.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE).edit()
                .putString("renren_access_token", "t").putString("renren_account_name", "Alice_RR").commit();
        screen.loadAccountNames();

        screen.findViewById(R.id.settings_blog_renren_select_list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.settings_blog_clear_account_cancel).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(BlogHelper.isBlogAuthorized(screen, BlogType.RENREN));
        assertEquals("Alice_RR",
                ((TextView) screen.findViewById(R.id.settings_blog_renren_select_list_account)).getText().toString());
    }
}
