/*
 * Opens the statistics SQLite database through SQLiteOpenHelper. A new file gets six tables, and
 * any version change drops every known table and rebuilds the schema empty. getDatabase opens the
 * shared instance, and reset is what sets that instance.
 */
package com.oppo.statistics.time;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 声明保存数据库
 */
public class StatDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes the next open call onUpgrade, which discards all stored rows.
     */
    private final static int DB_VERSION = 2;

    private final static String DB_NAME = "NearMeSTAT.db";

    /**
     * Null until reset runs.
     */
    private static StatDbHelper instance = null;

    public StatDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: oldVersion and newVersion are ignored, and the tables are dropped
        // and then recreated.
        dropTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        // Each table has an autoincrement _id key; dates and times are Text, except share.time,
        // which is INTEGER.
        db.execSQL("CREATE TABLE actions (_id INTEGER PRIMARY KEY AUTOINCREMENT ,action_id INTEGER ,action_amount INTEGER ,action_date Text);");
        db.execSQL("CREATE TABLE act_location (_id INTEGER PRIMARY KEY AUTOINCREMENT ,act_location_id INTEGER ,act_location_position INTEGER ,act_location_amount INTEGER ,act_location_other Text ,act_location_date Text);");
        db.execSQL("CREATE TABLE app_start (_id INTEGER PRIMARY KEY AUTOINCREMENT ,ssoid Text,time Text);");
        db.execSQL("CREATE TABLE share (_id INTEGER PRIMARY KEY AUTOINCREMENT ,cid Text ,source Text,shareto Text,time INTEGER);");
        db.execSQL("CREATE TABLE special_click (_id INTEGER PRIMARY KEY AUTOINCREMENT ,cid Text,desc Text,type Text,time Text);");
        db.execSQL("CREATE TABLE download (_id INTEGER PRIMARY KEY AUTOINCREMENT ,productId Text,productDesc Text,sourceCode Text,sourceVersion Text,categoryId Text,chargeType INTEGER,clickIndex INTEGER,visitTime Text);");
    }

    /**
     * Drops the six tables that createTables makes plus five backup_ tables it does not make; IF
     * EXISTS lets absent ones pass. onCreate runs last, because CREATE TABLE without IF NOT EXISTS
     * fails on a table that still exists.
     */
    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS actions");
        db.execSQL("DROP TABLE IF EXISTS act_location");
        db.execSQL("DROP TABLE IF EXISTS app_start");
        db.execSQL("DROP TABLE IF EXISTS share");
        db.execSQL("DROP TABLE IF EXISTS special_click");
        db.execSQL("DROP TABLE IF EXISTS download");
        db.execSQL("DROP TABLE IF EXISTS backup_actions");
        db.execSQL("DROP TABLE IF EXISTS backup_act_location");
        db.execSQL("DROP TABLE IF EXISTS backup_app_start");
        db.execSQL("DROP TABLE IF EXISTS backup_share");
        db.execSQL("DROP TABLE IF EXISTS backup_special_click");
        onCreate(db);
    }

    /**
     * Replaces the shared instance. getDatabase depends on this having run first, because instance
     * starts as null. Each caller gets the helper it made, even when another thread replaces the
     * instance at the same time, so one caller's close never ends another's database.
     */
    public static final StatDbHelper reset(Context context) {
        // This file name differs from DB_NAME, so the database this helper opens is left in place.
        context.deleteDatabase("NearMeFile.db");
        StatDbHelper helper = new StatDbHelper(context);
        instance = helper;
        return helper;
    }

    public static final SQLiteDatabase getDatabase(Context context) {
        // The context argument is not used. On the first call, getWritableDatabase opens or
        // creates the file, and that is when onCreate or onUpgrade runs.
        return instance.getWritableDatabase();
    }
}
