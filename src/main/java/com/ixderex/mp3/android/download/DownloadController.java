/*
 * Coordinates song downloads as one shared instance per process. startDownload checks the song id,
 * the network and external storage, and reports any failure through notifyStatusChanged. Otherwise
 * it hands the id to a LoadSongTask, which later reads pendingSongId, currentInfo and service back
 * from this object. Pause, resume and delete look up the row id by song_id and the current
 * DownloadHelper.savePath, then pass it to the thread manager that ensureService creates.
 * Listeners are called from a copy of the list taken under this object's lock. trimDatabase
 * removes old finished rows and their temp files.
 */
package com.ixderex.mp3.android.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.ixderex.mp3.android.download.DownloadManager.DownloadProgressListener;
import com.ixderex.mp3.android.download.db.DownloadColumns;
import com.ixderex.mp3.android.download.db.DownloadDatabaseHelper;
import com.ixderex.mp3.android.utils.AppSettings;
import com.ixderex.mp3.android.utils.FileUtils;
import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.NetworkUtils;
import com.ixderex.mp3.android.utils.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;

final class DownloadController {

	/**
	 * Guarded by this object's lock, because add, remove and snapshot are all synchronized
	 * methods.
	 */
	private ArrayList listeners;
	final Mp3Logger logger = Mp3Logger.getInstance("DownloadController");
	/** 当前待处理歌曲 */
	int pendingSongId = -1;
	/** 当前处理中的的下载信息 */
	DownloadInfo currentInfo = null;
	/** 下载线程管理器 */
	DownloadThreadManager service = null;

	private static DownloadController instance;
	Context context;
	private AppSettings settings;

