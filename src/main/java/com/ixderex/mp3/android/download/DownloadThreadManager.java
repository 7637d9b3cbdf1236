/*
 * Schedules and tracks song downloads. Entries arrive through addToDownloadList into one of two
 * Hashtables keyed by database id, and each operation checks the active table first, using the
 * pending table only when the active one is empty. startAllDownload checks storage, a
 * five-download cap and the network, picks an entry with findNextPending and starts a
 * DownloadThread, recording statistics through DownloadLogController. Finished files go to the
 * media scanner; onScanCompleted deletes the row, drops the entry and posts message 101. Several
 * table changes synchronize on the Context.
 */
package com.ixderex.mp3.android.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixderex.mp3.android.download.db.DownloadDatabaseHelper;
import com.ixderex.mp3.android.download.db.DownloadSchema.DownloadColumns;
import com.ixderex.mp3.android.utils.AppSettings;
import com.ixderex.mp3.android.utils.MediaScanHelper;
import com.ixderex.mp3.android.utils.MediaScanHelper.OnScanCompleteListener;
import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.NetworkUtils;
import com.ixderex.mp3.android.utils.StringUtils;
import com.ixderex.mp3.android.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

final class DownloadThreadManager implements OnScanCompleteListener{

    public static final int USER_BEHAVIOR_NONE = 0;
    public static final int USER_BEHAVIOR_CONTINUE = 1;
    public static final int USER_BEHAVIOR_PAUSE = 2;
    
    Mp3Logger mLog = Mp3Logger.getLogger("DownloadThreadManager");
    /**
     * Read by startAllDownload only when Wi-Fi is not connected; PAUSE then holds back new
     * downloads.
     */
    private int mUserBehavior = USER_BEHAVIOR_NONE;
    private boolean mStarted;
    Handler mHandler;
    boolean mUseActiveList = false;
    /**
     * Count of downloads started and not yet paused. startAllDownload and startDownload stop at 5,
     * and pauseDownload decrements it and clamps it at zero.
     */
    volatile int mRunningThreads = 0;
    BuildListThread mMonitorThread = null;
    Context mContext;
    DownloadController mDatabase;
    Hashtable mActiveDownloads;
    ArrayList mDownloadList;
    DownloadLogController mLogController;
    RunThread mScanThread;
    Hashtable mPendingDownloads;
    /**
     * Entries handed to the media scanner that are waiting for onScanCompleted, keyed by database
     * id.
     */
    Hashtable mScannedDownloads;

    /**
     * Gives each manager its own RunThread and BuildListThread, each receiving this manager.
     * mActiveDownloads and mScannedDownloads exist from construction, while mPendingDownloads is
     * created by addToDownloadList.
     */
    public DownloadThreadManager(Context context) {
        mHandler = new MessageHandler(this);
        mContext = context;
        mDownloadList = new ArrayList();
        mLogController = DownloadLogController.getInstance(mContext);
        mDatabase = DownloadController.getInstance(mContext);

        if (mScanThread == null) {
            mScanThread = new RunThread(this);
            mScanThread.start();
        }

        mActiveDownloads = new Hashtable();
        mScannedDownloads = new Hashtable();

        // Setting mStarted and creating the monitor thread happen under the manager's own lock.
        synchronized (this) {
            mStarted = true;

            if (mMonitorThread == null) {
                mMonitorThread = new BuildListThread(this);
                mMonitorThread.start();
            }
        }
    }

    /**
     * Only entries whose status passes isStatusSuccess are scanned. Each one moves from its table
     * into mScannedDownloads so onScanCompleted can find it by path. Negative or unknown ids are
     * ignored.
     */
    void shouldScanMediaFile(int downloadId) {
        mLog.debug("+++shouldScanMediaFile,downloadId:" + downloadId);
        if (downloadId >= 0) {
            if (mActiveDownloads != null && mActiveDownloads.size() > 0) {
                DownloadInfo downloadInfo = (DownloadInfo) mActiveDownloads.get(downloadId);
                if (downloadInfo != null && DownloadHelper.isStatusSuccess(downloadInfo.mStatus)) {
                    scanDownloadFile(downloadInfo);
                    mScannedDownloads.put(downloadInfo.downloadId, downloadInfo);
                    mActiveDownloads.remove(downloadInfo.downloadId);
                }
            } else if (mPendingDownloads != null && mPendingDownloads.size() > 0) {
                DownloadInfo downloadInfo = (DownloadInfo) mPendingDownloads.get(downloadId);
                if (downloadInfo != null && DownloadHelper.isStatusSuccess(downloadInfo.mStatus)) {
                    scanDownloadFile(downloadInfo);
                    mScannedDownloads.put(downloadInfo.downloadId, downloadInfo);
                    mPendingDownloads.remove(downloadInfo.downloadId);
                }
            }
        }
    }

