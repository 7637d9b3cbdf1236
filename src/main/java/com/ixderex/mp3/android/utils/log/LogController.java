/*
 * Records music-player usage events (app start, play, download, lyric load, search, share,
 * account, install, list and song clicks), renders each one as a query string on a fixed log
 * endpoint, and sends it with HTTP GET, mostly on background FetchThreads. Most URLs begin with
 * baseUrl, which joins the common device and channel parameters; each event then appends its own
 * parameters, each starting with "&". Play, download and lyric events follow a begin, timer, save,
 * send order, keyed by the instance id that begin returns; save parks the URL in a capped map and
 * send removes it, appends it to a local file and dispatches it. Install logs made while offline
 * go into an encrypted database, which sendStartLogs later replays and clears. A second
 * download-logging path uses nextLogId, markDownloadStart/End and endDownloadAction to fill the
 * static logCache, which the sendCached* methods drain synchronously.
 */
package com.ixderex.mp3.android.utils.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;
import android.util.Log;

import com.ixderex.mp3.android.utils.ChannelManager;
import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.NetworkUtils;
import com.ixderex.mp3.android.utils.StorageUtils;
import com.ixderex.mp3.android.utils.HttpClientFactory;
import com.ixderex.mp3.android.utils.MusicItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * A single instance is created through getInstance. The counters, logCache and currentLogId are
 * static, so they outlive any one instance, while the per-event state lives in instance fields.
 */
public class LogController {

	private static final Mp3Logger logger = Mp3Logger.getLogger("LogController");

	/**
	 * Read once when the class loads; it gates debug output and whether writeToSdcard writes
	 * anything.
	 */
	static final boolean logEnabled = Mp3Logger.isLogEnabled();

	private static LogController instance;

	/**
	 * Set by the constructor and used for database, connectivity and channel lookups by the helper
	 * methods.
	 */
	static Context appContext;

	private static String typePrefix = "type=";

	/**
	 * Incremented only by nextLogId, so log ids start at 1; it is also the key checked in logCache
	 * by endDownloadAction.
	 */
	private static long idCounter = 0;

	/**
	 * Maps a Long log id to a finished URL string. endDownloadAction fills it, and sendCachedLogs,
	 * sendCachedLog and sendCurrentLog send and remove entries.
	 */
	private static HashMap logCache = new HashMap();

	private static int cacheIndex = -1;

	/**
	 * Reported as "lp" in the start log; incStartCount raises it and startAction resets it to 0.
	 */
	private static int playCountStatic = 0;

	/**
	 * Reported as "op" in the start log; incOpCount raises it and startAction resets it.
	 */
	private static int opCountStatic = 0;

	/**
	 * The id last handed out by nextLogId; endDownloadAction acts only when its argument equals
	 * this value.
	 */
	private static long currentLogId = 0;

	/**
	 * Cached row count of the log database. A value of -1 means it has not been read, so
	 * writeUrlToDb queries once; sendStartLogs sets it to 0 after clearing the table.
	 */
	private int dbCount = -1;

	private int pid = 121;

	/**
	 * Built lazily by uidParam on first use and then reused.
	 */
	private String uid = "";

	/**
	 * Filled lazily from DeviceInfo.getModel by dmParam.
	 */
	private String dm = "";

	public int lastCode = -1;

	/**
	 * Stamped by startAction. While it stays at -1, endStartAction sends no start log and "lt"
	 * reports -1.
	 */
	private long launchTime = -1;

	/**
	 * Stamped by endStartAction; resumeDelayParam reports its distance from launchTime.
	 */
	private long resumeTime = 0;

	/**
	 * Parallel to pvCounts: the entry at index i of pvCounts is the click count for the name at
	 * index i here. pvListClicked keeps the two lists in step, and clearPv empties both.
	 */
	private ArrayList pvNames = new ArrayList();

	private ArrayList pvCounts = new ArrayList();

	private String suid = "";

	private String singer = "";

	private String title = "";

	private String album = "";

	private String from = "";

	private String listId = "";

	private int mode = 0;

	private int pageIndex = -1;

	private int ofValue = -1;

	private int listPosition = -1;

	private int ofCode = -1;

	private String deviceKey;

	ArrayList pending;

	boolean flag;

	/**
	 * The one play currently tracked. Each beginPlay replaces it, and savePlay nulls it once its
	 * URL is stored, so later timer calls with that id do nothing.
	 */
	public TimeStats playStats = null;

	DefaultHttpClient httpClient;

	/**
	 * Play instance id to full URL, waiting for sendPlayLog. Created lazily and capped at
	 * MAX_PLAY_ITEMS entries.
	 */
	private HashMap playUrls;

	/**
	 * Download instance id to full URL, waiting for sendDlLog; capped at MAX_DL_ITEMS entries.
	 */
	private HashMap downloadUrls = new HashMap();

	/**
	 * Set by markDownloadStart and zeroed by nextLogId; getUrl reports it as "st" for the download
	 * action.
	 */
	public long downloadStartTime = 0;

	/**
	 * Milliseconds between markDownloadStart and markDownloadEnd; reported twice as "ct".
	 */
	public long downloadElapsed = 0;

	private long lastSeen = 0;

	/**
	 * Time from the end of the download to endDownloadAction, reported as "tt"; it is 0 for
	 * unfinished downloads.
	 */
	public long downloadDuration = 0;

	/**
	 * Lyric instance id to full URL, waiting for sendLyricLog; capped at MAX_LYRIC_ITEMS entries.
	 */
	private HashMap lyricUrls;

	private DeviceInfo deviceInfo;

	private DownloadStats downloadStats = null;

	private LyricStats lyricStats = null;

	/**
	 * Maps the song id, which beginDownload stores in DownloadStats.elapsedMillis, to that
	 * DownloadStats instance id. This lets saveDownload and sendDlLog take the song id instead of
	 * the instance id.
	 */
	private HashMap idMap = new HashMap();

	/**
	 * Holds one of the DOWNLOAD_STATE_* values; see those constants for the cycle.
	 */
	private int downloadState = 0;

	private int fetchCount = 0;

