/*
 * Inserts rows into the logdatas table, opening the database named by dbName through
 * LogDatabaseHelper on first use and again whenever the cached connection has been closed.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class LogDatabase
{
  private static String dbName = "baidu_log";
  private static SQLiteDatabase database = null;

  public static long insertLog(Context context, ContentValues contentValues)
  {
    if ((database == null) || (!database.isOpen()))
    {
      SQLiteOpenHelper sqliteopenhelper = new LogDatabaseHelper(context, dbName);
      database = sqliteopenhelper.getWritableDatabase();
    }
    // Returns the new row id, or -1 when SQLite rejects the insert.
    return database.insert("logdatas", null, contentValues);
  }
}