    void refreshDatabase() {
        mDatabase.refresh();
    }

    /**
     * Starts a scan of tempPath with this manager as completion listener and marks the entry
     * paused. For a positive id it also sets the scanned column to 1 in the database row. Returns
     * false only for null input.
     */
    private boolean scanDownloadFile(DownloadInfo downloadInfo) {
        synchronized (this) {
            if (downloadInfo == null) {
                return false;
            }

            String path = downloadInfo.tempPath;

            Log.d("DownloadThreadManager", "+++begin scanning file " + path);

            MediaScanHelper scan = new MediaScanHelper(mContext); 
            scan.setScanCompleteListener(this);
            scan.scanFile(path, "media/*");

            downloadInfo.paused = true;
            Log.d("DownloadThreadManager", "+++end scanning file " + path);

            if (downloadInfo.downloadId > 0) {
                ContentValues values = new ContentValues();
                values.put("scanned", 1);
                int id = downloadInfo.downloadId;

                // Updates the row whose _id equals the entry's id.
                DownloadDatabaseHelper.getInstance(mContext, "TingMp3DB.db", 1).update(DownloadColumns.getTable(), values,
                        "_id = " + id, null);

            }

            return true;
        }
    }

	/**
	 * Matches the reported path against tempPath of each scanned entry and returns early if none
	 * matches. For a match it deletes the database row and drops the scanned entry. If a row was
	 * deleted, it also removes the entry from the active or pending table. It then posts message
	 * 101 with the id as arg1.
	 */
	@Override
	public final void onScanCompleted(String path, Uri uri) {
		
		mLog.debug("+++onScanCompleted,uri:" + uri);

        Log.d("DownloadThreadManager", "+++onScanCompleted ");

        DownloadInfo downloadInfo = null;

        if (mScannedDownloads != null && mScannedDownloads.size() > 0)
        {
            Iterator iterator = mScannedDownloads.values().iterator();

            while (iterator.hasNext())
            {
                downloadInfo = (DownloadInfo) iterator.next();
                String tempPath = downloadInfo.tempPath;

                if (tempPath != null && tempPath.equals(path))
                    break;

                // Reset on each miss, so a loop that ends without a match leaves null rather than
                // the last entry visited.
                downloadInfo = null;
            }

        }

        if (downloadInfo == null) {
            Log.d("DownloadThreadManager", "+++ downloadInfo == null onScanCompleted ");
            return;
        }

        
        if (downloadInfo != null)
        {
            int id = downloadInfo.downloadId;
            int count = 0;
            count = DownloadDatabaseHelper.getInstance(mContext, "TingMp3DB.db", 1).delete(DownloadColumns.getTable(), 
                    "_id = " + id, null);
            
            // Removed whether or not the delete affected a row, so a second callback for the same
            // path finds nothing.
            mScannedDownloads.remove(id);
            if (count > 0) {
                synchronized (mContext) {
                    
                    mLog.debug("+++deleteDownload,id:" + id);
                    if (id >= 0) {
                        if (mActiveDownloads != null && mActiveDownloads.size() > 0) {
                            DownloadInfo deletingDownloadInfo = (DownloadInfo) mActiveDownloads
                                    .get(id);
                            if (deletingDownloadInfo != null) {
                                // An entry still at status 192, the value startDownload sets, is
                                // changed to 200 before it leaves the table.
                                if (deletingDownloadInfo.mStatus == 192) {
                                    deletingDownloadInfo.mStatus = 200;
                                }

                                mActiveDownloads.remove(id);
                                // The .temp file is deleted only in the active-table branch.
                                deleteTempFile(deletingDownloadInfo);
                            }
                        } else if (mPendingDownloads != null && mPendingDownloads.size() > 0) {
                            DownloadInfo deletingDownloadInfo = (DownloadInfo) mPendingDownloads
                                    .get(id);
                            if (deletingDownloadInfo != null) {
                                if (deletingDownloadInfo.mStatus == 192) {
                                    deletingDownloadInfo.mStatus = 200;
                                }

                                mPendingDownloads.remove(id);
                            }
                        }
                        

                    }
                }
            }

            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(101);
                msg.arg1 = id;
                // Clearing queued 101 messages first means the handler receives only the newest
                // id.
                mHandler.removeMessages(101);
                mHandler.sendMessage(msg);
            }
        }