	/**
	 * Runs once, from getInstance. The context becomes the shared appContext, and the DeviceInfo
	 * and HTTP client are built a single time for every later log.
	 */
	private LogController(Context context) {
		appContext = context;
		deviceInfo = new DeviceInfo(appContext);
		httpClient = HttpClientFactory.create(appContext);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. Later calls ignore
	 * their context argument.
	 */
	public static synchronized LogController getInstance(Context context) {
		if (null == instance) {
			instance = new LogController(context);
		}
		return instance;
	}

	/**
	 * Opens a launch session by resetting the lp and op counters and the list click statistics,
	 * then stamping launchTime. It must run before endStartAction, or no start log is sent.
	 */
	public void startAction() {
		resetCounts();
		clearPv();
		launchTime = System.currentTimeMillis();
	}

	public void endStartAction() {
		logger.debug("+++endStartAction");
		if (launchTime > 0) {
			// Stamped before the URL is built, so that "rd" in startParams measures launch to this
			// call.
			resumeTime = System.currentTimeMillis();
			String prefix = baseUrl();
			prefix += startParams();
			new FetchThread(LogController.this, prefix).start();
		}
	}

	/**
	 * Replays the URLs stored by writeUrlToDb. Each row's encrypted URL is decrypted and handed to
	 * its own FetchThread, and then the whole table is cleared. Clearing does not wait for the
	 * sends, which run asynchronously. A null context or a null cursor leaves the table untouched.
	 */
	public void sendStartLogs(Context context) {

		if (context != null) {
			Cursor c = LogDatabase.query2(context);
			if (c != null) {
				Log.d("LogController", "+++send start log , count is >>>" + c.getCount());
				while (c.moveToNext()) {
					// Column index 1 is read as the encrypted URL and decrypted before sending.
					String encoded = c.getString(1);
					String url = decrypt(encoded);
					new FetchThread(LogController.this, url).start();
				}
				c.close();
				LogDatabase.clear(context);
				// The table is now empty, so the cached count is reset to 0 and writeUrlToDb does
				// not need to query again.
				dbCount = 0;
			}
		}
	}

	/**
	 * Sends a log with action "share", the result flag and the given type.
	 * 
	 * @param hasResult
	 *            if false, means no result
	 */
	public void sendSearchLog(Context context, boolean hasResult, int type) {
		// Result shape: baseUrl + "&action=share&hasresult=1" (or 0) + "&type=" and the type
		// number. The context argument is not read.
		String url = baseUrl();
		url += (searchActionParam(hasResult) + typeParam(type));
		new FetchThread(LogController.this, url).start();
	}

	/**
	 * Begins with "&" so that it can be appended directly after another parameter group.
	 */
	private String typeParam(int type) {
		StringBuilder sb = new StringBuilder();
		sb.append(SEP_AMP).append(typePrefix).append(type);
		return sb.toString();
	}

	private String searchActionParam(boolean hasResult) {
		StringBuilder sb = new StringBuilder();
		sb.append(SEP_AMP).append(actionParam(ACTION_SHARE)).append(SEP_AMP)
				.append(hasResultParam(hasResult));
		return sb.toString();
	}

	/**
	 * Renders the boolean as "hasresult=1" or "hasresult=0", with no leading separator.
	 */
	private String hasResultParam(boolean hasResult) {
		StringBuilder sb = new StringBuilder();
		sb.append(LogController.KEY_HAS_RESULT).append(EQ);
		if (hasResult) {
			sb.append(1);
		} else {
			sb.append(0);
		}
		return sb.toString();
	}

	/**
	 * Sends a log with action "search" and the result flag.
	 * 
	 * @param hasResult
	 *            if false, means no result
	 */
	public void sendShareLog(Context context, boolean hasResult) {
		// Result shape: baseUrl + "&action=search&hasresult=1" or "...=0", sent on a background
		// thread.
		String url = baseUrl();
		url += shareParam(hasResult);
		new FetchThread(LogController.this, url).start();
	}

	private String shareParam(boolean hasResult) {
		StringBuilder sb = new StringBuilder();
		sb.append(SEP_AMP).append(actionParam(ACTION_SEARCH)).append(SEP_AMP)
				.append(hasResultKey(hasResult));
		return sb.toString();
	}

	/**
	 * Produces the same text as hasResultParam.
	 */
	private String hasResultKey(boolean hasResult) {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_HAS_RESULT).append(EQ);
		if (hasResult) {
			sb.append(1);
		} else {
			sb.append(0);
		}
		return sb.toString();
	}

	public void incStartCount() {
		playCountStatic++;
	}

	public void incOpCount() {
		opCountStatic++;
	}

	private void resetCounts() {
		playCountStatic = 0;
		opCountStatic = 0;
	}

	private void clearPv() {
		if (pvNames != null) {
			pvNames.clear();
		}
		if (pvCounts != null) {
			pvCounts.clear();
		}
	}

	/**
	 * Counts clicks per list name for the "listpv" start parameter. Null or empty names are
	 * ignored. Example: clicks on "a", "b", "a" leave names [a, b] and counts [2, 1], which
	 * listPvParam renders as "a@2$b@1".
	 */
	public void pvListClicked(String pvName) {
		if (pvName == null || pvName.length() == 0) {
			return;
		}

		if (pvNames.contains(pvName)) {
			int index = pvNames.indexOf(pvName);
			// The counts are stored boxed in a raw list, so they are cast back to Integer and
			// unboxed before the increment.
			int count = (Integer) pvCounts.get(index);
			pvCounts.set(index, ++count);
		} else {
			pvNames.add(pvName);
			pvCounts.add(1);
		}

		Log.e("LogController", "+++pvListClicked,pvName:" + pvName + ",count:"
				+ pvCounts.get(pvNames.indexOf(pvName)));
	}

	/**
	 * 开始播放，记录播放时长相关数据，各种参数。
	 */
	public long beginPlay(MusicItem musicItem) {
		// Returns -1 for a null item. Otherwise it starts tracking a new play, dropping any
		// earlier play that was never saved, and returns the TimeStats instance id that every
		// later play call must pass. The item's songId goes into lastTime and its svs into name;
		// the other fields are copied by name.
		if (musicItem == null) {
			return -1;
		} else {
			TimeStats ts = new TimeStats();
			ts.lastTime = musicItem.songId;
			ts.name = musicItem.svs;
			ts.singer = musicItem.singer;
			ts.album = musicItem.album;
			ts.title = musicItem.title;
			ts.from = musicItem.from;
			ts.from2 = musicItem.from2;
			playStats = ts;
			return ts.instanceId;
		}
	}

	/**
	 * 保存需要输出的参数
	 */
	public void savePlay(long playId) {
		// Acts only on the currently tracked play. When fewer than MAX_PLAY_ITEMS URLs are
		// waiting, it stores baseUrl plus playParams under the id and stops tracking the play.
		// When the map is full, nothing is stored and playStats stays set.
		if (playStats != null && playId == playStats.instanceId) {
			if (playUrls == null) {
				playUrls = new HashMap();
			}
			if (playUrls.size() < MAX_PLAY_ITEMS) {
				String param = playParams(playStats);
				if (!isEmpty(param)) {
					String commonUrl = baseUrl();
					playUrls.put(playId, commonUrl + param);
					playStats = null;
				}
			}
		}
	}

	/**
	 * 开启播放计时器
	 */
	public void startPlayTimer(long playId) {
		// Each timer call is ignored unless the id matches the tracked play, so stale ids from
		// replaced or saved plays are harmless.
		if (playStats != null && playId == playStats.instanceId) {
			playStats.start();
		}
	}

	/**
	 * 停止播放计时器
	 */
	public void stopPlayTimer(long playId, boolean completed) {
		if (playStats != null && playId == playStats.instanceId) {
			playStats.stop(completed);
		}
	}

	public void beginPlayTimer(long playId) {
		if (playStats != null && playId == playStats.instanceId) {
			playStats.begin();
		}
	}

	public void pausePlayTimer(long playId) {
		if (playStats != null && playId == playStats.instanceId) {
			playStats.pause();
		}
	}

	/**
	 * 设置此次播放的时间长度， 以秒为单位。
	 */
	public void setPlayTotal(long playId, long totalTime) {
		if (playStats != null && playId == playStats.instanceId) {
			// The total arrives in milliseconds and is kept as whole seconds by integer division.
			// Example: 185400 ms becomes 185.
			playStats.totalTime = totalTime / 1000;
		}
	}

	/**
	 * 发送播放的 url
	 */
	public void sendPlayLog(long playId) {

		// Sends the URL stored by savePlay for this id. It appends the URL to the local log file,
		// dispatches it on a FetchThread, and removes it so it is sent only once. An unknown id or
		// an empty map does nothing.
		if (logEnabled) {
			Log.d("LogController", "++++sendPlayLog,playId;" + playId);
		}

		if (playUrls == null || playUrls.size() == 0) {
			return;
		}

		String url = (String) playUrls.get(playId);

		if (logEnabled) {
			Log.d("LogController", "++++sendPlayLog,url;" + url);
		}

		if (!isEmpty(url)) {
			writeToSdcard(url, ACT_PLAY);
			new FetchThread(LogController.this, url).start();
			playUrls.remove(playId);
		}
	}

