/*
 * An in-memory ContentProvider that plays the audio part of the media store. seed appends a row of
 * audio columns to a static list, and query turns the matching rows into a MatrixCursor that has
 * exactly the requested columns. Writes are accepted and ignored: insert returns null, delete and
 * update return 0.
 */
package com.oppo.speechassist.helper.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** Test fixture: the device's media store ("media" authority) holding the audio rows a test seeds. */
public class SeededMediaProvider extends ContentProvider {
    /**
     * Static, so the static seed and the provider instance Robolectric creates both see the same
     * rows. Tests must clear the list themselves.
     */
    static final List<ContentValues> rows = new ArrayList<>();

    static void seed(long id, String title, String artist, String path, boolean music) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media._ID, id);
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.ARTIST, artist);
        v.put(MediaStore.Audio.Media.DATA, path);
        // The display name is the text after the last '/'. For example, "/sdcard/Music/Red
        // Sun.mp3" gives "Red Sun.mp3"; a path with no '/' gives lastIndexOf -1, so the whole path
        // is used.
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        // Every row gets the same duration, stored as the string "200000".
        v.put(MediaStore.Audio.Media.DURATION, "200000");
        v.put(MediaStore.Audio.Media.ALBUM, "album");
        v.put(MediaStore.Audio.Media.ALBUM_ID, 1L);
        // Stored as 1 or 0 so that query can compare it with the is_music=1 selection.
        v.put(MediaStore.Audio.Media.IS_MUSIC, music ? 1 : 0);
        rows.add(v);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(projection);
        // Any URI outside the audio media table gets an empty cursor that still has the requested
        // columns.
        if (!uri.getPath().contains("/audio/media")) {
            return c;
        }
        // A last segment made only of digits means a single-row lookup, compared as text with each
        // row's _ID.
        String last = uri.getLastPathSegment();
        for (ContentValues v : rows) {
            boolean byId = last.matches("\\d+");
            // Otherwise non-music rows are dropped only when the selection is exactly
            // "is_music=1". Any other selection, including null, returns every row, and args and
            // order are ignored.
            if (byId ? !last.equals(v.getAsString(MediaStore.Audio.Media._ID))
                    : "is_music=1".equals(selection) && v.getAsInteger(MediaStore.Audio.Media.IS_MUSIC) != 1) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A requested column that the row lacks comes back as null.
                row[i] = v.get(projection[i]);
            }
            c.addRow(row);
        }
        return c;
    }

    /**
     * Returning true marks the provider as loaded.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