        Log.d("dltrace", "downloadInfo.isExist>> " + downloadInfo.selected);        

        return;
		
	}
	
    /**
     * Starts at most one download per call. Nothing starts unless external storage is mounted,
     * fewer than five downloads are counted and the network is available. On Wi-Fi the chosen
     * entry starts; otherwise it starts unless mUserBehavior is PAUSE.
     */
    public final void startAllDownload() {
		synchronized (mContext) {
			mLog.info("+++startAllDownload,running thread:" + mRunningThreads);
			Log.e("dltrace", "startAllDownload mRunningThread >> " + mRunningThreads);
			
			String status = Environment.getExternalStorageState();
			mLog.debug("+++sdcard status:" + status);
			
			if (!status.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}
			
			//Check parallel
			if (mRunningThreads >= 5) {
				return;
			}

			//Check network
			boolean networkAvailable = DownloadHelper.isNetworkAvailable(mContext);
			mLog.info("+++startAllDownload,networkAvailable:" + networkAvailable);
			if (!networkAvailable) {
				return;
			}
			
			// May return null, for example when both tables are empty, and then nothing starts.
			DownloadInfo pendingInfo = findNextPending();
			mLog.info("pendingInfo = " + pendingInfo);
			if (pendingInfo != null) {
				if (DownloadHelper.isWifiConnected(mContext)) {
					startDownload(pendingInfo);
					return;
				}
				
				switch (mUserBehavior) {
				case USER_BEHAVIOR_NONE:
				case USER_BEHAVIOR_CONTINUE: {
					mLog.info("+++USER_BEHAVIOR_CONTINUE");
					startDownload(pendingInfo);
					break;
				}
				case USER_BEHAVIOR_PAUSE: {
					mLog.info("+++USER_BEHAVIOR_PAUSE");
					break;
				}
				}
			}

		}
	}
    
    /**
     * For the active table, the first running entry ends the scan. Otherwise the first runnable,
     * currently active entry with status 191 wins, and the fallback is the first runnable active
     * entry collected before the scan stopped. For the pending table, the first non-null entry not
     * running is returned. Order follows Hashtable iteration, not insertion order.
     */
    private DownloadInfo findNextPending() {
        ArrayList activeDownloadList = new ArrayList();
        DownloadInfo pendingInfo = null;

        if (mActiveDownloads != null && mActiveDownloads.size() > 0) {
            Set<Integer> activeKeySet = mActiveDownloads.keySet();
            Iterator iterator = activeKeySet.iterator();
            while (iterator.hasNext()) {
                int dbId = (Integer) iterator.next();
                DownloadInfo downloadInfo = (DownloadInfo) mActiveDownloads.get(dbId);

                if (downloadInfo.running) {
                    mLog.debug("+++download id:" + dbId + ",thread is running!!");
                    pendingInfo = null;
                    break;
                }

                // canRun and isActive both gate the entry; isActive is given the current time in
                // milliseconds.
                if (downloadInfo.canRun(true)
                        && downloadInfo.isActive(System.currentTimeMillis())) {
                    if (downloadInfo.mStatus == 191) {
                        pendingInfo = downloadInfo;
                        break;
                    }
                    activeDownloadList.add(downloadInfo);
                }
            }

        } else if (mPendingDownloads != null && mPendingDownloads.size() > 0) {
            mLog.debug("+++startAllDownload ,pendingList count:" + mPendingDownloads.size());
            Set<Integer> pendingKeySet = mPendingDownloads.keySet();
            Iterator iterator = pendingKeySet.iterator();
            while (iterator.hasNext()) {
                int dbId = (Integer) iterator.next();
                DownloadInfo info = (DownloadInfo) mPendingDownloads.get(dbId);
                if (info == null) {
                    mLog.debug("+++the download info is null,,");
                    // A null value ends the scan when five downloads are counted, and is skipped
                    // otherwise.
                    if (mRunningThreads >= 5) {
                        break;
                    }
                    continue;
                }

                if (info.running) {
                    continue;
                }

                mLog.debug("+++find id:" + dbId + ",in pending list!!");
                pendingInfo = info;
                break;
            }

        }

        if (pendingInfo == null) {
            // Fallback when no status-191 entry was found.
            if (activeDownloadList.size() > 0) {
                pendingInfo = (DownloadInfo) activeDownloadList.get(0);
            }
        }

        return pendingInfo;

    }
    /**
     * Re-checks the cap, then counts the download before launching it. It sets status 192 and
     * running, so findNextPending skips the entry. The thread is kept in task so pauseDownload can
     * cancel it. A statistics action is then opened and marked connected.
     */
    private void startDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        if (mRunningThreads >= 5) {
            return;
        }
        ++mRunningThreads;
        mLog.debug("+++startDownload,id:" + downloadInfo.downloadId + ",status:" + downloadInfo.mStatus);

        if (downloadInfo.mStatus != 192) {
            downloadInfo.mStatus = 192;
        }

        DownloadThread task = new DownloadThread(mContext, downloadInfo, mHandler);
        downloadInfo.task = task;

        downloadInfo.running = true;
        task.start();

        //add log
        long actionId = mLogController.beginAction(downloadInfo);
        //add log
        mLogController.markActionConnected(actionId);

    }
    
    /**
     * Acts only on an entry whose state is 0. A status-192 entry releases one running slot. An
     * unfinished entry moves to state 1, so a second pause is ignored; its thread is cancelled and
     * it is marked not running. Its status becomes 193 in the active table and 191 in the pending
     * table. Only the active branch posts message 102.
     */
    public final void pauseDownload(int downloadID) {

        mLog.info("PAUSE download. download=" + downloadID);

        if (downloadID >= 0) {
            if (mActiveDownloads != null && mActiveDownloads.size() > 0) {

                DownloadInfo downloadInfo = (DownloadInfo) mActiveDownloads.get(downloadID);

                if (downloadInfo != null) {
                    if (downloadInfo.state == 0) {

                        Log.d("DownloadAdapter", "+++pauseDownload info.status = " + downloadInfo.mStatus);
                        Log.d("DownloadAdapter", "+++pauseDownload info.mControl = " + downloadInfo.state);
                        if(downloadInfo.mStatus == 192){
                            synchronized (mContext) {
                                mRunningThreads--;
                                if(mRunningThreads < 0){
                                    mRunningThreads = 0;
                                }
                            }
                            Log.i("dltrace", "PAUSE mRunningThread is " + mRunningThreads);
                        }
                        if (!DownloadHelper.isFinished(downloadInfo.mStatus)) {
                            downloadInfo.state = 1;
                            downloadInfo.mStatus = 193;
                            if (downloadInfo.task != null) {
                                downloadInfo.task.cancel();
                            }
                            downloadInfo.running = false;
                        }
                        // Replaces any queued 102 so the handler gets one message carrying the
                        // latest paused id.
                        if (mHandler != null) {
                            mHandler.removeMessages(102);
                            mHandler.sendMessage(mHandler.obtainMessage(
                                    102, downloadInfo.downloadId, -1));
                        }
                        Log.d("DownloadAdapter", "+++pauseDownload after info.status = " + downloadInfo.mStatus);
                        Log.d("DownloadAdapter", "+++pauseDownload  after info.mControl = " + downloadInfo.state);
                        Log.d("+++++++++++++++++++++++++++++++", "download paused:" + downloadInfo.downloadId);
                    }
                }

            } else if (mPendingDownloads != null && mPendingDownloads.size() > 0) {
                DownloadInfo downloadInfo = (DownloadInfo) mPendingDownloads.get(downloadID);
                if (downloadInfo != null) {
                    if (downloadInfo.state == 0) {
                        if (downloadInfo.mStatus == 192) {
                            synchronized (mContext) {
                                mRunningThreads--;
                                if (mRunningThreads < 0) {
                                    mRunningThreads = 0;
                                }
                            }
                        }
                        if (!DownloadHelper.isFinished(downloadInfo.mStatus)) {
                            downloadInfo.state = 1;
                            downloadInfo.mStatus = 191;
                            if (downloadInfo.task != null) {
                                downloadInfo.task.cancel();
                            }
                            downloadInfo.running = false;
                        }

                        Log.d("+++++++++++++++++++++++++++++++", "download pengding paused:"
                                + downloadInfo.downloadId);
                    }

                }
            }

 
        }
    }
    
    /**
     * Returns with a toast when the network is unavailable. A paused entry (state 1) returns to
     * state 0 with status 190 so it can be picked again. The active branch posts message 105 with
     * arg2 -2 even if the entry was not paused. No thread is started here.
     */
    public final void resumeDownload(int downloadID) {
        
    	if(!NetworkUtils.isNetworkAvailable(mContext)){
			ToastUtils.showLongToast(mContext, "当前网络不可用，无法下载");
			return;
		}
    	
        mLog.info("RESUME download.  downloadID=" + downloadID);

        if (downloadID >= 0) {
            if (mActiveDownloads != null && mActiveDownloads.size() > 0) {

                DownloadInfo downloadInfo = (DownloadInfo) mActiveDownloads.get(downloadID);
                if (downloadInfo != null) {
                    if (downloadInfo.state == 1) {
                        downloadInfo.state = 0;
                        downloadInfo.mStatus = 190;

                        mLog.debug("[resumeDownload]++++++download  continue:" + downloadInfo.downloadId);
                    }

                    if (mHandler != null) {

                        mHandler.removeMessages(105);
                        mHandler.sendMessage(mHandler.obtainMessage(
                                105, downloadInfo.downloadId, -2));
                    }
                }

            } else if (mPendingDownloads != null && mPendingDownloads.size() > 0) {
                DownloadInfo downloadInfo = (DownloadInfo) mPendingDownloads.get(downloadID);
                if (downloadInfo != null) {
                    if (downloadInfo.state == 1) {
                        downloadInfo.state = 0;
                        downloadInfo.mStatus = 190;
                        mLog.debug("[resumeDownload]+++download pengding continue:"
                                + downloadInfo.downloadId);
                    }

                }
            }

        }

    }

   /**
    * Removes the entry from whichever table is searched, setting a status-192 entry to 490 first.
    * The .temp file is deleted only in the active branch. Neither mRunningThreads nor the database
    * row is changed here.
    */
   public final void deleteDownload(int downloadID) {

        synchronized (mContext) {
            mLog.debug("+++deleteDownload,id:" + downloadID);
            if (downloadID >= 0) {
                if (mActiveDownloads != null && mActiveDownloads.size() > 0) {
                    DownloadInfo deletingDownloadInfo = (DownloadInfo) mActiveDownloads
                            .get(downloadID);
                    if (deletingDownloadInfo != null) {
                        if (deletingDownloadInfo.mStatus == 192) {
                            // when download is running, user press delete,
                            // then mark the download as deleted
                            deletingDownloadInfo.mStatus = 490;
                        }

                        mActiveDownloads.remove(downloadID);

                        deleteTempFile(deletingDownloadInfo);
                    }
                } else if (mPendingDownloads != null && mPendingDownloads.size() > 0) {
                    DownloadInfo deletingDownloadInfo = (DownloadInfo) mPendingDownloads
                            .get(downloadID);
                    if (deletingDownloadInfo != null) {
                        if (deletingDownloadInfo.mStatus == 192) {
                            // when download is running, user press delete,
                            // then mark the download as deleted
                            deletingDownloadInfo.mStatus = 490;
                        }

                        mPendingDownloads.remove(downloadID);
                    }
                }
            }
        }

    }
    
    /**
     * Rebuilds the temp path as savePath/name.temp. An empty save path falls back to the
     * configured download directory, then to DownloadHelper.savePath, and a non-empty save name
     * overrides fileName. For save path /sdcard/music and save name song, it deletes
     * /sdcard/music/song.temp. File errors are swallowed.
     */
    private void deleteTempFile(DownloadInfo downInfo) {
        String fileName = downInfo.fileName;
        String savePath = downInfo.mSavePath;
        String saveName = downInfo.mSaveName;
        String postFix = downInfo.mPostFix;

        if (StringUtils.isEmpty(savePath)) {
            mLog.debug("++savepath is null");
            AppSettings setting = AppSettings.getInstance(mContext);
            savePath = setting.getDownloadDirectory();
            if (savePath == null) {
                savePath = DownloadHelper.savePath;
            }
            mLog.debug("+++savePath:" + savePath);
        }

        if (!StringUtils.isEmpty(saveName)) {
            fileName = saveName;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(savePath).append(File.separator).append(fileName).append(".temp");
        String tempPath = sb.toString();
        try {
            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ignores null. Otherwise it puts the entry, keyed by database id, into mActiveDownloads when
     * mUseActiveList is set or into mPendingDownloads otherwise, then tries to start a download.
     * startAllDownload locks mContext again, which Java monitors allow on the same thread.
     */
    public final void addToDownloadList(DownloadInfo downloadInfo) {

        synchronized (mContext) {

            if (mPendingDownloads == null) {
                mPendingDownloads = new Hashtable();
            }

            if (downloadInfo != null) {
                mLog.debug("+++addToDownloadList, db id:" + downloadInfo.downloadId);
                if (mUseActiveList) {
                    if (mActiveDownloads == null) {
                        mActiveDownloads = new Hashtable();
                    }
                    // A duplicate id replaces the old entry, and an old entry at status 192 is set
                    // to 490 first.
                    if (mActiveDownloads.get(downloadInfo.downloadId) != null) {
                        mLog.debug("+++alread exist:dbId:" + downloadInfo.downloadId);

                        // remove "previous" downloadInfo from file table
                        DownloadInfo previous = (DownloadInfo) mActiveDownloads
                                .get(downloadInfo.downloadId);
                        if (previous.mStatus == 192) {
                            previous.mStatus = 490;
                        }

                        // add "new" downloadInfo to active download
                        mActiveDownloads.remove(downloadInfo.downloadId);
                        mActiveDownloads.put(downloadInfo.downloadId, downloadInfo);
                    } else {
                        mActiveDownloads.put(downloadInfo.downloadId, downloadInfo);
                    }
                } else {
                    if (mPendingDownloads == null) {
                        mPendingDownloads = new Hashtable();
                    }
                    // A duplicate id in the pending table is overwritten without changing the old
                    // entry's status.
                    mPendingDownloads.put(downloadInfo.downloadId, downloadInfo);
                }

                startAllDownload();
            }
        }

    }

    /**
     * Builds an entry from the cursor's current row by column name; getColumnIndexOrThrow throws
     * if a column is missing. A null cursor returns null, and scanned counts as true only when the
     * column holds 1.
     */
    static DownloadInfo buildDownloadInfo(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        int statusIndex = cursor.getColumnIndexOrThrow("status");
        DownloadInfo downloadInfo = new DownloadInfo(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("url")),
                cursor.getString(cursor.getColumnIndexOrThrow("url_md")),
                cursor.getString(cursor.getColumnIndexOrThrow("track_title")),
                cursor.getString(cursor.getColumnIndexOrThrow("artist")),
                cursor.getString(cursor.getColumnIndexOrThrow("album")),
                cursor.getString(cursor.getColumnIndexOrThrow("singer_img")),
                cursor.getString(cursor.getColumnIndexOrThrow("lyric_url")),
                cursor.getString(cursor.getColumnIndexOrThrow("save_path")),
                cursor.getString(cursor.getColumnIndexOrThrow("file_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("save_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("postfix")),
                cursor.getLong(cursor.getColumnIndexOrThrow("added_time")),
                cursor.getLong(cursor.getColumnIndexOrThrow("last_mod")),
                cursor.getInt(cursor.getColumnIndexOrThrow("visibility")),
                cursor.getInt(cursor.getColumnIndexOrThrow("control")), cursor.getInt(statusIndex),
                cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes")),
                cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes")),
                cursor.getInt(cursor.getColumnIndexOrThrow("scanned")) == 1,
                cursor.getLong(cursor.getColumnIndexOrThrow("song_id")));
        // A freshly loaded entry is never running until startDownload sets the flag.
        downloadInfo.running = false;
        // an entry whose bytes are all downloaded is not loaded
        if (downloadInfo.mTotalBytes > 0 && downloadInfo.mCurrentBytes == downloadInfo.mTotalBytes) {
            // An entry with no known total (0 of 0) is still loaded.
            return null;
        }
        return downloadInfo;
    }

}
