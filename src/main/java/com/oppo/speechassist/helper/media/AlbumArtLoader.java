/*
 * Loads album artwork as a Bitmap from the media content provider for a given song id. getAlbumArt
 * first tries the audio thumbnail URI keyed by the song id. If that stream is missing,
 * loadAlbumArtBySongId looks up the song's album id through a cursor, and loadAlbumArtByAlbumId
 * tries the thumbnail URI and then the album-art URI for that album id. The id of the album named
 * "<unknown>" is looked up and kept in a static field so that album's art is skipped. All decodes
 * share one static options object, and a missing stream yields null rather than an exception.
 */
package com.oppo.speechassist.helper.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class AlbumArtLoader {
    /**
     * Base URIs that get an id appended with ContentUris; for example, song 42 gives
     * .../audio/audio_thumb/42.
     */
    private static final Uri albumThumbUri = Uri.parse("content://media/all/audio/audio_thumb");
    private static final Uri albumArtUri = Uri.parse("content://media/all/audio/albumart");
    /**
     * Package-visible and passed to every decode in this class, so any change to it affects all
     * three decode calls.
     */
    static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Id of the "<unknown>" album, or 0 until found; while it is 0 or less, each album lookup
     * repeats the query.
     */
    private static int cachedAlbumId = 0;

    /**
     * Returns null when there is no resolver or the provider throws UnsupportedOperationException;
     * the caller must close a non-null cursor.
     */
    private static Cursor queryCursor(Context context, Uri uri, String[] projection) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver == null ? null : resolver.query(uri, projection, null, null, null);
        } catch (UnsupportedOperationException exception) {
            // Ignore this exception
        }
        return cursor;
    }

    private static Bitmap loadAlbumArtByAlbumId(Context context, long albumId) {
        InputStream stream;
        Bitmap bitmap = null;
        // Negative ids, such as the -1 left by an unresolved song, skip every lookup and return
        // null.
        if (albumId >= 0) {
            if (cachedAlbumId <= 0) {
                String unknownAlbum = "album='<unknown>'";
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Audio.Albums._ID }, unknownAlbum, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // Stored as an int although album ids elsewhere here are long.
                        cachedAlbumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                    }
                    cursor.close();
                }
            }
            // Decodes only when the unknown album is not known or a different album is asked for;
            // with cached 7 and albumId 7, null is returned without opening a stream.
            if (cachedAlbumId <= 0 || albumId != cachedAlbumId) {
                ContentResolver resolver = context.getContentResolver();
                Uri uri = ContentUris.withAppendedId(albumThumbUri, albumId);
                if (uri != null) {
                    stream = null;
                    try {
                        stream = resolver.openInputStream(uri);
                        // decodeStream returns null when the data is not a decodable image, so
                        // bitmap can still be null here.
                        bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
                    } catch (FileNotFoundException exception) {
                        // The thumbnail is missing, so the album-art URI for the same album id is
                        // tried next.
                        try {
                            uri = ContentUris.withAppendedId(albumArtUri, albumId);
                            stream = resolver.openInputStream(uri);
                            bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
                        } catch (FileNotFoundException exception1) {
                        } finally {
                            // Closes the fallback stream whether or not its decode succeeded.
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException exception1) {
                                    // Ignore this exception
                                }
                            }
                        }
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException exception) {
                                // Ignore this exception
                            }
                        }
                    }
                }

            }
        }
        return bitmap;
    }

    /**
     * Resolves the song's album id with a one-column query on the "all" media volume, then
     * delegates; albumId stays -1 when the song id is negative or no row is found.
     */
    private static Bitmap loadAlbumArtBySongId(Context context, long songId) {
        long albumId = -1;
        if (songId < 0) {
            return loadAlbumArtByAlbumId(context, albumId);
        }
        Cursor cursor = queryCursor(context, ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri("all"),
                songId), new String[] { MediaStore.Audio.Media.ALBUM_ID });
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // getColumnIndexOrThrow throws if ALBUM_ID is absent from the cursor rather than
                // returning -1.
                albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            }
            cursor.close();
        }
        Bitmap bitmap = loadAlbumArtByAlbumId(context, albumId);
        return bitmap == null ? null : bitmap;
    }

    /**
     * Public entry point; tries the song id directly against the thumbnail URI before falling back
     * to the album-based lookup.
     */
    public static Bitmap getAlbumArt(Context context, long songId) {
        Bitmap bitmap = null;
        if (songId < 0) {
            bitmap = loadAlbumArtBySongId(context, -1);
            return bitmap;
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(albumThumbUri, songId);
        if (uri == null) {
            return bitmap;
        }
        InputStream stream = null;
        try {
            stream = resolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
        } catch (FileNotFoundException exception) {
            // Open failed, so art is looked up through the song's album instead.
            bitmap = loadAlbumArtBySongId(context, songId);
            // A bitmap whose getConfig() is null is copied into RGB_565; if that copy returns
            // null, null is returned.
            if (bitmap != null && bitmap.getConfig() == null) {
                bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
                if (bitmap == null) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException typeThrowable) {
                            // Ignore this exception
                        }
                    }
                    return bitmap;
                }
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException exception) {
                    // Ignore this exception
                }
            }
        }
        return bitmap;
    }
}
