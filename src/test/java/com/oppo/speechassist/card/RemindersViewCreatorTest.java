/*
 * Tests RemindersViewCreator's card. It draws the reminder time as digit drawables and follows the
 * system 12/24-hour setting. Its save and cancel buttons report through the session, and the saved
 * reminders are then listed through ReminderHelper.showReminders. FakeSession records the calls
 * and hands the reminder in as its result.
 */
package com.oppo.speechassist.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.FakeSession;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Reminder;
import com.oppo.speechassist.helper.ReminderHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemindersViewCreatorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int image(View card, int id) {
        // Gives the resource id the drawable was created from, as recorded by Robolectric's
        // shadow, so the digits can be compared by resource.
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cardShowsTheTimeAsDigitsAndConfirmSavesItsOwnReminderAfterANewerCard() {
        // The value "24" selects the 24-hour layout.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        Reminder reminder = new Reminder();
        // The time goes in through setRepeat, as hh:mm:ss.
        reminder.setRepeat("20:05:00");
        reminder.setContent("开会");
        FakeSession fake = new FakeSession(ActionType.SCHEDULE, reminder);

        RemindersViewCreator creator = new RemindersViewCreator();
        ViewCreatorResult result = creator.createView(1, fake.session, app);
        View card = result.getView();
        assertEquals("mRemindersView", result.getViewName());
        // The am/pm mark is hidden in 24-hour mode.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.am_or_pm).getVisibility());
        // 20:05 splits into the digits 2, 0, 0 and 5, one drawable each.
        assertEquals(R.drawable.alarm_2, image(card, R.id.alarm_hour1));
        assertEquals(R.drawable.alarm_0, image(card, R.id.alarm_hour2));
        assertEquals(R.drawable.alarm_0, image(card, R.id.alarm_minute1));
        assertEquals(R.drawable.alarm_5, image(card, R.id.alarm_minute2));
        assertTrue(fake.called("setText:[" + app.getString(R.string.reminders_time) + "20:05"));

        Reminder newer = new Reminder();
        newer.setRepeat("21:30:00");
        newer.setContent("吃药");
        // A second card built from a newer reminder on the same creator and session. Clicking save
        // on the first card must still save its own reminder.
        fake.result.setParcelables(new Reminder[] { newer });
        creator.createView(1, fake.session, app);

        card.findViewById(R.id.button_save).performClick();
        assertTrue(fake.called("createViewFromRes:[" + R.string.reminders_save_success + ", mRemindersView"));
        fake.calls.clear();
        ReminderHelper.showReminders(fake.session, app, "mRemindersView");
        // The last listed reminder ends with the first card's content, not the newer one.
        assertTrue(fake.calls.toString(), fake.calls.get(fake.calls.size() - 1).endsWith(" 开会]"));
    }

    @Test
    public void twelveHourCardShowsPmAndCancelDropsTheReminder() {
        // The value "12" selects the 12-hour layout.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        Reminder reminder = new Reminder();
        reminder.setRepeat("21:30:00");
        reminder.setContent("吃药");
        FakeSession fake = new FakeSession(ActionType.SCHEDULE, reminder);
        View card = new RemindersViewCreator().createView(1, fake.session, app).getView();
        assertEquals(R.drawable.pm, image(card, R.id.am_or_pm));
        // 21:30 becomes 9 PM, a single digit, so the first hour digit is hidden and the second
        // shows 9.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.alarm_hour1).getVisibility());
        assertEquals(R.drawable.alarm_9, image(card, R.id.alarm_hour2));

        card.findViewById(R.id.button_cancel).performClick();
        assertTrue(fake.called("createViewFromRes:[" + R.string.reminders_save_cancel + ", mRemindersView"));
        fake.calls.clear();
        ReminderHelper.showReminders(fake.session, app, "mRemindersView");
        // After cancel, no reminder is saved and the list shows the none text.
        assertTrue(fake.called("setText:[" + app.getString(R.string.reminders_none)));
    }
}