	/**
	 * 开始下载，记录下载的一系列参数
	 */
	public long beginDownload(MusicItem musicItem) {
		// Returns -1 for a null item. Otherwise it tracks a new download: the song id goes into
		// elapsedMillis and the current wall-clock time into totalSize. The song-id-to-instance-id
		// mapping is recorded for saveDownload and sendDlLog, and the instance id is returned.
		if (musicItem == null) {
			return -1;
		} else {
			DownloadStats stats = new DownloadStats();
			stats.elapsedMillis = musicItem.songId;
			stats.url = musicItem.svs;
			stats.type = musicItem.singer;
			stats.source = musicItem.album;
			stats.reason = musicItem.title;
			stats.info = musicItem.from;
			stats.message = musicItem.from2;
			stats.totalSize = System.currentTimeMillis();
			downloadStats = stats;
			idMap.put(stats.elapsedMillis, stats.instanceId);
			return stats.instanceId;
		}
	}

	/**
	 * 保存需要的输出参数
	 */
	public void saveDownload(long id, boolean completed) {
		// The argument is a song id. Its DownloadStats instance id is looked up from the mapping
		// that beginDownload wrote and is then unboxed.
		long instanceId = (Long) idMap.get(id);
		if (downloadStats != null && instanceId == downloadStats.instanceId) {
			downloadStats.end(completed);
			if (downloadUrls == null) {
				downloadUrls = new HashMap();
			}
			if (downloadUrls.size() < MAX_DL_ITEMS) {
				
				// Whole seconds since beginDownload, taken from the time stamped in totalSize and
				// reported as "pt". Example: begin at 1,000,000 ms and save at 1,045,500 ms gives
				// 45.
				long downloadSize = (System.currentTimeMillis() - downloadStats.totalSize)/1000;
				downloadStats.downloadedBytes = downloadSize;
				String param = downloadParams(downloadStats);
				if (!isEmpty(param)) {
					String commonUrl = baseUrl();
					downloadUrls.put(instanceId, commonUrl + param);
					downloadStats = null;
				}
			}
		}
	}

	/**
	 * 开启下载计时器
	 */
	public void startDownloadTimer(long lyricId) {
		// Unlike saveDownload, these timer calls take the DownloadStats instance id, not the song
		// id.
		if (downloadStats != null && lyricId == downloadStats.instanceId) {
			downloadStats.start();
		}
	}

	/**
	 * 停止下载计时器
	 */
	public void stopDownloadTimer(long lyricId, boolean completed) {
		if (downloadStats != null && lyricId == downloadStats.instanceId) {
			downloadStats.finish(completed);
		}
	}

	/**
	 * Takes a song id, maps it to the instance id, and then sends and removes the URL stored by
	 * saveDownload. The entry is removed before the FetchThread starts.
	 */
	public void sendDlLog(long lyricId) {
		if (logEnabled) {
			Log.d("LogController", "++++sendDlLog,lyricId;" + lyricId);
		}
		long id = (Long) idMap.get(lyricId);
		if (downloadUrls == null || downloadUrls.size() == 0) {
			return;
		}

		String url = (String) downloadUrls.get(id);
		if (!isEmpty(url)) {
			writeToSdcard(url, ACT_DL);
			downloadUrls.remove(id);
			new FetchThread(LogController.this, url).start();
		}

	}

	/**
	 * 开始加载歌词等操作，保存一系列输出参数
	 */
	public long beginLyric(MusicItem musicItem) {
		// Returns -1 for a null item. Otherwise it tracks a new lyric load; the song id goes into
		// bytes, and a null from2 is replaced by a fixed fallback label. It returns the LyricStats
		// instance id.
		if (musicItem == null) {
			return -1;
		} else {
			LyricStats stats = new LyricStats();
			stats.bytes = musicItem.songId;
			stats.url = musicItem.svs;
			stats.lyric = musicItem.singer;
			stats.reason = musicItem.album;
			stats.type = musicItem.title;
			stats.source = musicItem.from;
			stats.info = musicItem.from2 == null ? "其它" : musicItem.from2;
			lyricStats = stats;
			return stats.instanceId;
		}
	}

	/**
	 * 保存需要的输出参数
	 */
	public void saveLyric(long lyricId, boolean completed) {
		// Acts only on the tracked lyric load. It ends its timing, then, while fewer than
		// MAX_LYRIC_ITEMS URLs are waiting, stores baseUrl plus lyricParams and stops tracking.
		// lyricParams always writes "s=1".
		if (lyricStats != null && lyricId == lyricStats.instanceId) {
			lyricStats.end(completed);
			if (lyricUrls == null) {
				lyricUrls = new HashMap();
			}
			if (lyricUrls.size() < MAX_LYRIC_ITEMS) {
				String param = lyricParams(lyricStats);
				if (!isEmpty(param)) {
					String commonUrl = baseUrl();
					lyricUrls.put(lyricId, commonUrl + param);
					lyricStats = null;
				}
			}
		}
	}

	/**
	 * 开启记录歌词计时器
	 */
	public void startLyricTimer(long lyricId) {
		if (lyricStats != null && lyricId == lyricStats.instanceId) {
			lyricStats.start();
		}
	}

	/**
	 * 停止歌词计时器，并设置最后加载的状态
	 */
	public void stopLyricTimer(long lyricId, boolean completed) {
		if (lyricStats != null && lyricId == lyricStats.instanceId) {
			lyricStats.finish(completed);
		}
	}

	/**
	 * 发送歌词加载的输出参数（url）
	 */
	public void sendLyricLog(long lyricId) {
		// Sends and removes the URL stored by saveLyric for this id, after appending it to the
		// local log file.
		if (logEnabled) {
			Log.d("LogController", "++++sendLyricLog,lyricId;" + lyricId);
		}

		if (lyricUrls == null || lyricUrls.size() == 0) {
			return;
		}
		String url = (String) lyricUrls.get(lyricId);
		if (!isEmpty(url)) {
			writeToSdcard(url, ACT_LRC);
			new FetchThread(LogController.this, url).start();
			lyricUrls.remove(lyricId);
		}
	}

	/**
	 * Drains logCache on the calling thread, blocking on each request. At most three non-empty
	 * URLs are sent, but every key seen is removed, so entries beyond the third are dropped
	 * unsent. Example: five cached entries lead to three sends, in HashMap iteration order, and an
	 * empty cache. The context argument is not read.
	 */
	public void sendCachedLogs(Context context) {
		if (logEnabled) {
			Log.d("LogController", "++++sendLog,cache size;" + logCache.size());
		}
		if (logCache.size() == 0) {
			return;
		}
		int count = 0;
		ArrayList removeIds = new ArrayList();
		Iterator iterator = logCache.keySet().iterator();
		while (iterator.hasNext()) {
			Long id = (Long) iterator.next();
			String url = (String) logCache.get(id);
			if (logEnabled) {
				Log.d("LogController", "++++sendLog,id:" + id + ",url:" + url);
			}
			// Keys are collected here and removed after the loop, because removing from a HashMap
			// while iterating its key set would throw ConcurrentModificationException.
			removeIds.add(id);
			if (!isEmpty(url)) {
				if (count != 3) {
					sendUrl(httpClient, url);
					++count;
				}
			}
		}

		for (int i = 0; i < removeIds.size(); i++) {
			Long id = (Long) removeIds.get(i);
			if (logCache.containsKey(id)) {
				logCache.remove(id);
			}
		}
	}

	/**
	 * Sends one cached URL synchronously and then removes it. A missing or empty entry is left in
	 * place and nothing is sent.
	 */
	public void sendCachedLog(Context context, long id) {
		if (logEnabled) {
			Log.d("LogController", "++++sendLog,cache size;" + logCache.size() + ",logId:" + id);
		}
		if (logCache.size() == 0) {
			return;
		}

		String url = (String) logCache.get(id);
		if (!isEmpty(url)) {
			sendUrl(httpClient, url);
			logCache.remove(id);
		}

	}

