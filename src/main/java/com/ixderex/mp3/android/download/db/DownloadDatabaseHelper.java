/*
 * Keeps download records in one SQLite table and serves URI-based query, insert, update and delete
 * calls on it. A static UriMatcher turns each URI into a code that every method switches on. When
 * a method has no case for the code, it does nothing and returns null or zero. The shared instance
 * comes from getInstance. The context saved at construction is used to post change notifications
 * after writes.
 */
package com.ixderex.mp3.android.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.ixderex.mp3.android.utils.Mp3Logger;

public class DownloadDatabaseHelper extends SQLiteOpenHelper{
	
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "TingMp3DB.db";
	
	public static final String TABLE_NAME = "download";
	
	private static final UriMatcher uriMatcher;
	private static DownloadDatabaseHelper instance = null;
	/**
	 * Static, so every construction overwrites it for all instances.
	 */
	private static Context appContext;
	
	Mp3Logger logger = Mp3Logger.getLogger("DownloadDatabaseHelper");
	
	public static final int URI_DOWNLOADS = 4;
	public static final int URI_DOWNLOAD_ID = 5;
	
	static {
		// Under authority TingMp3, "download" gives URI_DOWNLOADS and "download/7" gives
		// URI_DOWNLOAD_ID. Anything else gives NO_MATCH (-1).
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("TingMp3", "download", URI_DOWNLOADS);
		uriMatcher.addURI("TingMp3", "download/#", URI_DOWNLOAD_ID);
	}
	
	DownloadDatabaseHelper(Context context, String dbName, int dbVersion) {
		super(context, dbName, null, dbVersion);
		appContext = context;
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one helper. Later calls ignore their
	 * arguments and return the first database, even with a different name or version.
	 */
	public static synchronized DownloadDatabaseHelper getInstance(Context context, String dbName, int dbVersion) {
		if (instance == null) {
			instance = new DownloadDatabaseHelper(context, dbName, dbVersion);
		}
		return instance;
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		logger.debug("+++DatabaseHelper create new database!!!");
		createTable(db);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		logger.debug("+++updateDatabase,fromVersion:"+oldVersion+",toVersion:"+newVersion);
		// Any version change discards every stored download row before the empty table is rebuilt.
		dropTable(db);
		createTable(db);
	}
	
	private void createTable(SQLiteDatabase db){
		try {
			// _id INTEGER PRIMARY KEY aliases the SQLite rowid, so the id returned by insert
			// equals _id.
			db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"( "
					+"_id INTEGER PRIMARY KEY,"
					+"_data TEXT ,"
					+"url TEXT , "	//download url
					+"url_md TEXT ,"
					+"singer_img TEXT,"	//singer image
					+"lyric_url TEXT , "	//lyric url
					+"track_title TEXT,"
					+"artist TEXT,"
					+"album TEXT,"
					+"file_type INTEGER , "
					+"postfix TEXT ,"
					+"total_bytes INTEGER,"
					+"current_bytes INTEGER, "
					+"save_path TEXT ,"  //save path
					+"save_name TEXT,"
					+"file_name TEXT,"
					+"visibility INTEGER,"
					+"control INTEGER,"
					+"status INTEGER,"
					+"added_time INTEGER,"+
					"last_mod INTEGER ,"+
					"scanned INTEGER ,"+
					"song_id INTEGER);");
		}catch(SQLException ex) {
			logger.debug("++++couldn't create table in downloads database");
			// Rethrown so that opening the database fails instead of continuing without the table.
			throw ex;
		}
	}
	
	private void dropTable(SQLiteDatabase db) {
		try {
            db.execSQL("DROP TABLE IF EXISTS download");
        } catch (SQLException ex) {
        	logger.debug("++++ouldn't drop table in downloads database");
            throw ex;
        }
	}
	
