/*
 * Turns reminder requests into stored rows and spoken cards. saveReminder parses a clock time with
 * nextDue, inserts a row and reports success or failure. The two show methods query a window of
 * due times through listText and fall back to the reminders_none text when the window is empty.
 * Every database use opens its own Store and closes it in a finally block, so no connection is
 * held between calls.
 */
package com.oppo.speechassist.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The reminder store the app owns (a table in reminders.db) and the cards the reminder card
 * turns into: saved, cancelled, the list of coming reminders and today's reminders. Each result
 * replaces the card named viewName and is spoken.
 */
public final class ReminderHelper {
	private static final String TABLE = "reminders";
	/**
	 * Formats epoch milliseconds as month-day and 24-hour time in the device's default time zone;
	 * used both for single reminders and for list lines.
	 */
	private static final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.US);

	private ReminderHelper() {
	}

	static final class Store extends SQLiteOpenHelper {
		Store(Context context) {
			// Schema version 1; onCreate builds the table the first time the file is opened.
			super(context, "reminders.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The due column holds the epoch milliseconds returned by nextDue.
			db.execSQL("CREATE TABLE " + TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, due INTEGER, title TEXT, content TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * The next moment at the "HH:mm" that time starts with: today, or tomorrow when that time has
	 * passed. -1 when time does not start with hour and minute.
	 */
	static long nextDue(String time, long now) {
		if (time == null)
			return -1;
		String[] parts = time.trim().split(":");
		if (parts.length < 2)
			return -1;
		int hour, minute;
		try {
			hour = Integer.parseInt(parts[0].trim());
			// Only the first two characters after the colon count, so "7:30 pm" gives 7 and 30,
			// and the seconds in "12:30:45" are ignored; "7:3x" fails to parse and returns -1.
			minute = Integer.parseInt(parts[1].trim().substring(0, Math.min(2, parts[1].trim().length())));
		} catch (NumberFormatException e) {
			return -1;
		}
		if (hour > 23 || minute > 59)
			return -1;
		Calendar due = Calendar.getInstance();
		due.setTimeInMillis(now);
		due.set(Calendar.HOUR_OF_DAY, hour);
		due.set(Calendar.MINUTE, minute);
		due.set(Calendar.SECOND, 0);
		due.set(Calendar.MILLISECOND, 0);
		// A time equal to now also moves on a day: if now is exactly 09:00:00.000, "9:00" gives
		// 09:00 tomorrow, while "9:01" gives one minute later today.
		if (due.getTimeInMillis() <= now)
			due.add(Calendar.DAY_OF_MONTH, 1);
		return due.getTimeInMillis();
	}

	public static void saveReminder(Session session, Context context, String viewName,
			String content, String title, String time) {
		// A result of -1 from nextDue means nothing is written and the failure text is shown;
		// insert itself also reports failure as -1.
		long due = nextDue(time, System.currentTimeMillis());
		boolean saved = false;
		if (due > 0) {
			ContentValues values = new ContentValues();
			values.put("due", due);
			values.put("title", title);
			values.put("content", content);
			SQLiteDatabase db = new Store(context).getWritableDatabase();
			try {
				saved = db.insert(TABLE, null, values) != -1;
			} finally {
				db.close();
			}
		}
		showResult(session, context, viewName, saved ? R.string.reminders_save_success
				: R.string.reminders_save_unsuccess);
	}

	public static void cancelReminder(Session session, Context context, String viewName) {
		// Only shows and speaks the cancel text; the store is not touched.
		showResult(session, context, viewName, R.string.reminders_save_cancel);
	}

	/** Lists the reminders still to come. */
	public static void showReminders(Session session, Context context, String viewName) {
		long now = System.currentTimeMillis();
		// The window runs from now to Long.MAX_VALUE, so every reminder not yet due appears,
		// earliest first.
		showList(session, context, viewName, now, Long.MAX_VALUE);
	}

	/**
	 * Shows the given reminder when it has a time, otherwise today's reminders.
	 */
	public static void showReminderDetails(Session session, Context context, String viewName,
			String content, String title, String time) {
		// A parsable time shows that time's next occurrence with the given content, taken from the
		// arguments rather than from the store.
		long due = nextDue(time, System.currentTimeMillis());
		if (due > 0) {
			show(session, context, viewName, format.format(due) + " " + content);
			return;
		}
		// Otherwise the window is today's local midnight up to the next midnight, which includes
		// reminders earlier today that have already passed.
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long start = day.getTimeInMillis();
		day.add(Calendar.DAY_OF_MONTH, 1);
		showList(session, context, viewName, start, day.getTimeInMillis());
	}

	static String listText(Context context, long from, long to) {
		StringBuilder text = new StringBuilder();
		SQLiteDatabase db = new Store(context).getReadableDatabase();
		try {
			// Half-open window, due >= from and due < to, sorted by due; the bounds go in as
			// strings through the selection arguments.
			Cursor cursor = db.query(TABLE, new String[] { "due", "content" }, "due >= ? AND due < ?",
					new String[] { String.valueOf(from), String.valueOf(to) }, null, null, "due");
			try {
				while (cursor.moveToNext()) {
					// A newline goes only between rows, so no rows leaves an empty string for
					// showList to replace.
					if (text.length() > 0)
						text.append('\n');
					text.append(format.format(cursor.getLong(0))).append(' ').append(cursor.getString(1));
				}
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
		return text.toString();
	}

	private static void showList(Session session, Context context, String viewName, long from,
			long to) {
		String text = listText(context, from, to);
		show(session, context, viewName, text.length() == 0
				? context.getString(R.string.reminders_none) : text);
	}

	private static void show(Session session, Context context, String viewName, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		// A fresh TextView replaces the card tagged viewName; showResult instead builds the card
		// from a string resource.
		session.getState().showViewWithTag(view, viewName);
		session.getEngine().setText(text);
	}

	private static void showResult(Session session, Context context, String viewName, int textId) {
		session.getState().createViewFromRes(textId, viewName, View.VISIBLE);
		session.getEngine().setText(context.getString(textId));
	}
}