	/**
	 * Stores an encrypted URL for later replay by sendStartLogs. It returns true when a row was
	 * written or when the input is empty and nothing is stored, and false when the table already
	 * holds MAX_DB_ROWS rows. Example: with 20 rows stored, the URL is dropped and false is
	 * returned.
	 */
	private boolean writeUrlToDb(String action, String url) {
		logger.debug("+++writeUrltoDb : action" + action + "url: " +  url);
		boolean remain = true;

		if (isEmpty(url) || isEmpty(action)) {
			return true;
		}
		if (logEnabled) {
			Log.d("LogController", "+++writeUrltoDb..");
		}
		// The row count is read from the database only on first use; after that dbCount is tracked
		// in memory.
		if (dbCount < 0) {
			Cursor c = LogDatabase.query2(appContext);
			dbCount = c == null ? 0 : c.getCount();
			if (c != null) {
				c.close();
			}
		}
		if (dbCount >= MAX_DB_ROWS) {
			remain = false;
		} else {
			ContentValues cv = new ContentValues();
			cv.put("log_data", encrypt(url));
			cv.put("action", action);
			LogDatabase.insert2(appContext, cv);
			dbCount++;
		}
		return remain;
	}

	/**
	 * Performs a blocking GET on the caller's thread with the given client. Only spaces are
	 * escaped, as %20; other characters pass through as they are. An empty URL counts as success.
	 * A URL that HttpGet rejects returns false. Any exception during execution aborts the request
	 * and returns false, while any HTTP status code counts as success.
	 */
	public static boolean sendUrl(DefaultHttpClient client, String url) {
		String requestUrl;
		if (!isEmpty(url)) {
			requestUrl = url.replace(" ", "%20");
		} else {
			return true;
		}
		HttpGet request;
		try {
			request = new HttpGet(requestUrl);
		} catch (IllegalArgumentException e) {
			if (logEnabled) {
				Log.d("LogController", "+++Arg exception trying to build request for  : " + e);
			}
			return false;
		}
		boolean success = true;
		
		try {
			
			int statusCode = client.execute(request).getStatusLine().getStatusCode();
			if (logEnabled) {
				Log.d("LogController", "+++sendUrl,statuscode:" + statusCode + ",url:" + url);
			}
		} catch (IllegalArgumentException e) {
			if (logEnabled) {
				Log.d("LogController", "+++Arg exception trying to execute request for  : " + e);
			}
			request.abort();
			success = false;
		} catch (IOException e) {
			if (logEnabled) {
				Log.d("LogController", "IOException trying to execute request for " + e);
			}
			request.abort();
			success = false;
		} catch (Exception e) {
			if (logEnabled) {
				Log.d("LogController", "Exception trying to execute request for " + e);
			}
			request.abort();
			success = false;
		}
		return success;
	}

	/**
	 * 发送账户信息输出参数
	 */
	public void sendAccountLog(int accountType) {
		// Result shape: baseUrl + "&action=account&logintype=" and the type number, sent on a
		// background thread.
		String prefix = "&action=account&logintype=" + accountType;
		String url = baseUrl();
		url += prefix;
		new FetchThread(LogController.this, url).start();
	}

	/**
	 * Sends the install log, or stores it in the database when no network is
	 * available.
	 */
	public void sendInstallLog() {
		String prefix = "&action=install";
		String url = baseUrl();
		url += prefix;
		// With no network the URL is kept in the database instead, under action "install". The
		// boolean result of writeUrlToDb is not checked, so a full table drops the log.
		if (NetworkUtils.isNetworkAvailable(appContext)) {
			new FetchThread(LogController.this, url).start();
		} else {
			writeUrlToDb("install", url);
		}
	}

	/**
	 * Stores the code read by logPageClick and logSongClick.
	 */
	public void setOfCode(int code) {
		this.ofCode = code;
	}

	/**
	 * 操作歌曲列表时，记录相关参数。
	 */
	public void logPageClick(String suid, String title, String singer, String album, String from) {
		// Builds one URL with action "af" from LOG_URL and the individual parameter helpers, not
		// from baseUrl, so it carries no "dm" or "ns". The current time is used as "st", and the
		// string ends with a trailing "&". The URL is passed to BatchSaveThread instead of being
		// sent here.
		String pid = pidParam();
		String mc = typeAndChannelParams();
		String type = urlParam();
		String act = actionParam(ACTION_AF);
		String mod = modParam();
		String uid = uidParam();
		String ssuid = suidParam(suid);
		String singerStr = singerParam(singer);
		String titleStr = titleParam(title);
		String albumStr = albumParam(album);
		String fromStr = pageFromParam(from);
		String time = startTimeParam(System.currentTimeMillis());
		String of = ofParam(ofCode);

		ArrayList urls = new ArrayList();

		StringBuilder sb = new StringBuilder();
		sb.append(LOG_URL);
		sb.append(pid).append(SEP_AMP);
		sb.append(mc).append(SEP_AMP);
		sb.append(type).append(SEP_AMP);
		sb.append(act).append(SEP_AMP);
		sb.append(mod).append(SEP_AMP);
		sb.append(uid).append(SEP_AMP);
		sb.append(ssuid).append(SEP_AMP);
		sb.append(singerStr).append(SEP_AMP);
		sb.append(titleStr).append(SEP_AMP);
		sb.append(albumStr).append(SEP_AMP);
		sb.append(fromStr).append(SEP_AMP);
		sb.append(time).append(SEP_AMP);

		urls.add(sb.toString());

		new BatchSaveThread(LogController.this, urls).start();

	}

	/**
	 * Same as logPageClick except that the action is "cf".
	 */
	public void logSongClick(String suid, String title, String singer, String album, String from) {
		String pid = pidParam();
		String mc = typeAndChannelParams();
		String type = urlParam();
		String act = actionParam(ACTION_CF);
		String mod = modParam();
		String uid = uidParam();
		String ssuid = suidParam(suid);
		String singerStr = singerParam(singer);
		String titleStr = titleParam(title);
		String albumStr = albumParam(album);
		String fromStr = pageFromParam(from);
		String time = startTimeParam(System.currentTimeMillis());
		String of = ofParam(ofCode);

		ArrayList urls = new ArrayList();

		StringBuilder sb = new StringBuilder();
		sb.append(LOG_URL);
		sb.append(pid).append(SEP_AMP);
		sb.append(mc).append(SEP_AMP);
		sb.append(type).append(SEP_AMP);
		sb.append(act).append(SEP_AMP);
		sb.append(mod).append(SEP_AMP);
		sb.append(uid).append(SEP_AMP);
		sb.append(ssuid).append(SEP_AMP);
		sb.append(singerStr).append(SEP_AMP);
		sb.append(titleStr).append(SEP_AMP);
		sb.append(albumStr).append(SEP_AMP);
		sb.append(fromStr).append(SEP_AMP);
		sb.append(time).append(SEP_AMP);

		urls.add(sb.toString());

		new BatchSaveThread(LogController.this, urls).start();
	}

	/**
	 * Sends, synchronously with the given client, the URL cached under the current log id, and
	 * then removes it.
	 */
	public void sendCurrentLog(DefaultHttpClient client) {
		String url = (String) logCache.get(currentLogId);

		if (!isEmpty(url)) {
			sendUrl(client, url);
			logCache.remove(currentLogId);
		}
	}

	/**
	 * Starts a new logging cycle for the endDownloadAction path. It bumps the static id, clears
	 * the download timing, sets the state to ND, and makes the new id current. Ids therefore start
	 * at 1 and rise for the life of the process.
	 */
	public long nextLogId() {

		idCounter++;
		downloadStartTime = 0;
		downloadElapsed = 0;
		downloadState = DOWNLOAD_STATE_ND;
		currentLogId = idCounter;

		return idCounter;
	}

	/**
	 * Moves the state to DOWNLOAD; endDownloadAction only logs from this state or FINISH.
	 */
	public void markDownloadStart() {
		downloadState = DOWNLOAD_STATE_DOWNLOAD;
		downloadStartTime = System.currentTimeMillis();
	}

