/*
 * Handles download-manager messages by msg.what: 100 list loaded, 101 data changed, 102 paused,
 * 103 progress, 104 status changed, 105 resumed. Cases 102, 103, 104 and 105 forward the
 * DownloadInfo in msg.obj to manager.mDatabase when it is non-null. Cases 100, 102 and 104 always
 * call startAllDownload, and 105 calls it only while fewer than 5 threads run. A status change
 * also releases one running-thread count, removes the download and reports the outcome to the log
 * controller. Any other what value is ignored.
 */
package com.ixderex.mp3.android.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class MessageHandler extends Handler {

	final DownloadThreadManager manager;

	MessageHandler(DownloadThreadManager downloadThreadManager) {
		manager = downloadThreadManager;
	}


	/**
	 * Handle messages indicating activity by the thread hosting the manager
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 101: { // data changed
				int downloadId = msg.arg1;
				// Only logged; the id read from arg1 leads to no other action.
				manager.mLog.debug("++ handle DOWNLOAD_MESSAGE_DATA_CHANGED,");
			}
			break;

			case 102: { // download paused
				DownloadInfo downloadInfo = (DownloadInfo)msg.obj;
				manager.mLog.debug("++ handle DOWNLOAD_MESSAGE_STATUS_PAUSE");

				if (manager.mDatabase != null) {
					manager.mDatabase.notifyProgressChanged(downloadInfo);
				}
				
				// The pause is recorded first, then startAllDownload is called again.
				manager.startAllDownload();
			}
			break;

			case 104: { // download status changed
				int id = msg.arg1;
				int finalStatus = msg.arg2;
				DownloadInfo downloadInfo = (DownloadInfo)msg.obj;
				DownloadInfo info = (DownloadInfo)msg.obj;
				//FIXME: 状态变化，可能是pause，failed,success，状态可能需要抽样统计
				manager.mLog.debug("++ handle DOWNLOAD_MESSAGE_STATUS_CHANGED");
				
				// Each status change counts as one finished thread; the clamp keeps the count from
				// going negative, e.g. 0 becomes -1 and is reset to 0.
				manager.mRunningThreads -- ;

				if (manager.mRunningThreads < 0) {//防止异常入数为-1
					manager.mRunningThreads = 0;
				}
				
				// Order here is: remove the finished id, start downloads again, notify the
				// database, then log the result.
				manager.removeDownload(id);

				manager.startAllDownload();

				if (manager.mDatabase != null) {
					// mSongId is narrowed to int for this call; msg.obj must be a non-null
					// DownloadInfo or this line throws.
					manager.mDatabase.notifyStatusChanged((int)downloadInfo.mSongId, downloadInfo.mSavePath, downloadInfo.mStatus);
				}

				// Only an arg2 of exactly 200 is reported as success; every other final status
				// counts as failure.
				boolean isSuccess = finalStatus == 200;
				manager.mLogController.finishAction(info.mSongId, isSuccess);
				manager.mLogController.sendLog(info.mSongId);

				break;
			}

			case 105: { // download resumed
				DownloadInfo downloadInfo = (DownloadInfo)msg.obj;
				//FIXME: 状态变化，可能是pause，failed,success，状态可能需要抽样统计
				manager.mLog.debug("++ handle DOWNLOAD_MESSAGE_STATUS_RESUME");
				
				Log.i("jdoe", "RESUME mRunningThread is " + manager.mRunningThreads);
				// Resume acts only below 5 running threads: with mRunningThreads at 4 it starts
				// downloads and notifies progress, at 5 or more the message is dropped.
				if (manager.mRunningThreads < 5) {
					manager.startAllDownload();

					if (manager.mDatabase != null) {
						manager.mDatabase.notifyProgressChanged(downloadInfo);
					}
				}
			}
			break;

			case 103: { // download progress changed
				int id = msg.arg1;
				DownloadInfo downloadInfo = (DownloadInfo)msg.obj;
				manager.mLog.debug("++ handle DOWNLOAD_MESSAGE_PROGRESS_CHANGED,downloadId:"+id);

				if (manager.mDatabase != null) {
					// Progress messages only forward the DownloadInfo; nothing is started or
					// removed.
					manager.mDatabase.notifyProgressChanged(downloadInfo);
				}
			}
			break;

			case 100: { // download list loaded
				// Sent by BuildListThread once mActiveDownloads is filled, so starting downloads
				// here works from the freshly loaded list.
				manager.mLog.debug("++ handle DOWNLOAD_MESSAGE_LOAD_DATA_COMPLETED");
				
				
				//TODO 断点续传，已经下载过的应该按照下载完成来处理，避免重复下载，这里需要像文件系统查询；
				
				manager.startAllDownload();
			}
			break;

		}
	}
}
