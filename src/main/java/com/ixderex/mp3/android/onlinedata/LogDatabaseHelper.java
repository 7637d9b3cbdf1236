/*
 * Creates and versions the SQLite schema behind LogDatabase: one logdatas table with an integer
 * key, an added time, an action and the log text. Version 1 is passed to SQLiteOpenHelper, which
 * calls onCreate for a new database and onUpgrade when the stored version is older.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixderex.mp3.android.utils.Mp3Logger;

final class LogDatabaseHelper extends SQLiteOpenHelper
{
  private static final Mp3Logger logger = Mp3Logger.getLogger("LogController");

  public LogDatabaseHelper(Context context, String name)
  {
    super(context, name, null, 1);
  }

  private static void createTable(SQLiteDatabase sqlitedatabase)
  {
    try
    {
      // IF NOT EXISTS lets this run on a database that already holds the table.
      sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS logdatas( _id INTEGER PRIMARY KEY, added_time INTEGER, action TEXT, log_data TEXT);");
      return;
    }
    catch (SQLException sqlexception)
    {
      logger.debug("++++couldn't create table in downloads database");
      // Rethrown after logging so opening the database fails instead of carrying on without the
      // table.
      throw sqlexception;
    }
  }

  @Override
  public final void onCreate(SQLiteDatabase sqlitedatabase)
  {
    logger.debug("+++DatabaseHelper create new database!!!");
    createTable(sqlitedatabase);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion)
  {
    logger.debug("+++updateDatabase,fromVersion:" + oldVersion + ",toVersion:" + newVersion);
    try
    {
      // An upgrade drops every stored log row before recreating the table; nothing is migrated.
      sqlitedatabase.execSQL("DROP TABLE IF EXISTS logdatas");
    }
    catch (SQLException sqlexception)
    {
      logger.debug("++++ouldn't drop table in downloads database");
      throw sqlexception;
    }
    createTable(sqlitedatabase);
  }
}
