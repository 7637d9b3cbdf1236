/*
 * Static helpers for a music player: constants for preference keys, intents, list types and UI
 * labels, plus album-art lookup, local file searches, duration formatting and integer preference
 * access. Artwork and lyric lookups build an artist-title name with joinWithDash or
 * buildArtistTitle. They probe fixed directories from StorageUtils in a set order and return the
 * first existing file's path, or an empty string. getCachedArtwork combines such a search with a
 * MediaStore album query, decodes the file and keeps the result in a shared cache guarded by its
 * own lock. Both duration formatters share one static builder, formatter and argument array.
 */
package com.ixderex.mp3.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MusicUtils {

	public static final String PLAY_LIST_QUEUE_KEY = "play_list_queue";
	public static final String PLAY_HISTORY_KEY = "play_history";
	public static final String EXTERNAL_ID_KEY = "external_id";
	public static final String PLAY_CUR_POS_KEY = "play_cur_pos";
	public static final String PLAY_SEEK_POS_KEY = "play_seek_pos";
	public static final String ACTION_SCAN_FINISH = "com.ixderex.mp3.android.ACTION_SCAN_FINISH";
	public static final String BITMAP_READY_ACTION = "bitmap_ready";

	public static final int NO_INDEX = -1;
	public static final int NO_VALUE = -1;
	public static final int NO_POSITION = -1;

	private static final String PNG_EXT = ".png";
	private static final String JPG_EXT = ".jpg";
	private static final String LRC_EXT = ".lrc";
	private static final String MP3_EXT = ".mp3";
	private static final String SEPARATOR = "-";

	public static final String API_BASE_URL = "http://apitest.musicservice.example:8080/rest/2.0/music/";
	public static final String API_SONG_INFO_URL = API_BASE_URL
			+ "song/info?format=xml";

	public static final String ACTION_SHOW_LOGIN_DIALOG = "com.ixderex.mp3.show_login_dialog";

	public static final String UNKNOWN_ARTIST = "<unknown>";
	public static final String TAB_SEARCH = "搜索";
	public static final String PAGE_SEARCH_RESULT = "搜索结果页";

	public static final String CHART_CODE_A = "a";
	public static final String CHART_CODE_A0 = "a0";
	public static final String CHART_CODE_A1 = "a1";
	public static final String CHART_CODE_A2 = "a2";
	public static final String CHART_CODE_A3 = "a3";
	public static final String CHART_CODE_A4 = "a4";
	public static final String CHART_CODE_A5 = "a5";
	public static final String CHART_CODE_A6 = "a6";
	public static final String CHART_CODE_A7 = "a7";

	public static final String NEW_SONG_CHART = "新歌榜";
	public static final String HOT_SONG_CHART = "热歌榜";
	public static final String DANCE_CHART = "舞曲榜";
	public static final String ROCK_CHART = "摇滚榜";
	public static final String HIPHOP_CHART = "嘻哈榜";
	public static final String FOLK_CHART = "民谣榜";
	public static final String MOVIE_CHART = "影视金曲榜";
	public static final String JAZZ_CHART = "爵士榜";
	public static final String TAB_CHART_LIST = "排行榜";

	public static final String PAGE_NEW_ARRIVAL = "新碟上架页";
	public static final String TAB_NEW_ARRIVAL = "新碟上架";

	public static final String PAGE_NEW_SONG_EXPRESS = "新歌速递页";
	public static final String TAB_NEW_SONG_EXPRESS = "新歌速递";

	public static final String PAGE_CUSTOM_ALBUM_DETAIL = "自选辑详情页";
	public static final String TAB_TING_SELECTED = "ting为你精选";
	public static final String PAGE_SINGER_DETAIL = "歌手详情页";
	public static final String PAGE_ALBUM_DETAIL = "专辑详情页";
	public static final String TAB_HOT_SINGER = "热门歌手";
	public static final String TAB_ALBUM = "专辑";
	public static final String TAB_RADIO = "电台";
	public static final String TAB_MY_TING = "我的ting";
	public static final String VERSION_NAME = "1.6.0";

	public static final String HELP_FIRST_SHOW_KEY = "help_first_show";

	public static final String PREFS_NAME = "com.ixderex.mp3";

	public static final String FIRST_START_APP_KEY = "first_start_app";

	public static final String FIRST_OPEN_PLAYER_KEY = "first_open_player";
	public static final String LAST_TAB_KEY = "last_tab";
	public static final String PLAY_MODE_KEY = "play_mode";

	public static final int PLAY_MODE_0 = 0;
	public static final int PLAY_MODE_1 = 1;
	public static final int PLAY_MODE_2 = 2;
	public static final int PLAY_MODE_3 = 3;
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;

	public static final String ONE_SHOT_KEY = "one_shot";

	public static final String INTERNAL_TYPE = "internal";

	public static final int LIST_TYPE_0 = 0;
	public static final int LIST_TYPE_1 = 1;
	public static final int LIST_TYPE_2 = 2;
	public static final int LIST_TYPE_3 = 3;
	public static final int LIST_TYPE_4 = 4;
	public static final int LIST_TYPE_5 = 5;
	public static final String PLAYLIST_TYPE_KEY = "playlist_type";

	public static final String EXTRA_REMOVE_TYPE = "com.baidu.mp3.EXTRA_REMOVE_TYPE";
	public static final String EXTRA_REMOVE_IDS = "com.baidu.mp3.EXTRA_REMOVE_IDS";
	public static final String ACTION_REMOVE_SONG_ID_FROM_LIST = "com.baidu.mp3.ACTION_REMOVE_SONG_ID_FROM_LIST";

	/**
	 * Read once when the class loads, so later calls to Mp3Logger.setLogEnabled do not change it.
	 */
	private static final boolean DEBUG_ENABLED = Mp3Logger.isLogEnabled();
	public static final String TAG = "MusicUtils";
	private static final Mp3Logger MUSIC_LOGGER = Mp3Logger.getLogger(TAG);
	private static final BitmapFactory.Options DECODE_OPTIONS = new BitmapFactory.Options();
	/**
	 * Keyed by album title alone, with no artist, and filled only by getCachedArtwork; every
	 * access locks the map itself.
	 */
	private static final HashMap<String, Drawable> ALBUM_ART_CACHE = new HashMap<String, Drawable>();

	private static int cachedIndex = NO_INDEX;

	public static void clearAlbumArtCache() {
		// Takes the same lock as getCachedArtwork, so clearing cannot interleave with one of its
		// locked gets or puts.
		synchronized (ALBUM_ART_CACHE) {
			if (null != ALBUM_ART_CACHE) {
				ALBUM_ART_CACHE.clear();
			}
		}
	}

	private static Bitmap loadArtworkFile(Context context, String artFile, int w, int h) {
		// w and h only appear in this log line; the decode below uses the file's full size.
		Log.d(TAG, "+++getArtworkQuick,albumArt:" + artFile + ",w:" + (w - 1) + ",h:" + (h));
		if (!StringUtils.isEmpty(artFile)) {
			try {
				// If decodeFile cannot decode the file it returns null, the size log then throws,
				// and the catch turns that into a null result.
				Bitmap b = BitmapFactory.decodeFile(artFile);
				Log.d(TAG, "+++getArtworkQuick,decode file w:" + b.getWidth() + ",w:" + b.getHeight());
				return b;
			} catch (Exception e) {
				Log.d(TAG, "+++getArtworkQuick,exception:" + e.toString());
			}
		}
		return null;
	}

	public static Drawable getCachedArtwork(Context context, String artist, String album, BitmapDrawable defaultArtwork) {
		Log.d(TAG, "+++getCachedArtwork,album:" + album);
		// An empty album returns null without touching the cache or the content resolver.
		if (!StringUtils.isEmpty(album)) {
			Drawable d = null;
			synchronized (ALBUM_ART_CACHE) {
				// Only the lookup is locked; the search and decode below run unlocked, so two
				// threads may decode the same album at once.
				d = (Drawable) ALBUM_ART_CACHE.get(album);
			}
			if (d == null) {
				final String[] projection = new String[] {
						"_id", 
						"album", 
						"album_art"
				};
				String[] where = new String[] {
						album
				};
				// artFile starts empty, so the file search by artist-album name always runs before
				// the MediaStore query.
				String artFile = "";
				if (StringUtils.isEmpty(artFile)) {
					// For artist A and album B this looks for files named A-B.jpg or A-B.png.
					artFile = findAlbumArt(joinWithDash(artist, album));
				}
				if (StringUtils.isEmpty(artFile)) {
					// Falls back to MediaStore's albums table, matching the title exactly and
					// taking the album_art column of the row with the lowest _id.
					Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, projection, "album=?", where, "_id");
					// Both branches close a non-null cursor, whether or not it had rows.
					if ((cursor != null) && (cursor.getCount() > 0)) {
						cursor.moveToFirst();
						artFile = cursor.getString(cursor.getColumnIndexOrThrow("album_art"));
						cursor.close();
					} else if (cursor != null) {
						cursor.close();
					}
				}
				Log.d(TAG, "+++getCachedArtwork,albumArt:" + artFile);
				if (StringUtils.isEmpty(artFile)) {
					// d is still null here, so an album with no art yields null and is not cached;
					// the next call searches again.
					return d;
				}
				// defaultArtwork must be non-null once a file is found, since its bitmap size is
				// read for this call.
				Bitmap b = loadArtworkFile(context, artFile, defaultArtwork.getBitmap().getWidth(), defaultArtwork.getBitmap().getHeight());
				if (b != null) {
					d = new BitmapDrawable(b);
					d.setFilterBitmap(false);
					d.setDither(false);
					synchronized (ALBUM_ART_CACHE) {
						// Rechecks under the lock: if another thread stored art for this album
						// meanwhile, that one is kept and returned, so all callers share one
						// drawable per album.
						Drawable temp = (Drawable) ALBUM_ART_CACHE.get(album);
						if (temp == null) {
							ALBUM_ART_CACHE.put(album, d);
						} else {
							d = temp;
						}
					}
				}
			}
			return d;
		}
		return null;
	}

	public static void removeSongsFromList(Context context, long[] ids, int locallist) {
		try {
			// Null or empty ids, or an empty item list below, end the call with nothing removed.
			if ((ids == null) || (ids.length == 0)) {
				return;
			}
			Intent intent = new Intent("com.baidu.mp3.ACTION_REMOVE_SONG_ID_FROM_LIST");
			intent.putExtra("com.baidu.mp3.EXTRA_REMOVE_IDS", ids);
			intent.putExtra("com.baidu.mp3.EXTRA_REMOVE_TYPE", locallist);
			ArrayList<MusicGroup.MusicItem> list = ListManager.getInstance().getItems();
			if ((list == null) || (list.size() == 0)) {
				return;
			}
			// Matches are collected first and removed afterwards, because removing from list while
			// the for-each loop walks it would throw ConcurrentModificationException.
			ArrayList<MusicGroup.MusicItem> items = new ArrayList<MusicGroup.MusicItem>();
			for (MusicGroup.MusicItem t : list) {
				// An item is taken when its songId equals any id, and the break stops duplicate
				// ids from adding it twice; e.g. ids {5,5} with songIds 3, 5, 7 collect only the
				// item with 5.
				for (int i = 0; i < ids.length; i++) {
					if (ids[i] == t.songId) {
						items.add(t);
						break;
					}
				}
			}
			if (items.size() > 0) {
				for (MusicGroup.MusicItem t : items) {
					list.remove(t);
				}
			}
		} catch (Exception ex) {
			// Any exception, including one from ListManager, is caught here and only logged at
			// debug level, so callers get no signal of failure.
			MUSIC_LOGGER.debug("+++playAll,exception");
		}
	}

	/**
	 * Shared zero-length result for null or empty lists, so those calls allocate nothing.
	 */
	private static final long[] EMPTY_ID_ARRAY = new long[0];

	public static long[] getSongIds(List<MusicGroup.MusicItem> songList) {
		if ((songList == null) || (songList.size() == 0)) {
			return EMPTY_ID_ARRAY;
		}
		// Ids come out in list order, e.g. items with songIds 9 and 4 give {9, 4}.
		long[] trackIds = new long[songList.size()];
		for (int i = 0; i < trackIds.length; i++) {
			trackIds[i] = ((MusicGroup.MusicItem) songList.get(i)).songId;
		}
		return trackIds;
	}

	public static int getPrefInt(Context context, String key, int value) {
		// Reads from the app's private preferences file PREFS_NAME and returns value when key is
		// absent.
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(key, value);
	}

	public static void putPrefInt(Context context, String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		// commit writes synchronously and returns only after the value is stored.
		editor.commit();
	}

	/**
	 * Shared by both duration formatters: TIME_FORMATTER writes into FORMAT_BUILDER, and each call
	 * reuses TIME_ARGS.
	 */
	private static StringBuilder FORMAT_BUILDER = new StringBuilder();
	private static Formatter TIME_FORMATTER = new Formatter(FORMAT_BUILDER, Locale.getDefault());
	private static final Object[] TIME_ARGS = new Object[5];

	public static String formatDuration(Context context, long secs) {
		String format = null;
		// hour,min,sec
		if (secs == 0) {
			// Zero skips the format string entirely; negative values fall through to the
			// under-an-hour format.
			return "0:00";
		}
		if (secs < 3600) {
			// The format resource is chosen by length: one for under an hour, another for an hour
			// or more.
			format = context.getString(DrawableIds.DRAWABLE_ID_3);
		} else {
			format = context.getString(DrawableIds.DRAWABLE_ID_2);
		}
		// Cleared first, so the returned text holds only this call's output and not earlier
		// results.
		FORMAT_BUILDER.setLength(0);
		Object[] timeArgs = TIME_ARGS;
		// The five positional values are hours, total minutes, minutes within the hour, total
		// seconds and seconds within the minute, and the chosen format picks which to print; e.g.
		// 3725 gives 1, 62, 2, 3725, 5.
		timeArgs[0] = secs / 3600;
		timeArgs[1] = secs / 60;
		timeArgs[2] = (secs / 60) % 60;
		timeArgs[3] = secs;
		timeArgs[4] = secs % 60;
		return TIME_FORMATTER.format(format, timeArgs).toString();
	}

	public static String formatDurationPadded(Context context, long secs) {
		String format = null;
		// hour,min,sec
		if (secs == 0) {
			// Same as formatDuration except for this zero result and the under-an-hour format
			// resource.
			return "00:00";
		}
		if (secs < 3600) {
			format = context.getString(DrawableIds.DRAWABLE_ID_4);
		} else {
			format = context.getString(DrawableIds.DRAWABLE_ID_2);
		}
		FORMAT_BUILDER.setLength(0);
		TIME_ARGS[0] = secs / 3600;
		TIME_ARGS[1] = secs / 60;
		TIME_ARGS[2] = (secs / 60) % 60;
		TIME_ARGS[3] = secs;
		TIME_ARGS[4] = secs % 60;
		return TIME_FORMATTER.format(format, TIME_ARGS).toString();
	}


	public static boolean isVendorSystem(Context context) {
		// True only when the system setting is exactly 1; a missing setting counts as 0.
		return Settings.System.getInt(context.getContentResolver(), "is_baidu_system", 0) == 1;
	}

	public static String joinWithDash(String artist, String title) {
		// Only both empty gives an empty result; one empty side still joins, e.g. artist "" and
		// title "Song" give "-Song".
		if (StringUtils.isEmpty(artist) && StringUtils.isEmpty(title)) {
			return "";
		}
		return artist + SEPARATOR + title;
	}

	/**
	 * 根据歌曲的属性 查找 外部专辑 图片
	 * 
	 * @param artistTitle
	 */
	public static String findAlbumArt(String artistTitle) {
		// Search order: artwork dir .jpg, artwork dir .png, then the parent of the download dir as
		// .jpg and .png; the first regular file found wins, otherwise the result is an empty
		// string.
		if (StringUtils.isEmpty(artistTitle)) {
			return ("");
		}

		String albumPath = StorageUtils.getArtworkDir();
		String artworkPath = albumPath + File.separator + artistTitle + JPG_EXT;
		File artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}

		artworkPath = albumPath + File.separator + artistTitle + PNG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}

		String musicPath = StorageUtils.getDownloadDir();
		if (StringUtils.isEmpty(musicPath)) {
			return "";
		}
		// The parent is the download path up to its last '/', e.g. /sdcard/app/download gives
		// /sdcard/app; a path without '/' ends the search.
		int end = musicPath.lastIndexOf('/');
		if (end < 0) {
			return "";
		}
		String newMusicPath = musicPath.substring(0, end);
		artworkPath = newMusicPath + File.separator + artistTitle + JPG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}

		artworkPath = newMusicPath + File.separator + artistTitle + PNG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}
		return "";
	}

	/**
	 * 根据歌曲的属性 查找 外部的歌词文件
	 * 
	 * @param artistTitle
	 */
	public static String findLyricFile(String artistTitle) {
		// Looks for artistTitle.lrc in the lyric dir, then in the parent of the download dir cut
		// at its last '/'; empty string if neither exists.
		if (StringUtils.isEmpty(artistTitle)) {
			return ("");
		}
		String lyricPath = StorageUtils.getLyricDir();
		String lyricFile = lyricPath + File.separator + artistTitle + LRC_EXT;
		File f = new File(lyricFile);
		if (f.exists() && f.isFile()) {
			return lyricFile;
		}
		String musicPath = StorageUtils.getDownloadDir();
		if (StringUtils.isEmpty(musicPath)) {
			return "";
		}
		int end = musicPath.lastIndexOf('/');
		if (end < 0) {
			return "";
		}
		String newLyricPath = musicPath.substring(0, end);
		lyricFile = newLyricPath + File.separator + artistTitle + LRC_EXT;
		f = new File(lyricFile);
		if (f.exists() && f.isFile()) {
			return lyricFile;
		}
		return "";
	}

	public static String findArtworkInCacheOrSong(String musicPath, String artistTitle) {
		// Tries the artwork dir first, then the folder holding musicPath; musicPath is needed only
		// for the second stage, so an empty one still allows an artwork-dir hit.
		if (StringUtils.isEmpty(artistTitle)) {
			return ("");
		}
		String artworkDir = StorageUtils.getArtworkDir();
		String artworkPath = artworkDir + File.separator + artistTitle + JPG_EXT;
		File artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}
		artworkPath = artworkDir + File.separator + artistTitle + PNG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}
		if (StringUtils.isEmpty(musicPath)) {
			return ("");
		}
		// The folder is musicPath up to its last '/', e.g. /sdcard/music/a.mp3 gives
		// /sdcard/music.
		int end = musicPath.lastIndexOf('/');
		if (end < 0) {
			return "";
		}
		String musicFolder = musicPath.substring(0, end);
		artworkPath = musicFolder + File.separator + artistTitle + JPG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}

		artworkPath = musicFolder + File.separator + artistTitle + PNG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}
		return "";
	}

	public static String findLyricFileNearSong(String musicPath, String artistTitle) {
		// Checks the lyric dir for artistTitle.lrc, then the same name beside the song file at
		// musicPath.
		if (StringUtils.isEmpty(artistTitle)) {
			return ("");
		}
		String lyricDir = StorageUtils.getLyricDir();
		String artworkPath = lyricDir + File.separator + artistTitle + LRC_EXT;
		File artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}
		if (StringUtils.isEmpty(musicPath)) {
			return ("");
		}
		int end = musicPath.lastIndexOf('/');
		if (end < 0) {
			return "";
		}
		String lyricFoldPath = musicPath.substring(0, end);
		artworkPath = lyricFoldPath + File.separator + artistTitle + LRC_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}
		return "";
	}

	/**
	 * 查找 本地音乐文件
	 * 
	 * @param artistTitle
	 */
	public static String findLocalSong(String artistTitle) {
		if (StringUtils.isEmpty(artistTitle)) {
			return ("");
		}
		// artistTitle is used as a full file name, with no extension added; the music dir is tried
		// before the download dir.
		String musicPath = findMusicFileInMusicDir(artistTitle);
		if (StringUtils.isEmpty(musicPath)) {
			musicPath = findMusicFileInDownloadDir(artistTitle);
		}
		return musicPath;
	}

	public static String findMusicFileInMusicDir(String fileName) {
		if (StringUtils.isEmpty(fileName)) {
			return ("");
		}
		String musicPath = StorageUtils.getMusicDir();
		// Only a regular file counts; a directory of that name returns an empty string.
		String musicPathFile = musicPath + File.separator + fileName;
		File f = new File(musicPathFile);
		if (f.exists() && f.isFile()) {
			return musicPathFile;
		}
		return "";
	}

	public static String findMusicFileInDownloadDir(String fileName) {
		if (StringUtils.isEmpty(fileName)) {
			return ("");
		}
		String musicPath = StorageUtils.getDownloadDir();
		// Same check as findMusicFileInMusicDir, against the download dir.
		String musicPathFile = musicPath + File.separator + fileName;
		File f = new File(musicPathFile);
		if (f.exists() && f.isFile()) {
			return musicPathFile;
		}
		return "";
	}

	public static String findArtworkByDirName(String musicPath, String artistTitle) {
		if (StringUtils.isEmpty(artistTitle)) {
			return ("");
		}
		// Same search as findArtworkInCacheOrSong: artwork dir .jpg and .png, then the song's
		// folder.
		String artworkDir = StorageUtils.getArtworkDir();
		String artworkPath = artworkDir + File.separator + artistTitle + JPG_EXT;
		File artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}
		artworkPath = artworkDir + File.separator + artistTitle + PNG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}
		if (StringUtils.isEmpty(musicPath)) {
			return ("");
		}
		int end = musicPath.lastIndexOf('/');
		if (end < 0) {
			return "";
		}
		String musicFolder = musicPath.substring(0, end);
		artworkPath = musicFolder + File.separator + artistTitle + JPG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}

		artworkPath = musicFolder + File.separator + artistTitle + PNG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}
		return "";
	}

	/**
	 * 拼接 artist-title，title 为空或未知时只返回 artist
	 * 
	 * @param artist
	 * @param title
	 */
	public static String buildArtistTitle(String artist, String title) {
		if (StringUtils.isEmpty(artist) && StringUtils.isEmpty(title)) {
			return ("");
		}
		StringBuilder sb = new StringBuilder();
		// artist is appended even when empty, so ("", "B") gives "-B"; ("A", "<unknown>") gives
		// "A" and ("A", "B") gives "A-B".
		sb.append(artist);
		if (StringUtils.isEmpty(title) || title.equals(UNKNOWN_ARTIST)) {
			return sb.toString();
		} else {
			sb.append(SEPARATOR);
			sb.append(title);
		}
		return sb.toString();
	}

	public static String buildSongFileName(String artist, String album, String title, String suffix) {
		StringBuilder sb = new StringBuilder();
		// Each non-empty part before the title brings its own dash, e.g. ("A", "", "T", "flac")
		// gives "A-T.flac".
		if (!StringUtils.isEmpty(artist)) {
			sb.append(artist);
			sb.append(SEPARATOR);
		}
		if (!StringUtils.isEmpty(album)) {
			sb.append(album);
			sb.append(SEPARATOR);
		}
		sb.append(title);
		// An empty suffix means .mp3; a given suffix gets a dot prefixed, so ".flac" would give
		// "T..flac".
		if (StringUtils.isEmpty(suffix)) {
			sb.append(MP3_EXT);
		} else {
			sb.append(".").append(suffix);
		}
		return sb.toString();
	}

	/**
	 * 在图片目录及下载目录的上级目录中查找 artist-title.jpg 或 artist-title.png
	 * 
	 * @param artistTitle
	 */
	public static String findArtworkFile(String artistTitle) {
		// Runs the same search in the same order as findAlbumArt.
		if (StringUtils.isEmpty(artistTitle)) {
			return ("");
		}

		String albumPath = StorageUtils.getArtworkDir();
		String artworkPath = albumPath + File.separator + artistTitle + JPG_EXT;
		File artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}

		artworkPath = albumPath + File.separator + artistTitle + PNG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}

		String musicPath = StorageUtils.getDownloadDir();
		if (StringUtils.isEmpty(musicPath)) {
			return "";
		}
		// A download path with no '/' stops the search after the artwork dir.
		int end = musicPath.lastIndexOf('/');
		if (end < 0) {
			return "";
		}
		String newMusicPath = musicPath.substring(0, end);
		artworkPath = newMusicPath + File.separator + artistTitle + JPG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}

		artworkPath = newMusicPath + File.separator + artistTitle + PNG_EXT;
		artworkFile = new File(artworkPath);
		if (artworkFile.exists() && artworkFile.isFile()) {
			return artworkPath;
		}
		return "";
	}

}