	/**
	 * A completed download moves the state to FINISH, and an incomplete one leaves it as it was.
	 * Example: start 10,000 and end 13,500 give an elapsed time of 3,500 ms. If the clock reads
	 * earlier than the start, the state falls back to ND, so endDownloadAction will log nothing.
	 */
	public void markDownloadEnd(boolean completed) {

		long end = System.currentTimeMillis();
		if (completed) {
			downloadState = DOWNLOAD_STATE_FINISH;
		}
		if (end >= downloadStartTime) {
			downloadElapsed = end - downloadStartTime;
		} else {
			downloadState = DOWNLOAD_STATE_ND;
		}
	}

	/**
	 * Caches the download URL for the current log id once per cycle. In DOWNLOAD state "tt" is 0.
	 * In FINISH state "tt" is the time since the download ended: for example, start 10,000,
	 * elapsed 3,500 and a call at 20,000 give 6,500. Ids other than the current one are ignored.
	 */
	public void endDownloadAction(long logId) {
		if (logEnabled) {
			Log.d("LogController", "++endDownloadAction,logId:" + logId + ",mDownloadState:"
					+ downloadState);
		}

		if (downloadState == DOWNLOAD_STATE_DOWNLOAD) {
			if (logId == currentLogId) {
				downloadDuration = 0;
				// idCounter and currentLogId are assigned together only in nextLogId, so this
				// check looks at the same key that put uses.
				if (isEmpty((String) logCache.get(idCounter))) {
					logCache.put(currentLogId, getUrl(ACTION_DL));
				}
				// The reset comes after getUrl, so the "s" flag in the URL still reflects FINISH
				// or DOWNLOAD. It also makes a repeated call for the same id do nothing.
				downloadState = DOWNLOAD_STATE_ND;
			}
		} else if (downloadState == DOWNLOAD_STATE_FINISH) {
			if (logId == currentLogId) {
				downloadDuration = (System.currentTimeMillis() - downloadStartTime)
						- downloadElapsed;
				if (isEmpty((String) logCache.get(idCounter))) {
					logCache.put(currentLogId, getUrl(ACTION_DL));
				}
				downloadState = DOWNLOAD_STATE_ND;
			}
		} else {
			if (logEnabled) {
				Log.d("LogController", "+++endDownloadAction,DOWNLOAD_STATE_NULL");
			}
		}
	}

