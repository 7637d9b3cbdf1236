/*
 * Keeps statistics records in a local SQLite cache until they are loaded for upload and then
 * cleared. Each public method gets a writable database through StatDbHelper.reset, works on
 * exactly one table (actions, act_location, app_start, share, special_click or download) and
 * closes the database before returning, so no connection is held between calls. Load methods turn
 * every row into a record object, and clear methods delete every row. Insert methods either append
 * a row or, for actions and act_location, add to the amount of a matching row. The Raw variants
 * take separate field values instead of a record object.
 */
package com.oppo.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.oppo.statistics.model.ActLocationRecord;
import com.oppo.statistics.model.ActionRecord;
import com.oppo.statistics.model.EventRecord;
import com.oppo.statistics.model.ProductRecord;
import com.oppo.statistics.model.ShareRecord;
import com.oppo.statistics.model.SsoRecord;
import com.oppo.statistics.time.StatDbHelper;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDatabase
{
	/**
	 * 功能：加载行为缓存表<br>
	 */
	public static List loadActions(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		List list = new ArrayList();
		Cursor cursor = null;
		// Null selection, arguments and ordering mean every row of the table is read, in whatever
		// order SQLite returns them.
		cursor = db.query("actions", null, null, null, null, null, null);

		if (cursor != null)
		{
			int count = cursor.getCount();
			// The count and moveToFirst are both checked, so an empty table gives an empty list,
			// never null.
			if (count > 0 && cursor.moveToFirst())
			{
				do
				{
					// fromCursor reads the row the cursor points at. moveToNext returns false
					// after the last row, which ends the loop.
					ActionRecord actions = ActionRecord.fromCursor(cursor);
					list.add(actions);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// Closed only after the cursor has been read and closed, so the list is fully built before
		// the connection goes away.
		db.close();

		return list;
	}

	/**
	 * 功能：清空行为表缓存<br>
	 */
	public static void clearActions(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		// A null where clause deletes every row. Load and clear use separate connections, so a row
		// inserted between a load and this call is deleted without having been loaded.
		db.delete("actions", null, null);
		db.close();
	}

	/**
	 * 功能：加载行为位置缓存表<br>
	 */
	public static List loadActLocations(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		List list = new ArrayList();
		Cursor cursor = null;
		// Same full-table read as loadActions, with each row mapped by
		// ActLocationRecord.fromCursor.
		cursor = db.query("act_location", null, null, null, null, null, null);

		if (cursor != null)
		{
			int count = cursor.getCount();
			if (count > 0 && cursor.moveToFirst())
			{
				do
				{
					ActLocationRecord actLocation = ActLocationRecord.fromCursor(cursor);
					list.add(actLocation);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		db.close();
		return list;
	}

	/**
	 * 功能：清空行为位置表缓存<br>
	 */
	public static void clearActLocations(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		// Removes all location rows, including their accumulated amounts, so later inserts start
		// again at amount 1.
		db.delete("act_location", null, null);
		db.close();
	}

	/**
	 * 功能：加载应用启动缓存表<br>
	 */
	public static List loadAppStarts(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		List list = new ArrayList();
		Cursor cursor = null;
		// Same full-table read, with each app_start row mapped by SsoRecord.fromCursor.
		cursor = db.query("app_start", null, null, null, null, null, null);

		if (cursor != null)
		{
			int count = cursor.getCount();
			if (count > 0 && cursor.moveToFirst())
			{
				do
				{
					SsoRecord appStart = SsoRecord.fromCursor(cursor);
					list.add(appStart);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		db.close();
		return list;
	}

	/**
	 * 功能：清空应用启动表缓存<br>
	 */
	public static void clearAppStarts(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		db.delete("app_start", null, null);
		db.close();
	}

	/**
	 * 功能：加载分享缓存表<br>
	 */
	public static List loadShares(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		List list = new ArrayList();
		Cursor cursor = null;
		// Same full-table read, with each share row mapped by ShareRecord.fromCursor.
		cursor = db.query("share", null, null, null, null, null, null);

		if (cursor != null)
		{
			int count = cursor.getCount();
			if (count > 0 && cursor.moveToFirst())
			{
				do
				{
					ShareRecord share = ShareRecord.fromCursor(cursor);
					list.add(share);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		db.close();
		return list;
	}

	/**
	 * 功能：清空分享表缓存<br>
	 */
	public static void clearShares(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		db.delete("share", null, null);
		db.close();
	}

	/**
	 * 功能：加载特定事件缓存表<br>
	 */
	public static List loadSpecialClicks(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		List list = new ArrayList();
		Cursor cursor = null;
		// Same full-table read, with each special_click row mapped by EventRecord.fromCursor.
		cursor = db.query("special_click", null, null, null, null, null, null);

		if (cursor != null)
		{
			int count = cursor.getCount();
			if (count > 0 && cursor.moveToFirst())
			{
				do
				{
					EventRecord specialClick = EventRecord.fromCursor(cursor);
					list.add(specialClick);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		db.close();
		return list;
	}

	/**
	 * 功能：清空特定事件表缓存<br>
	 */
	public static void clearSpecialClicks(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		db.delete("special_click", null, null);
		db.close();
	}

	/**
	 * 功能：加载下载缓存表<br>
	 */
	public static List loadDownloads(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		List list = new ArrayList();
		Cursor cursor = null;
		// Same full-table read, with each download row mapped by ProductRecord.fromCursor.
		cursor = db.query("download", null, null, null, null, null, null);

		if (cursor != null)
		{
			int count = cursor.getCount();
			if (count > 0 && cursor.moveToFirst())
			{
				do
				{
					ProductRecord download = ProductRecord.fromCursor(cursor);
					list.add(download);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		db.close();
		return list;
	}

	/**
	 * 功能：插入行为位置存储表记录,相同记录累加次数<br>
	 */
	public static void insertActLocation(Context context, ActLocationRecord actLocation)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("act_location_id", actLocation.getLocationId());
		values.put("act_location_date", actLocation.getLocationDate());
		values.put("act_location_position", actLocation.getLocationPosition());
		// A new row starts with amount 1. If a matching row exists, this value is overwritten
		// below with the stored amount plus one.
		values.put("act_location_amount", 1);
		values.put("act_location_other", actLocation.getLocationOther());

		// A row counts as the same record only when id, position, other and date all match. Values
		// are bound as strings through String.valueOf; a null other matches a stored NULL.
		String whereClause = actLocation.getLocationOther() == null
				? "act_location_id = ? and act_location_position = ? and act_location_other IS NULL and act_location_date = ?"
				: "act_location_id = ? and act_location_position = ? and act_location_other = ? and act_location_date = ?";
		// The argument count must match the placeholders: three when other is null, because IS
		// NULL takes no argument, and four otherwise. For example, id 3, position 2, other null
		// and date string d bind ["3", "2", d].
		String[] whereArgs = actLocation.getLocationOther() == null
				? new String[] { String.valueOf(actLocation.getLocationId()),
						String.valueOf(actLocation.getLocationPosition()), String.valueOf(actLocation.getLocationDate()) }
				: new String[] { String.valueOf(actLocation.getLocationId()),
				String.valueOf(actLocation.getLocationPosition()), String.valueOf(actLocation.getLocationOther()),
				String.valueOf(actLocation.getLocationDate()) };
		// The lookup uses the same clause and arguments as the update, so the row that is read and
		// the rows that are updated are chosen by one rule.
		Cursor cursor = db.query("act_location", null, whereClause, whereArgs, null, null, null);
		try
		{
			if (cursor != null && cursor.moveToFirst())
			{
				// Only the first matching row's amount is read; a stored amount of 4 becomes 5.
				// The update then writes 5 to every row that matches the clause.
				int amount = cursor.getInt(cursor.getColumnIndex("act_location_amount")) + 1;
				values.put("act_location_amount", amount);
				// Key columns are written again with their unchanged values along with the new
				// amount.
				db.update("act_location", values, whereClause, whereArgs);
			}
			else
			{
				db.insert("act_location", null, values);
			}
		}
		catch (Exception e)
		{
			// Failures in the query, update or insert are only logged, so the caller gets no sign
			// that the count was not stored.
			StatisticsLogger.logExceptionWithTag(StatisticsConstants.LOG_TAG_ALIAS, e);
		}
		finally
		{
			db.close();
			cursor.close();
		}
	}

	/**
	 * 功能：插入行为存储表记录,同一天的相同行为累加次数<br>
	 */
	public static void insertAction(Context context, ActionRecord actions)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("action_id", actions.getActionId());
		values.put("action_date", actions.getActionDate());
		values.put("action_amount", 1);

		// There is one row for each action id and exact date string. For example, two calls with
		// id 5 and the same date string leave one row with action_amount 2, while a different date
		// string starts a new row.
		String whereClause = "action_id = ? and action_date = ?";
		String[] whereArgs = new String[] { String.valueOf(actions.getActionId()),
				String.valueOf(actions.getActionDate()) };
		Cursor cursor = db.query("actions", null, whereClause, whereArgs, null, null, null);
		try
		{
			if (cursor != null && cursor.moveToFirst())
			{
				int amount = cursor.getInt(cursor.getColumnIndex("action_amount")) + 1;
				values.put("action_amount", amount);
				db.update("actions", values, whereClause, whereArgs);
			}
			else
			{
				db.insert("actions", null, values);
			}
		}
		catch (Exception e)
		{
			StatisticsLogger.logExceptionWithTag(StatisticsConstants.LOG_TAG_ALIAS, e);
		}
		finally
		{
			db.close();
			cursor.close();
		}
	}

	/**
	 * 功能：插入应用启动存储表记录<br>
	 */
	public static void insertAppStart(Context context, SsoRecord appStart)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("ssoid", appStart.getSsoId());
		values.put("time", appStart.getTime());

		// This is a plain insert with no duplicate check, so every call adds a row. The row id
		// that insert returns is not checked.
		db.insert("app_start", null, values);

		db.close();
	}

	/**
	 * 功能：插入下载存储表记录<br>
	 */
	public static void insertDownload(Context context, ProductRecord download)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("productId", download.getProductId());
		values.put("productDesc", download.getProductDesc());
		values.put("sourceCode", download.getSourceCode());
		values.put("sourceVersion", download.getSourceVersion());
		values.put("categoryId", download.getCategoryId());
		values.put("chargeType", download.getChargeType());
		values.put("clickIndex", download.getClickIndex());
		values.put("visitTime", download.getVisitTime());
		// Appended without a duplicate check, so repeated visits to one product give repeated
		// rows.
		db.insert("download", null, values);

		db.close();
	}

	/**
	 * 功能：插入分享存储表记录<br>
	 */
	public static void insertShare(Context context, ShareRecord share)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The record's pid is stored in the column named source, not in a column named pid.
		values.put("source", share.getPid());
		values.put("cid", share.getCid());
		values.put("shareto", share.getShareTo());
		values.put("time", share.getTime());
		db.insert("share", null, values);

		db.close();
	}

	/**
	 * 功能：插入特定事件存储表记录<br>
	 */
	public static void insertSpecialClick(Context context, EventRecord specialClick)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("cid", specialClick.getCid());
		values.put("desc", specialClick.getDesc());
		values.put("type", specialClick.getType());
		values.put("time", specialClick.getTime());

		db.insert("special_click", null, values);

		db.close();
	}

	/**
	 * 功能：清空下载表缓存<br>
	 */
	public static void clearDownloads(Context context)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		db.delete("download", null, null);
		db.close();
	}

	/**
	 * Builds the same share row as insertShare from separate values; pid again goes into the
	 * source column.
	 */
	public static void insertShareRaw(Context context, int pid, int cid, int shareTo, String time)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("source", pid);
		values.put("cid", cid);
		values.put("shareto", shareTo);
		values.put("time", time);
		db.insert("share", null, values);

		db.close();
	}

	/**
	 * 功能：插入行为位置存储表记录,相同记录累加次数<br>
	 */
	public static void insertActLocationRaw(Context context, int locationId, int locationPosition,
			String locationOther, String locationDate)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("act_location_id", locationId);
		values.put("act_location_date", locationDate);
		values.put("act_location_position", locationPosition);
		values.put("act_location_amount", 1);
		values.put("act_location_other", locationOther);

		// Mirrors insertActLocation: a null locationOther selects the IS NULL clause, which takes
		// three bound arguments instead of four.
		String whereClause = locationOther == null
				? "act_location_id = ? and act_location_position = ? and act_location_other IS NULL and act_location_date = ?"
				: "act_location_id = ? and act_location_position = ? and act_location_other = ? and act_location_date = ?";
		String[] whereArgs = locationOther == null
				? new String[] { String.valueOf(locationId), String.valueOf(locationPosition), String.valueOf(locationDate) }
				: new String[] { String.valueOf(locationId), String.valueOf(locationPosition),
				String.valueOf(locationOther), String.valueOf(locationDate) };
		Cursor cursor = db.query("act_location", null, whereClause, whereArgs, null, null, null);
		try
		{
			if (cursor != null && cursor.moveToFirst())
			{
				// Same increment as in insertActLocation: a stored amount of 2 becomes 3 for every
				// matching row.
				int amount = cursor.getInt(cursor.getColumnIndex("act_location_amount")) + 1;
				values.put("act_location_amount", amount);
				db.update("act_location", values, whereClause, whereArgs);
			}
			else
			{
				db.insert("act_location", null, values);
			}
		}
		catch (Exception e)
		{
			// Failures are only logged here as well, so the call returns normally either way.
			StatisticsLogger.logExceptionWithTag(StatisticsConstants.LOG_TAG_ALIAS, e);
		}
		finally
		{
			db.close();
			cursor.close();
		}
	}

	/**
	 * 功能：插入应用启动存储表记录<br>
	 */
	public static void insertAppStartRaw(Context context, String ssoid, String time)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("ssoid", ssoid);
		values.put("time", time);

		// Each call appends a row; two launches with the same ssoid and time give two rows.
		db.insert("app_start", null, values);

		db.close();
	}

	/**
	 * 功能：插入特定事件存储表记录<br>
	 */
	public static void insertSpecialClickRaw(Context context, String cid, String desc, String type, String time)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("cid", cid);
		values.put("desc", desc);
		values.put("type", type);
		values.put("time", time);

		// Appended as is; no column is checked for an existing match.
		db.insert("special_click", null, values);

		db.close();
	}

	/**
	 * 入库下载记录表
	 */
	public static void insertDownloadRaw(Context context, String productId, String productDesc, String sourceCode,
			String sourceVersion, String categoryId, int chargeType, int clickIndex, String visitTime)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("productId", productId);
		values.put("productDesc", productDesc);
		values.put("sourceCode", sourceCode);
		values.put("sourceVersion", sourceVersion);
		values.put("categoryId", categoryId);
		values.put("chargeType", chargeType);
		values.put("clickIndex", clickIndex);
		values.put("visitTime", visitTime);
		// chargeType and clickIndex are stored as integers, and the other fields as strings.
		db.insert("download", null, values);

		db.close();
	}

	/**
	 * 入库行为记录表,同一天的相同行为累加次数
	 */
	public static void insertActionRaw(Context context, int acode, String datetime)
	{
		StatDbHelper helper = StatDbHelper.reset(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("action_id", acode);
		values.put("action_date", datetime);
		values.put("action_amount", 1);

		String whereClause = "action_id = ? and action_date = ?";
		// String.valueOf turns a null datetime into the text "null". Such a call stores a NULL
		// date but looks for the text "null", so it never matches and inserts a new row every
		// time.
		String[] whereArgs = new String[] { String.valueOf(acode), String.valueOf(datetime) };
		Cursor cursor = db.query("actions", null, whereClause, whereArgs, null, null, null);
		try
		{
			if (cursor != null && cursor.moveToFirst())
			{
				int amount = cursor.getInt(cursor.getColumnIndex("action_amount")) + 1;
				values.put("action_amount", amount);
				// The stored amount plus one replaces the value in the row matched by action id
				// and date.
				db.update("actions", values, whereClause, whereArgs);
			}
			else
			{
				db.insert("actions", null, values);
			}
		}
		catch (Exception e)
		{
			StatisticsLogger.logExceptionWithTag(StatisticsConstants.LOG_TAG_ALIAS, e);
		}
		finally
		{
			db.close();
			cursor.close();
		}
	}
}
