/*
 * Creates and upgrades the schema of the log database at version 1: a single logdatas table with
 * an integer primary key, an added time, an action and the log text. An upgrade drops the table
 * and creates it again, so stored rows are lost; an SQLException while creating or dropping is
 * logged and rethrown, so the open fails.
 */
package com.ixderex.mp3.android.utils.log;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixderex.mp3.android.utils.Mp3Logger;

final class LogDbHelper extends SQLiteOpenHelper
{
	private static final Mp3Logger log=Mp3Logger.getLogger("LogController");
	
    public LogDbHelper(Context c, String n)
    {
        super(c, n, null, 1);
    }

    private static void createTable(SQLiteDatabase d)
    {
        try
        {
            // IF NOT EXISTS keeps this from failing when the table is already there.
            d.execSQL("CREATE TABLE IF NOT EXISTS logdatas( _id INTEGER PRIMARY KEY, added_time INTEGER, action TEXT, log_data TEXT);");
            return;
        }
        catch (SQLException localSQLException)
        {
            log.debug("++++couldn't create table in downloads database");
            throw localSQLException;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase d)
    {
    	log.debug("+++DatabaseHelper create new database!!!");
        createTable(d);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase d, int ov, int nv)
    {
    	log.debug("+++updateDatabase,fromVersion:" + ov + ",toVersion:" + nv);        
		try {
			d.execSQL("DROP TABLE IF EXISTS logdatas");
		} catch (SQLException exception) {
			log.debug("++++ouldn't drop table in downloads database");
			throw exception;
		}
        
        createTable(d);
	}
}