	/**
	 * These setters feed the song fields that getUrl writes into the download URL.
	 */
	public void setSuid(String suid) {
		this.suid = suid;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOf(int of) {
		this.ofValue = of;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	/**
	 * Maps an ACTION_* code to "action=<name>". An unrecognised code yields "action=" with an
	 * empty value.
	 */
	private String actionParam(int action) {
		String s = EMPTY;
		StringBuilder sb = new StringBuilder();
		if (action == ACTION_START) {
			s = ACT_START;
		} else if (action == ACTION_PLAY) {
			s = ACT_PLAY;
		} else if (action == ACTION_DL) {
			s = ACT_DL;
		} else if (action == ACTION_LRC) {
			s = ACT_LRC;
		} else if (action == ACTION_IMG) {
			s = ACT_IMG;
		} else if (action == ACTION_AF) {
			s = ACT_AF;
		} else if (action == ACTION_CF) {
			s = ACT_CF;
		} else if (action == ACTION_SETTING) {
			s = ACT_SETTING;
		} else if (action == ACTION_SEARCH) {
			s = VALUE_SEARCH;
		} else if (action == ACTION_SHARE) {
			s = VALUE_SHARE;
		}
		sb.append(LogController.KEY_ACTION).append(EQ).append(s);
		return sb.toString();
	}

	static boolean isEmpty(String str) {
		return (str == null || str.length() == 0);
	}

	/**
	 * Appends the url and action to log.txt in the storage directory; creates
	 * the file when it does not exist yet.
	 */
	private static void writeToSdcard(String url, String action) {
		logger.debug("**** writeToSdcard: action" + action + "url:>>" + url);
		if (logEnabled) {
			File file = new File(StorageUtils.getLogDir(), "log.txt");
			try {
				if (file.exists()) {
					FileOutputStream stream = new FileOutputStream(file, true);
					stream.write(DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString()
							.getBytes());
					stream.write(("  " + action).getBytes());
					stream.write("\n".getBytes());
					stream.write(url.getBytes());
					stream.write("\n".getBytes());
					stream.close();
				} else {
					file.createNewFile();
				}
			} catch (IOException e) {
				logger.debug("writeToSdcard,IOException");
			}
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. A missing connectivity manager or
	 * network list yields false.
	 */
	public static boolean isNetworkConnected(Context context) {

		boolean available = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			if (logEnabled) {
				Log.w("LogController", "+++couldn't get connectivity manager");
			}
		} else {
			NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
			if (networkInfos != null) {
				for (int i = 0; i < networkInfos.length; i++) {
					if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
						available = true;
						if (logEnabled) {
							Log.w("LogController", "+++network is available");
						}
						break;
					}
				}
			}
		}
		return available;
	}

	/**
	 * Builds a URL for an action code. Start gives baseUrl plus startParams, and play gives
	 * baseUrl alone. Download builds a complete URL from the instance fields without baseUrl.
	 * Lyric gives LOG_URL with the common parameters and the action only. Any other code returns
	 * an empty string.
	 */
	private String getUrl(int id) {

		if (logEnabled) {
			Log.d("LogController", "+++getUrl,action:" + id);
		}

		StringBuilder sb = new StringBuilder();

		if (id == ACTION_START) {
			sb.append(baseUrl());
			sb.append(startParams());
			if (logEnabled) {
				Log.d("LogController", "+++getUrl,action:start,url:" + sb.toString());
			}
		} else if (id == ACTION_PLAY) {
			sb.append(baseUrl());
			if (logEnabled) {
				Log.d("LogController", "+++getUrl,action:play,url:" + sb.toString());
			}
		} else if (id == ACTION_DL) {
			sb.append(LOG_URL);
			sb.append(pidParam()).append(SEP_AMP);
			sb.append(typeAndChannelParams()).append(SEP_AMP);
			sb.append(urlParam()).append(SEP_AMP);

			// Parameters are always joined with "&" in the order shown, with no trailing separator
			// after "tt".
			sb.append(actionParam(id)).append(SEP_AMP);
			sb.append(modParam()).append(SEP_AMP);
			sb.append(uidParam()).append(SEP_AMP);

			// add "st" field
			sb.append(startTimeParam(this.downloadStartTime)).append(SEP_AMP);
			// add "suid"
			sb.append(suidParam(suid)).append(SEP_AMP);
			// add "singer"
			sb.append(singerParam(singer)).append(SEP_AMP);
			// add "title"
			sb.append(titleParam(title)).append(SEP_AMP);
			// add "album"
			sb.append(albumParam(album)).append(SEP_AMP);

			// add "s"
			boolean complete = downloadState == DOWNLOAD_STATE_FINISH;
			sb.append(statusParam(complete)).append(SEP_AMP);
			// add "ct" twice
			sb.append(costTimeParam(downloadElapsed)).append(SEP_AMP);
			sb.append(costTimeParam(downloadElapsed)).append(SEP_AMP);

			// add "from"
			sb.append(pageFromParam(from)).append(SEP_AMP);

			// add "of"
			sb.append(ofParam(this.ofValue)).append(SEP_AMP);

			sb.append(totalTimeParam(downloadDuration));

		} else if (id == ACTION_LRC) {
			sb.append(LOG_URL);
			sb.append(pidParam()).append(SEP_AMP);
			sb.append(typeAndChannelParams()).append(SEP_AMP);
			sb.append(urlParam()).append(SEP_AMP);

			sb.append(actionParam(id)).append(SEP_AMP);
			sb.append(modParam()).append(SEP_AMP);
			sb.append(uidParam());
		}
		return sb.toString();
	}

	/**
	 * Carries no trailing "&"; every parameter string appended to it starts with SEP_AMP instead.
	 */
	private String baseUrl() {
		return LOG_URL + pidParam() + SEP_AMP + typeAndChannelParams() + SEP_AMP + urlParam() + SEP_AMP
				+ modParam() + SEP_AMP + uidParam() + SEP_AMP + dmParam() + SEP_AMP + networkParam();
	}

	/**
	 * Starts with "&" so that it follows baseUrl directly. searchParams returns null, which string
	 * concatenation writes as the text "null" between its separators.
	 */
	private String startParams() {
		return SEP_AMP + actionParam(ACTION_START) + SEP_AMP + launchTimeParam() + SEP_AMP + resumeDelayParam()
				+ SEP_AMP + svParam() + SEP_AMP + carrierParam() + SEP_AMP + lpParam() + SEP_AMP + opParam()
				+ SEP_AMP + networkParam() + SEP_AMP + searchParams() + SEP_AMP + listPvParam();
	}

	/**
	 * Returns "" only for null stats. The song id becomes "suid", and "s" is 1 unless the play was
	 * interrupted. "ct" is clamped to MAX_TIME_MS, "pt" is not clamped, and "tt" stays empty
	 * unless it is positive.
	 */
	private String playParams(TimeStats stats) {
		return stats == null ? ""
				: new StringBuilder().append(SEP_AMP).append(actionParam(ACTION_PLAY)).append(SEP_AMP)
						.append(suidParam(Long.toString(stats.lastTime))).append(SEP_AMP)
						.append(svsParam(stats.name)).append(SEP_AMP).append(singerParam(stats.singer))
						.append(SEP_AMP).append(titleParam(stats.title)).append(SEP_AMP)
						.append(albumParam(stats.album)).append(SEP_AMP).append(statusParam(!stats.interrupted))
						.append(SEP_AMP).append(costTimeParam(stats.costTime)).append(SEP_AMP)
						.append(startTimeParam(stats.startTime)).append(SEP_AMP)
						.append(playTimeParam(stats.playTime)).append(SEP_AMP).append(fromParam(stats.from))
						.append(SEP_AMP).append(from2Param(stats.from2)).append(SEP_AMP)
						.append(totalTimeParam(stats.totalTime)).toString();
	}

	private String lyricParams(LyricStats stats) {
		// Uses the LyricStats fields in the places filled by beginLyric; "s" is always 1 here.
		return stats == null ? ""
				: SEP_AMP + actionParam(ACTION_LRC) + SEP_AMP + suidParam(Long.toString(stats.bytes)) + SEP_AMP
						+ svsParam(stats.url) + SEP_AMP + singerParam(stats.lyric) + SEP_AMP + titleParam(stats.type)
						+ SEP_AMP + albumParam(stats.reason) + SEP_AMP + statusParam(true) + SEP_AMP
						+ costTimeParam(stats.costTime) + SEP_AMP + fromParam(stats.source) + SEP_AMP
						+ from2Param(stats.info) + SEP_AMP + startTimeParam(stats.startTime);
	}

	private String downloadParams(DownloadStats stats) {
		// "pt" carries the seconds that saveDownload computed, and "s" reflects the completed flag
		// passed to end.
		return stats == null ? ""
				: SEP_AMP + actionParam(ACTION_DL) + SEP_AMP + suidParam(Long.toString(stats.elapsedMillis))
						+ SEP_AMP + svsParam(stats.url) + SEP_AMP + singerParam(stats.type) + SEP_AMP
						+ titleParam(stats.reason) + SEP_AMP + albumParam(stats.source) + SEP_AMP
						+ ptParam(stats.downloadedBytes) + SEP_AMP + statusParam(stats.completed) + SEP_AMP
						+ fromParam(stats.info) + SEP_AMP + from2Param(stats.message) + SEP_AMP
						+ costTimeParam(stats.costTime) + SEP_AMP + startTimeParam(stats.startTime);
	}

	private String pidParam() {
		StringBuilder sb = new StringBuilder();
		sb.append(LogController.KEY_PID).append(EQ).append(pid);
		return sb.toString();
	}

	/**
	 * Delegates to the crypto library with the fixed key. Any exception is printed and null is
	 * returned, which callers store or send as it is.
	 */
	private static String encrypt(String input) {
		String out = null;
		try {
			out = com.lib.crypto.util.StringCrypto.encrypt(ENCRYPT_KEY, input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;

	}

	/**
	 * Mirrors encrypt, returning null when decryption throws.
	 */
	private static String decrypt(String input) {
		String out = null;
		try {
			out = com.lib.crypto.util.StringCrypto.decrypt(ENCRYPT_KEY, input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * Sends the channel in encrypted form. Together with mcParam, the channel appears both in
	 * plain text and encrypted.
	 */
	private String mcsParam() {
		String channel = ChannelManager.getInstance(appContext).getChannel();
		StringBuilder sb = new StringBuilder();
		sb.append(LogController.KEY_MCS).append(EQ).append(encrypt(channel));
		return sb.toString();
	}

	/**
	 * Produces "type=2&mc=<channel>&mcs=<encrypted channel>".
	 */
	private String typeAndChannelParams() {
		StringBuilder sb = new StringBuilder();
		sb.append(LogController.KEY_TYPE).append(EQ).append(PV_VERSION_2B);
		sb.append(SEP_AMP);
		sb.append(mcParam());
		sb.append(SEP_AMP);
		sb.append(mcsParam());
		return sb.toString();
	}

	/**
	 * Always emits "url=" with an empty value.
	 */
	private String urlParam() {
		StringBuilder sb = new StringBuilder();
		sb.append(LogController.KEY_URL).append(EQ);
		return sb.toString();
	}

	private String modParam() {
		StringBuilder sb = new StringBuilder();
		sb.append(LogController.KEY_MOD).append(EQ).append(OS_ANDROID);
		return sb.toString();
	}

	/**
	 * Built once and then cached. A GSM phone type prefixes the device id with "[IMEI]", CDMA
	 * prefixes "[MEID]", and any other type uses the bare id. Example: GSM with id 123 gives
	 * "uid=[IMEI]123".
	 */
	private String uidParam() {
		if (isEmpty(uid)) {
			String type = deviceInfo.getPhoneType();

			String value = deviceInfo.getDeviceId();
			StringBuilder uidBuilder = new StringBuilder();
			if (type.equalsIgnoreCase("GSM")) {
				uidBuilder.append("[");
				uidBuilder.append(IMEI_KEY);
				uidBuilder.append("]");
			} else if (type.equalsIgnoreCase("CDMA")) {
				// use MEID
				uidBuilder.append("[");
				uidBuilder.append(MEID_KEY);
				uidBuilder.append("]");
			}
			uidBuilder.append(value);
			uid = uidBuilder.toString();
		}
		StringBuilder sb = new StringBuilder();
		sb.append(LogController.KEY_UID).append(EQ).append(uid);
		return sb.toString();
	}

	private String dmParam() {
		if (dm == null || dm.length() == 0) {
			dm = DeviceInfo.getModel();
		}
		StringBuilder sb = new StringBuilder();
		sb.append(LogController.KEY_DM).append(EQ).append(dm);
		return sb.toString();
	}

	private String svParam() {
		StringBuilder sb = new StringBuilder();
		sb.append(LogController.KEY_SV).append(EQ).append(DeviceInfo.getVersion());
		return sb.toString();
	}

	/**
	 * Always emits "carrier=" with an empty value.
	 */
	private String carrierParam() {
		StringBuilder sb = new StringBuilder();
		sb.append(LogController.KEY_CARRIER).append(EQ);
		return sb.toString();
	}

	/**
	 * Network state: 2 for wifi, 1 for mobile, 0 otherwise.
	 */
	private String networkParam() {
		// Example: an active Wi-Fi connection gives "ns=2", and no active network gives "ns=0".
		int result = 0;
		ConnectivityManager cm = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			if ("wifi".equalsIgnoreCase(ni.getTypeName())) {
				result = 2;
			} else {
				if ("mobile".equalsIgnoreCase(ni.getTypeName())) {
					result = 1;
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append(LogController.KEY_NS).append(EQ).append(result);
		return sb.toString();
	}

	private String mcParam() {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_MC).append(EQ).append(ChannelManager.getInstance(appContext).getChannel());
		return sb.toString();
	}

	/**
	 * 搜索参数，始终为 null
	 */
	private String searchParams() {

		String logout = null;

		return logout;
	}

	/**
	 * 启动时间
	 */
	private String launchTimeParam() {
		// Reports the raw launch timestamp in milliseconds, or -1 if startAction never ran.
		String parm = KEY_LT + EQ + launchTime;
		return parm;
	}

	private String resumeDelayParam() {
		// Milliseconds from startAction to endStartAction, or 0 when resume is not later than
		// launch. Example: launch at 5,000 and resume at 7,250 give "rd=2250".
		String parm = KEY_RD + EQ + (resumeTime <= launchTime ? 0 : (resumeTime - launchTime));
		return parm;
	}

	private String lpParam() {
		return KEY_LP + EQ + playCountStatic;
	}

	private String opParam() {
		return KEY_OP + EQ + opCountStatic;
	}

	/**
	 * Joins entries as name@count separated by "$" with no trailing "$"; an empty list yields
	 * "listpv=".
	 */
	private String listPvParam() {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_LISTPV).append(EQ);

		String name = "";
		int count = 0;
		if (pvNames != null && pvNames.size() != 0) {
			for (int i = 0; i < pvNames.size(); i++) {
				name = (String) pvNames.get(i);
				count = (Integer) pvCounts.get(i);
				sb.append(name);
				sb.append(AT);
				sb.append(count);
				if (i != pvNames.size() - 1)
					sb.append(DOLLAR);
			}
			if (logEnabled) {
				Log.d("LogController", "+++pvlist:" + sb.toString());
			}
		}
		return sb.toString();
	}

	/**
	 * Get unique id for song. If unavailable, 0 is used.
	 * 
	 * @param suid
	 * @return
	 */
	private String suidParam(String suid) {
		// An empty or null id is sent as 0, so "suid" always carries a value.
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_SUID).append(EQ);

		if (isEmpty(suid)) {
			sb.append(0);
		} else {
			sb.append(suid);
		}
		return sb.toString();
	}

	private String svsParam(String svs) {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_SVS).append(EQ);
		if (!isEmpty(svs)) {
			sb.append(svs);
		}
		return sb.toString();
	}

	/**
	 * Get singer
	 */
	private String singerParam(String singer) {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_SINGER).append(EQ);
		if (!isEmpty(singer)) {
			sb.append(singer);
		}
		return sb.toString();
	}

	/**
	 * Get title
	 */
	private String titleParam(String title) {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_TITLE).append(EQ);
		if (!isEmpty(title)) {
			sb.append(title);
		}
		return sb.toString();
	}

	/**
	 * Get album name
	 */
	private String albumParam(String album) {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_ALBUM).append(EQ);
		if (!isEmpty(album)) {
			sb.append(album);
		}
		return sb.toString();

	}

	/**
	 * Get playing time.
	 */
	private String ptParam(long playTime) {
		StringBuilder sb = new StringBuilder();
		// String.valueOf on a long is never empty, so the number is always appended, including 0
		// or negative values.
		String timeStr = String.valueOf(playTime);
		sb.append(KEY_PT).append(EQ);
		if (!isEmpty(timeStr)) {
			sb.append(timeStr);
		}
		return sb.toString();
	}

	private String fromParam(String from) {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_FROM).append(EQ);
		if (!isEmpty(from)) {
			sb.append(from);
		}
		return sb.toString();
	}

	private String from2Param(String from) {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_FROM2).append(EQ);
		if (!isEmpty(from)) {
			sb.append(from);
		}
		return sb.toString();
	}

