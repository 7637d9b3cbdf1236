/*
 * Runs one insert, update, query and delete cycle against DownloadDatabaseHelper on a fresh
 * Robolectric database. The whole table is addressed by DownloadColumns' content URI and a single
 * row by that URI with the row id appended.
 */
package com.ixderex.mp3.android.download.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download list's table in TingMp3DB.db, reached by content URIs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseHelperTest {

    @Test
    public void insertQueryUpdateDelete() {
        DownloadDatabaseHelper db = new DownloadDatabaseHelper(RuntimeEnvironment.getApplication(), "TingMp3DB.db", 1);
        Uri table = DownloadColumns.getContentUri();
        ContentValues v = new ContentValues();
        v.put("track_title", "晴天");
        v.put("song_id", 1001);
        v.put("added_time", 1L);
        Uri first = db.insert(table, v);
        v.put("track_title", "稻香");
        v.put("added_time", 2L);
        db.insert(table, v);
        // The first row in an empty table gets id 1, so its URI ends in /1.
        assertEquals("content://TingMp3/download/1", first.toString());

        ContentValues status = new ContentValues();
        status.put("status", 200);
        assertEquals(1, db.update(first, status, null, null));
        // The row inserted second, with added_time 2, is read first, so later rows come first; the
        // updated first row is second with status 200.
        Cursor c = db.queryDownloads(table, new String[] {"track_title", "status"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("稻香", c.getString(0));
        assertTrue(c.moveToNext());
        assertEquals(200, c.getInt(1));
        c.close();

        // A single-row URI gives null from queryDownloads and deletes nothing; only the table URI
        // removes both rows.
        assertNull(db.queryDownloads(first, null, null, null, null));
        assertEquals(0, db.delete(first, null, null));
        assertEquals(2, db.delete(table, null, null));
    }
}
