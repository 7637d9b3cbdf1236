package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import com.oppo.speechassist.main.MainScrollView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startsWithSpeakButtonAndHelpPanel() {
        Main main = AppHost.launch().get();
        assertNotNull(main.speakButton);
        View help = main.findViewById(R.id.help_info_view_id);
        assertEquals(View.GONE, help.getVisibility());
        main.findViewById(R.id.main_help).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, help.getVisibility());
        assertNotNull(main.findViewById(R.id.main_settings));
    }

    @Test
    public void greetsActsOnARequestAndAnswersWhenNothingMatches() {
        Main main = AppHost.greeted();
        String greeting = AppHost.spoken().get(0);
        assertTrue(greeting, greeting.contains(main.getString(R.string.app_name)));
        MainScrollView cards = (MainScrollView) main.findViewById(R.id.main_view_controller);
        assertEquals(1, cards.getViewCount());

        AppHost.say(main, "<?xml version=\"1.0\" encoding=\"utf-8\"?><biz_result><version>1.1</version>"
                + "<rawtext>打电话给10086</rawtext><status>success</status><desc>ok</desc><result>"
                + "<focus>telephone</focus><action><operation>call</operation><channel>default</channel>"
                + "<tip>正在为您呼叫10086</tip></action><object><name>10086</name><code>10086</code>"
                + "<category>手机</category></object></result></biz_result>");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(cards.getViewCount() >= 3);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        // Nothing queued: no match (800003, string 0x7f0a0201 without the hint setting), or no
        // speech when the silence ends the recording first (the default string 0x7f0a01ff).
        int before = AppHost.spoken().size();
        main.speakButton.performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.spoken().size() > before, 40));
        String answer = AppHost.spoken().get(before);
        assertTrue(answer, answer.equals(main.getString(R.string.speech_error_no_network))
                || answer.equals(main.getString(R.string.speech_error_no_input)));
    }

    @Test
    public void helpTopicShowsItsExamplesAsACard() {
        Main main = AppHost.launch().get();
        AppHost.idleUntil(() -> !AppHost.spoken().isEmpty(), 10);
        MainScrollView cards = (MainScrollView) main.findViewById(R.id.main_view_controller);
        int before = cards.getViewCount();
        main.findViewById(R.id.main_help).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) main.findViewById(R.id.help_info_frame);
        assertEquals(12, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        AppHost.idleUntil(() -> cards.getViewCount() > before, 5);
        assertEquals(before + 1, cards.getViewCount());
    }

    @Test
    public void cameraResultIsHandedToTheBlogCard() {
        Main main = AppHost.launch().get();
        main.onActivityResult(1010, Activity.RESULT_OK, null);
        Intent sent = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("ACTION_GET_MEDIA_PHOTO_COMPLETED".equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertEquals(1010, sent.getIntExtra("requestCode", 0));
        assertEquals("ok", sent.getStringExtra("picPath"));
    }

    @Test
    public void backAsksBeforeExit() {
        Main main = AppHost.launch().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }
}