	public Cursor queryDownloads(Uri url, String[] projections,
			String selection, String[] selectionArgs, String sortOrder) {
		int table = uriMatcher.match(url);
		Cursor ret = null;
		logger.debug("+++query,url:"+url+",table:"+table);
		
		SQLiteDatabase db = getReadableDatabase();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		String orderBy;
		String groupBy = null;
		
		if(db != null) {
			// the "limit" parameter is read but not applied to the query
			url.getQueryParameter("limit");
			switch(table) {
				case URI_DOWNLOADS:{
					// With no sort order given, the newest added downloads come first.
					if(sortOrder == null || sortOrder.length() == 0) {
						orderBy = "added_time DESC";
					}else{
						orderBy = sortOrder;
					}
					builder.setTables(TABLE_NAME);
					// No grouping, having or limit is applied.
					ret = builder.query(db, projections, selection, selectionArgs, 
							groupBy, null, orderBy, null);
					if(ret != null) {
						// Wrapped so that callers receive a CrossProcessCursor over the result.
						ret = new DownloadCursor(this, ret);
					}
					break;
				}
				default:{
					logger.debug("++unknown uri!");
					break;
				}
			}
		}
		// Null when the URI is not the collection URI or no database was obtained.
		return ret;
	}
	
	public Uri insert(Uri uri, ContentValues values) {
        Uri ret = insertInternal(uri, values);
        if (ret != null) {
        	// The collection URI is notified here, on top of the row URI that insertInternal
        	// already notified.
        	appContext.getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }
	
	private Uri insertInternal(Uri uri, ContentValues values){
		Uri ret_uri=null;
		try{
			int table = uriMatcher.match(uri);
			logger.debug("+++insertInternal,uri:"+uri+",match:"+table);
			SQLiteDatabase db = getWritableDatabase();
			long row_id;
			long local_time;
			
			switch(table){
				case URI_DOWNLOADS:{
					local_time = System.currentTimeMillis();
					row_id = db.insert(TABLE_NAME, "", values);
					// insert returns -1 on failure, so no URI is built or notified in that case.
					if(row_id>0){
						
						// For example, row 12 gives the content URI from DownloadColumns followed
						// by "/12".
						ret_uri = Uri.parse(DownloadColumns.getContentUri()+"/"+row_id);
						appContext.getContentResolver().notifyChange(ret_uri, null);
						logger.debug("+++insert DOWNLOAD_ITEMS,newUri:"+ret_uri);
					}
					break;
				}
			}
		}catch(Exception ex){
			// Any failure is swallowed and null is returned, so insert posts no notification.
			ex.printStackTrace();
		}
		return ret_uri;
	}
	
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		int match = uriMatcher.match(uri);
		int count = 0;
		String mywhere;
		logger.debug("+++update,uri:"+uri+",match:"+match);
		SQLiteDatabase db = getWritableDatabase();
		
		switch(match){
			case URI_DOWNLOADS:{
				// Empty values return 0 without touching the database.
				if(values.size()>0){
					try{
						
						// Exceptions are dropped and count stays 0. No change notification is sent
						// for collection updates.
						count = db.update(TABLE_NAME, values, where, whereArgs);
					}catch(Exception ignored){
						
					}
				}else{
					count = 0;
				}
				break;
			}
			case URI_DOWNLOAD_ID:{
				// For "download/7" the path segments are "download" and "7", so boid is 7.
				long boid = Long.parseLong(uri.getPathSegments().get(1));
				// The caller's where and whereArgs are ignored; only the id in the URI selects the
				// row.
				mywhere = ("_id = "+boid);
				if(values.size()>0){
					logger.debug("+++DOWNLOAD_ITEM_ID,update ,mywhere:"+mywhere);
					
					count = db.update(TABLE_NAME, values, mywhere, null);
				}else{
					count = 0;
				}
				// The notification is sent even when no row changed.
				appContext.getContentResolver().notifyChange(uri, null);
				break;
			}
			default:{
				logger.debug("++unknown uri!");
				break;
			}
		}
		return count;
	}

	public int delete(Uri uri, String where, String[] whereArgs) {
		int match = uriMatcher.match(uri);
		int count = 0;
		logger.debug("+++delete,uri:"+uri);
		SQLiteDatabase db = getWritableDatabase();
		switch(match){
			case URI_DOWNLOADS: {
				// A null where deletes every row. A single-row URI matches no case and returns 0.
				count = db.delete(TABLE_NAME, where, whereArgs);
				appContext.getContentResolver().notifyChange(uri, null);
				break;
			}
			
		}
		
		return count;
	}

}