	private String statusParam(boolean completed) {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_S).append(EQ);
		String action = completed ? "1" : "0";
		sb.append(action);
		return sb.toString();
	}

	/**
	 * A negative time leaves "st" empty, while 0 is sent. For example, 0 is sent when nextLogId
	 * ran but markDownloadStart did not.
	 */
	private String startTimeParam(long lastSeen) {

		StringBuilder sb = new StringBuilder();
		sb.append(KEY_ST).append(EQ);
		sb.append(lastSeen >= 0 ? Long.toString(lastSeen) : EMPTY);
		return sb.toString();
	}

	/**
	 * Clamps into the range 0 to MAX_TIME_MS. Example: 45,000 becomes 30000 and -5 becomes 0.
	 */
	private String costTimeParam(long duration) {
		StringBuilder sb = new StringBuilder();
		long dur = duration;
		if (dur < 0) {
			dur = 0;
		} else if (dur > MAX_TIME_MS) {
			dur = MAX_TIME_MS;
		}
		sb.append(KEY_CT).append(EQ).append(dur);
		return sb.toString();
	}

	/**
	 * Unlike costTimeParam, the value is sent unclamped.
	 */
	private String playTimeParam(long duration) {
		if (logEnabled) {
			Log.d("LogController", "++++getPlayTime;" + duration);
		}
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_PT).append(EQ).append(duration);
		return sb.toString();
	}

	private String totalTimeParam(long value) {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_TT).append(EQ);
		if (value > 0) {
			sb.append(value);
		}
		return sb.toString();
	}

	private String listParam() {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_LIST).append(EQ).append(listId);
		return sb.toString();
	}

	/**
	 * Produces the same "from" output as fromParam.
	 */
	private String pageFromParam(String from) {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_FROM).append(EQ);
		if (!isEmpty(from)) {
			sb.append(from);
		}
		return sb.toString();
	}

	/**
	 * Negative values leave the "of" parameter empty.
	 */
	private String ofParam(int of) {
		StringBuilder sb = new StringBuilder();
		sb.append(KEY_OF).append(EQ);
		if (of >= 0) {
			sb.append(of);
		}
		return sb.toString();
	}

	public static final String KEY_MC = "mc";

	public static final String KEY_MCS = "mcs";

	public static final String KEY_FL = "fl";

	public static final String KEY_LT = "lt";

	public static final String KEY_RD = "rd";

	public static final String KEY_SV = "sv";

	public static final String KEY_MT = "mt";

	public static final String KEY_CARRIER = "carrier";

	public static final String KEY_NS = "ns";

	public static final String CODE_E0 = "e0";

	public static final String CODE_E1 = "e1";

	public static final String CODE_RANK = "a";

	public static final String CODE_RANK_NEW = "a0";

	public static final String NAME_RANK_NEW = "\u65b0\u6b4c\u699c";

	public static final String CODE_RANK_HOT = "a1";

	public static final String NAME_RANK_HOT = "\u70ed\u6b4c\u699c";

	public static final String CODE_RANK_DANCE = "a2";

	public static final String NAME_RANK_DANCE = "\u821e\u66f2\u699c";

	public static final String CODE_RANK_ROCK = "a3";

	public static final String NAME_RANK_ROCK = "\u6447\u6eda\u699c";

	public static final String CODE_RANK_HIPHOP = "a4";

	public static final String NAME_RANK_HIPHOP = "\u563b\u54c8\u699c";

	public static final String CODE_RANK_FOLK = "a5";

	public static final String NAME_RANK_FOLK = "\u6c11\u8c23\u699c";

	public static final String CODE_RANK_FILM = "a6";

	public static final String NAME_RANK_FILM = "\u5f71\u89c6\u91d1\u66f2\u699c";

	public static final String CODE_RANK_JAZZ = "a7";

	public static final String NAME_RANK_JAZZ = "\u7235\u58eb\u699c";

	public static final String NAME_RANK = "\u6392\u884c\u699c";

	public static final String CODE_NEW_ALBUM = "b";

	public static final String PAGE_NEW_ALBUM = "\u65b0\u789f\u4e0a\u67b6\u9875";

	public static final String NAME_NEW_ALBUM = "\u65b0\u789f\u4e0a\u67b6";

	public static final String CODE_SINGER = "c";

	public static final String CODE_SINGER_DETAIL = "ct";

	public static final String PAGE_SINGER_DETAIL = "\u6b4c\u624b\u8be6\u60c5\u9875";

	public static final String NAME_HOT_SINGER = "\u70ed\u95e8\u6b4c\u624b";

	public static final String CODE_NEW_SONG = "d";

	public static final String PAGE_NEW_SONG = "\u65b0\u6b4c\u901f\u9012\u9875";

	public static final String NAME_NEW_SONG = "\u65b0\u6b4c\u901f\u9012";

	public static final String CODE_ALBUM = "e";

	public static final String CODE_ALBUM_DETAIL = "et";

	public static final String PAGE_ALBUM_DETAIL = "\u4e13\u8f91\u8be6\u60c5\u9875";

	public static final String NAME_ALBUM = "\u4e13\u8f91";

	public static final String CODE_COLLECTION = "f";

	public static final String CODE_COLLECTION_DETAIL = "ft";

	public static final String PAGE_COLLECTION_DETAIL = "\u81ea\u9009\u8f91\u8be6\u60c5\u9875";

	public static final String NAME_COLLECTION = "ting\u4e3a\u4f60\u7cbe\u9009";

	public static final String CODE_PLAYLIST = "p";

	public static final String CODE_RADIO = "rradio";

	public static final String CODE_SINA = "sina";

	public static final String CODE_RENREN = "renren";

	public static final String CODE_SHAKEM = "shakem";

	public static final String CODE_SHAKES = "shakes";

	public static final String PAGE_MY_LIST = "\u6211\u7684\u6b4c\u5355\u9875";

	public static final String NAME_MY_LIST = "\u6211\u7684\u6b4c\u5355";

	public static final String CODE_ARTIST = "artist";

	public static final String NAME_RADIO = "\u7535\u53f0";

	public static final String NAME_MY_TING = "\u6211\u7684ting";

	public static final String NAME_SEARCH = "\u641c\u7d22";

	public static final String PAGE_SEARCH_RESULT = "\u641c\u7d22\u7ed3\u679c\u9875";

	public static final String KEY_LS = "ls";

	public static final String KEY_OS = "os";

	public static final String KEY_SUID = "suid";

	public static final String KEY_SVS = "svs";

	public static final String KEY_SINGER = "singer";

	public static final String KEY_TITLE = "title";

	public static final String KEY_HAS_SHARE_RESULT = "hasshareresult";

	public static final String KEY_HAS_RESULT = "hasresult";

	public static final String KEY_AUTO_LYRIC = "autolyric";

	public static final String KEY_AUTO_IMAGE = "autoimage";

	public static final String KEY_LISTEN_DOWNLOAD = "listenanddownload";

	public static final String KEY_ALBUM = "album";

	public static final String KEY_FROM = "from";

	public static final String KEY_FROM2 = "from2";

	public static final String KEY_ISFAV = "isfav";

	public static final String KEY_OF = "of";

	public static final int STATE_1 = 0;

	public static final int STATE_2 = 1;

	public static final int STATE_3 = 2;

	public static final int STATE_4 = 3;

	public static final String KEY_S = "s";

	public static final String KEY_CT = "ct";

	/**
	 * Upper bound, in milliseconds, for every "ct" value.
	 */
	public static final long MAX_TIME_MS = 30000L;

	public static final String KEY_ST = "st";

	public static final String KEY_PT = "pt";

	public static final long MAX_TIME_MS2 = 1200000L;

	public static final String KEY_TT = "tt";

	public static final String KEY_LIST = "list";

	public static final String KEY_ACTION = "action";

	public static final String VALUE_SEARCH = "search";

	public static final String VALUE_SHARE = "share";

	/**
	 * Action codes mapped to names by actionParam and branched on by getUrl.
	 */
	public static final int ACTION_START = 0;

	public static final int ACTION_PLAY = 1;

	public static final int ACTION_DL = 2;

	public static final int ACTION_LRC = 3;

	public static final int ACTION_IMG = 4;

	public static final int ACTION_AF = 5;

	public static final int ACTION_CF = 6;

	public static final int ACTION_SETTING = 7;

	public static final int ACTION_SEARCH = 8;

	public static final int ACTION_SHARE = 9;

	/** constant used to construct params. url parameter list separator, '&' */
	public static final String SEP_AMP = "&";

	public static final String KEY_PID = "pid";

	public static final String KEY_TYPE = "type";

	public static final String KEY_URL = "url";

	public static final String KEY_MOD = "mod";

	public static final String KEY_V = "v";

	public static final String VERSION = "1.6.0";

	public static final String KEY_ISLOGIN = "islogin";

	public static final String KEY_UID = "uid";

	public static final String KEY_DM = "dm";

	private static final String EQ = "=";

	private static final String VALUE_NULL = "NULL";

	private static final String CACHE_FILE = "cache.txt";

	private static final int MAX_RETRY = 3;

	private static final int MAX_CACHE_ITEMS = 10;

	private static final int MAX_CACHE_SIZE = 50;

	private static final int MAX_BATCH_ITEMS = 5;

	private static final int MAX_SEND_RETRY = 3;

	private static final String ACT_START = "start";

	private static final String ACT_PLAY = "play";

	private static final String ACT_DL = "dl";

	private static final String ACT_LRC = "lrc";

	private static final String ACT_IMG = "img";

	private static final String ACT_INSTALL = "install";

	private static final String ACT_AF = "af";

	private static final String ACT_CF = "cf";

	private static final String ACT_SETTING = "setting";

	/**
	 * Prefix of every log URL; it ends with "?" so that the first parameter follows directly.
	 */
	private static final String LOG_URL = "http://log.example/v.gif?";

	private static final String PV_VERSION_2 = "2";

	private static final String PV_VERSION_2B = "2";

	private static final String EMPTY = "";

	private static final String OS_ANDROID = "android";

	private static final String OS_ANDROID2 = "android";

	private static final String IMEI_KEY = "IMEI";

	private static final String TAG = "LogController";

	/**
	 * Passed by encrypt and decrypt to the crypto library; stored rows can only be read back with
	 * the same key.
	 */
	private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

	/**
	 * Row limit enforced by writeUrlToDb before each insert.
	 */
	private static final int MAX_DB_ROWS = 20;

	/**
	 * Download cycle: ND, then DOWNLOAD via markDownloadStart, then FINISH via
	 * markDownloadEnd(true). The state returns to ND in endDownloadAction, in nextLogId, or when
	 * the clock reads before the start.
	 */
	private static final int DOWNLOAD_STATE_ND = 0;

	private static final int DOWNLOAD_STATE_DOWNLOAD = 1;

	private static final int DOWNLOAD_STATE_FINISH = 2;

	private static final int FLAG_OFF = 0;

	private static final int FLAG_ON = 1;

	/**
	 * Caps on the waiting play, download and lyric URL maps; saves beyond a cap store nothing.
	 */
	private static final int MAX_PLAY_ITEMS = 10;

	private static final int MAX_DL_ITEMS = 10;

	private static final int MAX_LYRIC_ITEMS = 10;

	private static final String MEID_KEY = "MEID";

	private static final String VERSION_CODE = "1413b";

	private static final String VERSION_CODE2 = "1413b";

	private static final int SRC_0 = 0;

	private static final int SRC_1 = 1;

	private static final int SRC_2 = 2;

	private static final String KEY_LN = "ln";

	private static final String KEY_LP = "lp";

	private static final String KEY_OP = "op";

	private static final String KEY_LISTPV = "listpv";

	/**
	 * Separators used by listPvParam: "@" between a name and its count, "$" between entries.
	 */
	private static final String DOLLAR = "$";

	private static final String AT = "@";

}
