/*
 * Gives static access to one lazily opened, writable SQLite database whose logdatas table holds
 * log rows. insert adds a row and returns its row id, or -1 on failure; query returns the action
 * and log_data columns of every row; clear deletes all rows.
 */
package com.ixderex.mp3.android.utils.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final class LogDatabase {
    private static SQLiteDatabase database;
    private static String databaseName = "baidu_log";

    public static long insert(Context c, ContentValues l)
    {
        return getDatabase(c).insert("logdatas", null, l);
    }

    public static Cursor query(Context c)
    {
        String[] columns = new String[] { "action", "log_data" };
        return getDatabase(c).query("logdatas", columns, null, null, null, null, null);
    }
    
    public static void clear(Context c)
    {
        getDatabase(c).execSQL("delete from logdatas");
    }

    private static SQLiteDatabase getDatabase(Context c)
    {
        if ((database == null) || (!database.isOpen()))
            database = new LogDbHelper(c, databaseName).getWritableDatabase();
        return database;
    }

}
