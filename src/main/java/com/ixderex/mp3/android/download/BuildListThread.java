/*
 * Loads every stored download record into the manager's active-download map on a
 * background-priority thread, newest first by added_time. It then posts message 100 to the
 * manager's handler, which MessageHandler treats as "list loaded" and answers by starting
 * downloads. The whole run holds the lock on manager.mContext, and it refuses to run unless this
 * thread is the manager's current mMonitorThread. On a null cursor it only logs, so the map stays
 * empty and mUseActiveList is left as it was.
 */
package com.ixderex.mp3.android.download;

import android.database.Cursor;
import android.util.Log;

import com.ixderex.mp3.android.download.db.DownloadContract.DownloadColumns;
import com.ixderex.mp3.android.download.db.DownloadDatabaseHelper;

final class BuildListThread extends Thread {

	final DownloadThreadManager manager;

	public BuildListThread(DownloadThreadManager downloadThreadManager) {
		super("DownloadThreadManager");
		manager = downloadThreadManager;
	}

	@Override
	public final void run() {
		// Locking manager.mContext keeps the clear-and-refill of mActiveDownloads from
		// interleaving with other code that locks the same object.
		synchronized (manager.mContext) {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

			Log.d("DownloadThreadManager", "+++buildListThread run begin!!");

			Cursor cursor = null;
			// Only the instance recorded as the manager's mMonitorThread may rebuild the list; any
			// other instance throws before touching the map.
			if (manager.mMonitorThread != this)
				throw new IllegalStateException("++multiple BuildThreads in DownloadThreadManager");
			
			// The map is cleared before the query, so a null cursor leaves it empty rather than
			// stale.
			manager.mActiveDownloads.clear();
			
			cursor = DownloadDatabaseHelper.getInstance(manager.mContext, "TingMp3DB.db", 1)
					.queryDownloads(DownloadColumns.getProjection(), null, null, null, "added_time DESC");
			if (cursor != null) {
				// The column-index results are discarded; the calls only make the loop throw up
				// front if the projection lacks _id or added_time. On an empty cursor isAfterLast
				// is true at once, so the body never runs.
				for (cursor.moveToFirst(), cursor.getColumnIndexOrThrow("_id"), cursor.getColumnIndexOrThrow("added_time");
					!cursor.isAfterLast();
					cursor.moveToNext()
					) {
					// Rows for which createDownloadInfo returns null are skipped by both checks
					// below.
					DownloadInfo info = DownloadThreadManager.createDownloadInfo(cursor);
					if (info != null) {
						Log.v("DownloadThreadManager", "build,Service adding new entry");
						Log.v("DownloadThreadManager", "build,ID      : " + info.downloadId);
						Log.v("DownloadThreadManager", "build,URL     : " + info.url);

						Log.v("DownloadThreadManager", "build,URLMD: " + info.urlMd5);
						Log.v("DownloadThreadManager", "build,VISIBILI: " + info.visibility);
						Log.v("DownloadThreadManager", "build,CONTROL : " + info.state);
						Log.v("DownloadThreadManager", "build,STATUS  : " + info.mStatus);
						Log.v("DownloadThreadManager", "build,LAST_MOD: " + info.lastModified);
						Log.v("DownloadThreadManager", "build,TOTAL   : " + info.mTotalBytes);
						Log.v("DownloadThreadManager", "build,CURRENT : " + info.mCurrentBytes);
						Log.v("DownloadThreadManager", "build,SCANNED : " + info.paused);
					}
					
					if (info != null) {
						// Entries are keyed by downloadId.
						manager.mActiveDownloads.put(info.downloadId, info);
					}
				}
				cursor.close();
	
				// Set only after a successful build, never on the null-cursor path.
				manager.mUseActiveList = true;
				
				manager.mHandler.sendMessage(manager.mHandler.obtainMessage(100));
	
				Log.d("DownloadThreadManager", "+++buildListThread run end!!");

			}
			else {
				manager.mLog.debug("+++update thread get null cursor!!");
			}
		}
	}
}
