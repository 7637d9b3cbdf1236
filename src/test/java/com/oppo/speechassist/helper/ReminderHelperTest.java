/*
 * Checks ReminderHelper's due-time arithmetic, then its save and list flow, against a FakeSession
 * that records each call it receives as a string.
 */
package com.oppo.speechassist.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.FakeSession;
import com.oppo.speechassist.engine.info.ActionType;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dueIsTodayUnlessTheTimeHasPassed() {
        Calendar now = Calendar.getInstance();
        // now is 10:00:00 on 2 March; the milliseconds left over from getInstance are not cleared.
        now.set(2026, Calendar.MARCH, 2, 10, 0, 0);
        Calendar due = Calendar.getInstance();
        // 08:30:00 has already passed at 10:00, so the next due time rolls to 08:30 on 3 March.
        // 21:15 is still ahead and stays on the 2nd, which also shows that seconds are optional.
        // Text that is not a time, or an hour of 25, gives -1.
        due.setTimeInMillis(ReminderHelper.nextDue("08:30:00", now.getTimeInMillis()));
        assertEquals(3, due.get(Calendar.DAY_OF_MONTH));
        assertEquals(8, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, due.get(Calendar.MINUTE));
        due.setTimeInMillis(ReminderHelper.nextDue("21:15", now.getTimeInMillis()));
        assertEquals(2, due.get(Calendar.DAY_OF_MONTH));
        assertEquals(-1, ReminderHelper.nextDue("tomorrow", now.getTimeInMillis()));
        assertEquals(-1, ReminderHelper.nextDue("25:00", now.getTimeInMillis()));
    }

    @Test
    public void savedReminderIsListedAndABadTimeIsNotSaved() {
        FakeSession fake = new FakeSession(ActionType.SCHEDULE);
        // With nothing saved, the listing sets the reminders_none text.
        ReminderHelper.showReminders(fake.session, app, "mRemindersView");
        assertTrue(fake.called("setText:[" + app.getString(R.string.reminders_none)));

        // 7:45 is accepted and later listed zero-padded as "07:45 买牛奶". "soon" is refused with the
        // reminders_save_unsuccess view, and its reminder x never appears in the list.
        ReminderHelper.saveReminder(fake.session, app, "mRemindersView", "买牛奶", "买牛奶", "7:45");
        ReminderHelper.saveReminder(fake.session, app, "mRemindersView", "x", "x", "soon");
        assertTrue(fake.called("createViewFromRes:[" + R.string.reminders_save_unsuccess));
        // Clearing the recorded calls lets the checks below see only the second listing.
        fake.calls.clear();
        ReminderHelper.showReminders(fake.session, app, "mRemindersView");
        assertTrue(fake.calls.toString(), fake.called("setText:[") && fake.calls.toString().contains("07:45 买牛奶"));
        assertTrue(!fake.calls.toString().contains(" x"));
    }
}