	/**
	 * The context given on the first call is kept in the static instance. Later calls ignore their
	 * argument.
	 */
	public static synchronized DownloadController getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadController(context);
		}
		return instance;
	}

	private DownloadController(Context c) {
		listeners = new ArrayList();

		context = c;
		settings = AppSettings.getInstance(context);
	}

	/**
	 * 服务线程方法
	 */
	final void ensureService() {
		// Only the first call creates the manager. While service is null, pause and resume do
		// nothing, delete removes only the database row, and LoadSongTask queues nothing.
		if (service == null) {
			service = new DownloadThreadManager(context);
		}
	}

	/**
	 * 添加进度监听
	 *
	 * @param listener
	 * @return
     */
	public synchronized boolean addListener(DownloadProgressListener listener) {
		// Null and duplicate listeners are refused and reported as false, so each listener is
		// called at most once per notification.
		if (listener != null && !listeners.contains(listener)) {
			return listeners.add(listener);
		}
		return false;
	}

	/**
	 * 删除进度监听
	 *
	 * @param listener
	 * @return
     */
	public synchronized boolean removeListener(DownloadProgressListener listener) {
		if (listener != null) {
			return listeners.remove(listener);
		}
		return false;
	}

	/**
	 * 通知状态改变
	 *
	 * @param songId
	 * @param savePath
	 * @param status
     */
	public final void notifyStatusChanged(int songId, String savePath, int status) {
		// A copy of the list is taken before the loop, so a listener added during notification is
		// not called this round.
		Object[] snapshot = snapshotListeners();
		for (int i = 0; i < snapshot.length; i++) {
			DownloadProgressListener listener = (DownloadProgressListener) snapshot[i];
			if (listener != null) {
				listener.onDownloadStatusChanged(songId, savePath, status);
			}
		}
	}

	/**
	 * 通知进度改变
	 *
	 * @param downloadInfo
     */
	public final void notifyProgressChanged(DownloadInfo downloadInfo) {
		Object[] snapshot = snapshotListeners();
		for (int i = 0; i < snapshot.length; i++) {
			DownloadProgressListener listener = (DownloadProgressListener) snapshot[i];
			if (listener != null) {
				listener.onDownloadProgressChanged(downloadInfo);
			}
		}
	}

	/**
	 * 删除歌曲
	 *
	 * @param songId
     */
	public final void deleteSong(int songId) {
		// findDownloadId returns 0 when no row matches this song under the current save path, so
		// unknown songs are ignored. The thread manager is told to drop the download only when the
		// database delete removed at least one row.
		int downloadId = findDownloadId(songId);
		if (downloadId > 0) {
			String sql = "song_id = " + songId + " AND save_path = '"
					+ DownloadHelper.savePath + "'";
			if (DownloadDatabaseHelper
					.getInstance(context, "TingMp3DB.db", 1)
					.delete(DownloadColumns.getContentUri(), sql,
							null) > 0) {
				if (service != null) {
					service.deleteDownload(downloadId);
				}
			}
		}
	}

	/**
	 * 开始歌曲下载
	 *
	 * @param songId
     */
	synchronized public final void startDownload(int songId) {

		int result = 0;

		// check songId
		pendingSongId = songId;
		// pendingSongId is overwritten before any check, and LoadSongTask reads it when it
		// finishes, so a newer call changes the id in that task's later reports. The checks run in
		// order (id, network, storage), and the first failure is reported once and ends the call.
		// For example, songId 0 reports 600. A valid request returns before any status is
		// reported.
		if (pendingSongId <= 0) {
			notifyStatusChanged(songId, DownloadHelper.savePath,
					DownloadManager.STATUS_SONG_ID_ERR);
			return;
		}

		// network
		if (!NetworkUtils.isNetworkAvailable(context)) {
			notifyStatusChanged(songId, DownloadHelper.savePath,
					DownloadManager.STATUS_NETWORK_NOT_AVAILABLE);
			return;
		}

		// SD card
		String state = Environment.getExternalStorageState();
		// A shared, unmounted or removed card counts as missing. Any other state, such as mounted
		// read-only, passes this check.
		if (state.equals(Environment.MEDIA_SHARED)
				|| state.equals(Environment.MEDIA_UNMOUNTED)
				|| state.equals(Environment.MEDIA_REMOVED)) {
			result = DownloadManager.STATUS_DEVICE_NOT_FOUND_ERROR;
			notifyStatusChanged(songId, DownloadHelper.savePath, result);
			return;
		}

		// net task
		new LoadSongTask(this, songId).execute(new Integer[]{Integer.valueOf(songId)});

	}

	/**
	 * 暂停歌曲下载
	 *
	 * @param songId
     */
	public final void pauseSong(int songId) {
		// Uses the same row lookup as delete. With no service, or with no matching row (id 0),
		// nothing happens.
		if (service != null) {
			int downloadId = findDownloadId(songId);
			if (downloadId > 0) {
				service.pauseDownload(downloadId);
			}
		}
	}

	/**
	 * 恢复歌曲下载
	 *
	 * @param songId
	 */
	public final void resumeSong(int songId){
		if (service != null) {
			int downloadId = findDownloadId(songId);
			if (downloadId > 0) {
				service.resumeDownload(downloadId);
			}
		}
	}

	/**
	 * 查询歌曲详细信息
	 *
	 * @param songId
     * @return
     */
	public final SongDetail2 queryInfo(long songId) {
		// Negative ids return null without a fetch, but 0 is fetched even though startDownload
		// rejects it. The fetch runs on the calling thread.
		if (songId < 0) {
			return null;
		}
		SongDetailFetcher fetcher = new SongDetailFetcher(context);
		SongDetail2 detail = fetcher.getSongDetail(songId);
		return detail;
	}

	/**
	 * 删除20个完成的下载
	 */
	public final void trimDatabase() {
		// Reads the id and file path of every row with status 200 or above, ordered by last_mod.
		Cursor cursor = DownloadDatabaseHelper.getInstance(context,
				"TingMp3DB.db", 1).queryDownloads(DownloadColumns.getContentUri(),
				new String[]{"_id",
						"_data"},
				"status >= '200'", null,
				"last_mod");

		if (cursor == null) {
			logger.debug("++++null cursor in trimDatabase ");
			return;
		}

		ArrayList ids = new ArrayList();
		ArrayList filePaths = new ArrayList();
		int trimStartPos = 20;
		if (cursor.moveToFirst()) {

			// startPos is the number of rows beyond the 20 that are kept. The loop collects at
			// most that many rows, and never more than 20. For example, 45 rows give startPos 25,
			// and the size check stops the loop at 20 ids. 23 rows give 3 ids, and 20 or fewer
			// give none.
			int startPos = cursor.getCount() - trimStartPos;

			int columnId = cursor.getColumnIndexOrThrow("_id");
			int columnFilePath = cursor
					.getColumnIndexOrThrow("_data");
			while (startPos > 0) {

				long id = cursor.getLong(columnId);
				ids.add(Long.valueOf(id));
				filePaths.add(cursor.getString(columnFilePath));

				if (ids.size() >= 20 || !cursor.moveToNext()) {
					break;
				}
				startPos--;
			}
		}
		cursor.close();

		logger.debug("+++trimDatabase,delete size;" + ids.size());

		StringBuilder sql = new StringBuilder();
		// Files are removed before their rows, and only when at least one id was collected, so an
		// empty IN() clause is never sent. The clause reads like _id IN(4,9,12).
		if (ids.size() > 0) {
			sql.append("_id");
			sql.append(" IN(");
			for (int i = 0; i < ids.size(); i++) {
				sql.append(ids.get(i));
				if (i != ids.size() - 1) {
					sql.append(",");
				}
			}
			sql.append(")");

			// 删除文件
			deleteTempFiles(filePaths);

			logger.debug("+++trimDatabase,sql:" + sql.toString());
			// 从数据库中删除
			DownloadDatabaseHelper.getInstance(context, "TingMp3DB.db", 1)
					.delete(DownloadColumns.getContentUri(), sql.toString(),
							null);
		}
	}

	/**
	 * Deletes only paths whose extension is temp and that exist and are not directories. Empty
	 * paths are skipped, and the result of File.delete is ignored.
	 */
	private static void deleteTempFiles(ArrayList filePaths) {
		if (filePaths != null || filePaths.size() == 0) {
			String path;
			Iterator iterator;
			for (iterator = filePaths.iterator(); iterator.hasNext(); ) {
				path = (String) iterator.next();
				if (!StringUtils.isEmpty(path)) {
					String ext = FileUtils.getExtension(path);
					if (ext.equals("temp")) {
						File f = new File(path);
						if (!f.isDirectory() && f.exists()) {
							f.delete();
						}
					}
				}
			}
		}
	}

	private FileFilter fileFilter = new TempFileFilter(this);

	/**
	 * The copy is taken while no add or remove can run. The notify methods then call listeners
	 * without holding the lock, so a listener may add or remove listeners safely.
	 */
	private synchronized Object[] snapshotListeners() {
		return listeners.toArray();
	}

	/**
	 * Returns the _id of the first row for this song under the current DownloadHelper.savePath, or
	 * 0 when the cursor is null or empty. The finally block closes the cursor on both returns and
	 * on exceptions. If savePath changes between add and delete, the older rows are no longer
	 * found here.
	 */
	private int findDownloadId(int songId) {

		StringBuilder builder = new StringBuilder();
		builder.append("song_id");
		builder.append(" = ");
		builder.append(songId);
		builder.append(" AND save_path = '" + DownloadHelper.savePath + "'");

		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context,
					"TingMp3DB.db", 1).queryDownloads(
					DownloadColumns.getContentUri(),
					new String[]{"_id"},
					builder.toString(), null, null);

			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(0);
				return id;
			}

			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
