/*
 * Downloads one song on a background thread and resumes from a partial ".temp" file when one
 * exists. run gets the stream URL from DownloadController and sends an HTTP GET, with a Range
 * header when resuming. It streams the body into the temp file, then renames it and writes the
 * paths and byte counts to the download database. Every exit from run goes through a finally block
 * that releases the wake lock, shuts down the HTTP client, closes the file and calls
 * notifyDownloadStatus. The DownloadInfo passed in is shared: the loop reads its mStatus and state
 * to stop, and this thread writes byte counts, paths and status back into it.
 */
package com.ixderex.mp3.android.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.util.Log;

import com.ixderex.mp3.android.download.db.DownloadColumns;
import com.ixderex.mp3.android.download.db.DownloadDatabaseHelper;
import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.StringUtils;
import com.ixderex.mp3.android.utils.HttpClientFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Each instance serves one DownloadInfo and is stopped by cancel, by mInfo.mStatus becoming 490,
 * or by mInfo.state becoming 1.
 */
final class DownloadThread extends Thread{

	private Mp3Logger logger = Mp3Logger.getLogger("DownloadThread");

	/**
	 * The Service's context.
	 */
	private Context mContext = null;

	/**
	 * Handler of service.
	 */
	private Handler mHandler = null;

	/**
	 * Database helper used to update the download rows.
	 */
	private DownloadDatabaseHelper mDbHelper = null;
	/**
	 * The row being downloaded; its downloadId keys the database updates and the Handler messages.
	 */
	private DownloadInfo mInfo = null;
	private DownloadController songUrlFetcher;
	
	private long sessionId ;
    /**
     * Assigned only once run reaches the logging step, so notifyDownloadStatus checks it for null
     * when an earlier step fails.
     */
    private DownloadLogController taskNotifier;

	/**
	 * Its connection manager is shut down in run's finally block, so one instance downloads only
	 * once.
	 */
	private final DefaultHttpClient httpClient;
	
	/**
	 * Only stores the arguments and fetches the singleton helpers; nothing is downloaded until the
	 * thread is started.
	 */
	public DownloadThread(Context context,DownloadInfo downloadInfo,Handler handler) {
		httpClient=HttpClientFactory.createHttpClient(mContext);
		mContext = context;
		mDbHelper = DownloadDatabaseHelper.getInstance(mContext,
				"TingMp3DB.db",
				1);
		mInfo = downloadInfo;
		mHandler = handler;
		songUrlFetcher= DownloadController.getInstance(mContext);
	}
	/**
	 * Set by cancel from another thread; the read loop checks it before each read and each write.
	 */
	boolean canceled ;
	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		// Reported when a RuntimeException is caught, or when the loop ends with no other status
		// set and the byte counts not matching.
		int finalStatus = 491;
		File tempFile=null;
		FileOutputStream tempFileOS = null;

		long id = mInfo.downloadId;
		String fileName="";
		String tempSavePath="";
		Uri contentUri = ContentUris.withAppendedId(DownloadColumns.getContentUri(),mInfo.downloadId);
		logger.debug("+++DownloadThread,run,id:" + id);

		PowerManager.WakeLock wakeLock = null;
		HttpGet request = null;
		try {
			byte data[] = new byte[4096];
			int bytesSoFar = 0;
			PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			// The partial wake lock keeps the CPU running with the screen off; the finally block
			// releases it.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"DownloadManager");
			wakeLock.acquire();
			
			fileName=mInfo.fileName;
			String savePath=mInfo.mSavePath;
			String saveName=mInfo.mSaveName;
			String postFix=mInfo.mPostFix;
			if(StringUtils.isEmpty(savePath)){
				logger.debug("++savepath is null");
				savePath=DownloadHelper.savePath;
				logger.debug("+++savePath:" + savePath);
			}
			if(StringUtils.isEmpty(saveName)){
				saveName=fileName;
			}
			
			// Partial data lives at savePath/saveName.temp, e.g. "/music/Song.temp" for "/music"
			// and "Song"; the finished file is named differently.
			tempSavePath=savePath+File.separator+saveName+".temp";
			logger.debug("+++check temp file,path:" + tempSavePath);
			if(StringUtils.isEmpty(tempSavePath)){
				finalStatus = 492;
				notifyDownloadStatus(finalStatus);
				return;
			}
			
			tempFile=new File(tempSavePath);
			String downloadSize = null;
			boolean continuingDownload = false;
			// A non-empty temp file means an earlier run stopped midway: its length becomes the
			// resume offset and it is reopened in append mode. A zero-length file is deleted and
			// the download starts at byte 0.
			if(tempFile.exists()){
				long fileLength=tempFile.length();
				logger.debug("+++file exist,fileLength:" + fileLength);
				if(fileLength == 0){
					//delete length = 0 file
					tempFile.delete();
				}else{
					tempFileOS = new FileOutputStream(tempSavePath,true);
					bytesSoFar=(int)fileLength;
					continuingDownload = true;
					// If the total is still -1, downloadSize stays null and the end-of-stream step
					// uses the bytes written as the total.
					if(mInfo.mTotalBytes != -1){
						downloadSize = Long.toString(mInfo.mTotalBytes);
					}
				}
			}else{
				logger.debug("+++file not exist,");
			}
			
			// Without song details there is no URL to fetch, so the run ends with 500.
			SongDetail songDetail = songUrlFetcher.getSongDetail(mInfo.mSongId);
			if(songDetail == null){
				logger.debug("+++getSongUrlInfo,get null SongDetail!!");
				finalStatus = 500;
				notifyDownloadStatus(finalStatus);
				return;
			}
			
			ArrayList<SongUrlInfo> details = songDetail.getUrlList();
			SongUrlInfo detail = null;
			long totalBytes = -1;
			// The stream is picked in three passes: the first entry with bitrate "128", else the
			// first with type "1", else the first entry. A non-numeric size throws
			// NumberFormatException, which the RuntimeException handler turns into 491.
			if(details != null && details.size() != 0){
				for (SongUrlInfo songUrlInfo : details) {
					if(!StringUtils.isEmpty(songUrlInfo.bitrate)){
						if(songUrlInfo.bitrate.equals("128")){
							detail = songUrlInfo;
							totalBytes = Long.parseLong(songUrlInfo.size);
							break;
						}
					}
				}
				if(detail == null){
					for(SongUrlInfo songUrlInfo : details){
						if(!StringUtils.isEmpty(songUrlInfo.type)){
							if(songUrlInfo.type.equals("1")){
								detail = songUrlInfo;
								totalBytes = Long.parseLong(songUrlInfo.size);
								break;
							}
						}
					}
				}
				if(detail == null){
					detail = details.get(0);
					totalBytes = Long.parseLong(details.get(0).size);
				}
				// get the total size first
				if(totalBytes > 0){
					// Only a positive parsed size replaces the stored total.
					mInfo.mTotalBytes = totalBytes;
				}
			}
			if(detail == null){
				logger.debug("+++getSongUrlInfo,get null SongUrlDetail!!");
				finalStatus = 500;
				notifyDownloadStatus(finalStatus);
				return;
			}
			String realUrl = detail.url;
			if(StringUtils.isEmpty(mInfo.mLyricUrl)){
				mInfo.mLyricUrl = songDetail.lyricUrl;
			}
			String localBPostFix = detail.postFix;
			logger.debug("+++getSongUrlInfo,realUrl:" + realUrl + ",mInfo.mPostFix:" + mInfo.mPostFix);
			if(StringUtils.isEmpty(mInfo.mPostFix)){
				mInfo.mPostFix = localBPostFix;
			}
			
			logger.debug("+++getSongUrlInfo,realUrl:" + realUrl + ",postFix:" + localBPostFix);
			// Only spaces are escaped, e.g. "a b.mp3" becomes "a%20b.mp3" before HttpGet parses
			// it.
			realUrl = StringUtils.replace(realUrl, " ", "%20");

			logger.debug("+++start download url;" + realUrl);
			request = new HttpGet(realUrl);

			// Requests only the remainder, e.g. "bytes=1000-" for a 1000-byte temp file; the
			// status check below then expects 206 instead of 200.
			if (continuingDownload) {
				request.addHeader("Range", "bytes=" + bytesSoFar + "-");
			}
			
    		taskNotifier = DownloadLogController.getInstance(mContext);
    		taskNotifier.setPageUrl("");
    		taskNotifier.setSource(mInfo.mArtist);
    		taskNotifier.setUrl(mInfo.mAlbum);
    		taskNotifier.setChannel(mInfo.mTrackTitle);
    		
    		// newLogId then markDownloading opens a log entry that recordEnd later closes as
    		// success or failure.
    		taskNotifier.newLogId();
	    	taskNotifier.markDownloading();

			HttpResponse response = null;

			// An IllegalArgumentException maps to 400 and an IOException to 495; either way the
			// request is aborted and the finally block reports the status.
			try {
				response = httpClient.execute(request);
			} catch (IllegalArgumentException ex) {
				logger.debug("+++Arg exception trying to execute request for "
						+ realUrl + " : " + ex);
				finalStatus = 400;
				request.abort();

				taskNotifier.recordEnd(false);
				return;
			} catch (IOException ex) {
				finalStatus = 495;
				request.abort();

				notifyDownloadStatus(finalStatus);
				return;
			}

			int statusCode = response.getStatusLine().getStatusCode();

			logger.debug("+++response,statusCode:" + statusCode);

			// A 503 ends this run with 193; a non-numeric Retry-After value is ignored.
			if (statusCode == 503) {
				finalStatus = 193;
				Header header = response.getFirstHeader("Retry-After");
				if (header != null) {
					logger.debug("+++Retry-After :" + header.getValue());
					try {
						int sleepTime = Integer.parseInt(header.getValue());
						if (sleepTime >= 0){
							DownloadHelper.sRandom.nextInt(31);
						}
					} catch (NumberFormatException ex) {
						;
					}
				}
				request.abort();
				
				taskNotifier.recordEnd(false);
				return;
			}

			// A Location header is resolved against realUrl only to validate it: an unparsable URI
			// gives 400, a valid one ends the run with 193 without following it. Without Location,
			// the code falls to the status check below.
			if (statusCode == 301 || statusCode == 302|| statusCode == 303 || statusCode == 307){//Moved Permanently,Found,See Other or Temporary Redirect
				logger.debug("+++got HTTP redirect " + statusCode);
				Header header = response.getFirstHeader("Location");
				if (header != null){
					logger.debug("+++Location :" + header.getValue());
					try {
						new URI(realUrl).resolve(new URI(header.getValue())).toString();
					} catch (URISyntaxException ex) {
						logger.debug("+++Couldn't resolve redirect URI " + header.getValue() + " for " + realUrl);
						finalStatus = 400;
						request.abort();
						taskNotifier.recordEnd(false);
						return;
					}
					finalStatus = 193;
					request.abort();
					notifyDownloadStatus(finalStatus);
					return;
				}
			}

			if (!continuingDownload && statusCode == 200
					|| continuingDownload && statusCode == 206) {
				// Expected response codes
			} else {
				logger.debug("+++http error " + statusCode + " for " + realUrl);
				// A code accepted by DownloadHelper.isClientOrServerError is kept. Otherwise a
				// resumed download answered with a full 200 becomes 412, a 3xx becomes 493 and
				// anything else 494.
				finalStatus = DownloadHelper.isClientOrServerError(statusCode)?statusCode:continuingDownload&&statusCode==200?
						412:statusCode>=300&&statusCode<400?493:494;
				request.abort();
				taskNotifier.recordEnd(false);
				return;
			}

			logger.debug("+++received response for " + realUrl + ",continuingDownload:" + continuingDownload);
			// Headers are read and a file created only for fresh downloads; a resumed one keeps
			// appending to the stream opened on the existing temp file.
			if (!continuingDownload) {
				String transfer_encoding = null;

				String accept_range = null;
				// check the accept ranges
				Header acceptRangesHeader = response.getFirstHeader("Accept-Ranges");
				if (acceptRangesHeader != null) {
					accept_range = acceptRangesHeader.getValue();
				}

				String content_disposition = null;
				Header contentDispositionHeader = response.getFirstHeader("Content-Disposition");
				if (contentDispositionHeader != null) {
					content_disposition = contentDispositionHeader.getValue();
				}

				String content_location = null;
				Header contentLocationHeader = response.getFirstHeader("Content-Location");
				if (contentLocationHeader != null) {
					content_location = contentLocationHeader.getValue();
				}

				String entityTag = null;

				Header contentLengthHeader = response.getFirstHeader("Content-Length");
				if (contentLengthHeader != null) {
					downloadSize = contentLengthHeader.getValue();
				}

				Log.v("DownloadManager", "Accept-Ranges: " + accept_range);
				Log.v("DownloadManager", "Content-Disposition: " + content_disposition);
				Log.v("DownloadManager", "Content-Length: " + downloadSize);
				Log.v("DownloadManager", "Content-Location: " + content_location);
				Log.v("DownloadManager", "Content-Type: " + response.getFirstHeader("Content-Type"));
				Log.v("DownloadManager", "ETag: " + entityTag);
				Log.v("DownloadManager", "Transfer-Encoding: " + transfer_encoding);

				// check the content length first.
				if (downloadSize == null) {
					// Without Content-Length the run ends with 411, which the finally block
					// reports.
					finalStatus = 411;
					return;
				}
				// A non-numeric Content-Length makes parseInt throw, ending the run with 491; an
				// empty path in the result carries the failure status.
				SaveResult result = generateSaveFile(savePath,saveName,".temp",
						downloadSize != null ? Integer.parseInt(downloadSize) : 0);
				if (result.path == null || result.path.length() == 0) {
					finalStatus = result.status;
					request.abort();
					
					taskNotifier.recordEnd(false);
					
					logger.debug("+++generateSaveFile,error,status:" + finalStatus);
					notifyDownloadStatus(finalStatus);
					return;
				}
				// The returned path differs from the computed one when a file of that name already
				// existed, so writes and the rename use the returned path.
				tempSavePath = result.path;
				tempFileOS = result.stream;
				
				logger.debug("+++writing " + realUrl + " to " + tempSavePath);

				// _data first holds the bare file name and is replaced with the final path at end
				// of stream.
				ContentValues values = new ContentValues();
				values.put("_data", fileName);
				values.put("postfix", localBPostFix);
				int songLenght = Integer.parseInt(downloadSize);
				values.put("total_bytes", songLenght);
				mDbHelper.update(contentUri, values, null, null);
				mInfo.mTotalBytes = songLenght;
				logger.debug("+++update postfix: " + localBPostFix + ",length: " + songLenght);
				
			}

    		taskNotifier.recordEnd(true);
			
			InputStream entityStream;
			try {
				entityStream = response.getEntity().getContent();
			} catch (IOException ex) {
				finalStatus = 495;
				request.abort();
				notifyDownloadStatus(finalStatus);
				return;
			}

			// Starting at 0 makes the first progress check pass the time test at once.
			long now = 0;
			// Progress is measured from the resume offset, so bytes already on disk don't trigger
			// an update.
			long lastUpdateBytes = bytesSoFar;
			while (true) {
				if (canceled) {
					break;
				}
				int bytesRead;
				try {
					bytesRead = entityStream.read(data);
				} catch (IOException ex) {
					finalStatus = 495;
					Log.d("DownloadThread", "exception3 STATUS_HTTP_DATA_ERROR");
					mInfo.mCurrentBytes = bytesSoFar;
					request.abort();
					notifyDownloadStatus(finalStatus);
					return;
				}
				// At end of stream the temp file becomes savePath/fileName.postfix, e.g.
				// "/music/Song.mp3"; the final name uses mInfo.fileName, not saveName.
				if (bytesRead == -1) {
					ContentValues values = new ContentValues();
					values.put("current_bytes", bytesSoFar);
					if (downloadSize == null) {
						values.put("total_bytes", bytesSoFar);
						mInfo.mTotalBytes = bytesSoFar;
					}
					mInfo.mCurrentBytes = bytesSoFar;
					
					String realSavePath = savePath+File.separator+mInfo.fileName+"."+localBPostFix;
					File realFile = new File(tempSavePath);
					File realFileTmp = new File(realSavePath);
					logger.debug("+++success,rename temp:" + tempSavePath + ",to real:" + realSavePath);
					// mInfo.selected is true when the final file already existed and the temp file
					// was deleted, false after a rename.
					if (realFileTmp.exists()) { // File already exists...just ignore the download and delete temp file.
						realFile.delete();
						mInfo.selected = true;
					}else{
						realFile.renameTo(new File(realSavePath));
						mInfo.selected = false;
					}
					logger.debug("+++success,rename to:" + realSavePath + ",postFix:" + localBPostFix);
					logger.debug("+++success,content length:" + downloadSize+",downloadSize:" + downloadSize);
					values.put("_data", realSavePath);
					values.put("postfix", mInfo.mPostFix);
					mDbHelper.update(contentUri, values, null, null);
					// notifyDownloadStatus writes tempPath to _data when the status is 200.
					mInfo.tempPath = realSavePath;
					break;
				}

				if (!canceled) {
					try {
						if (tempFileOS == null) {
							tempFileOS = new FileOutputStream(tempSavePath, true);
						}
						tempFileOS.write(data, 0, bytesRead);
					} catch (IOException ex) {
						logger.debug("+++write file error,ex:" + ex.toString());
						finalStatus = 492;
						// A write failure with the message "No space left on device" maps to 498;
						// any other IOException gives 492.
						if ("No space left on device".equals(ex.getMessage())){
							finalStatus = 498;
						}
						
						notifyDownloadStatus(finalStatus);
						
						request.abort();
						return;
					}
				}
				bytesSoFar += bytesRead;
				long now1 = System.currentTimeMillis();
				// Progress goes out only after more than 4096 bytes and more than 1500 ms since
				// the last update; with full 4096-byte reads, at least two reads pass between
				// messages.
				if ((bytesSoFar - lastUpdateBytes) > 4096 && (now1 - now) > 1500) {
					now = now1;
					logger.debug("++++notify,,downloaded " + bytesSoFar + ",contentLength:" + downloadSize);
					mInfo.mCurrentBytes = bytesSoFar;
					
					if (mHandler != null) {
						Message msg = mHandler.obtainMessage(103);
						msg.arg1 = mInfo.downloadId;
						msg.obj = mInfo;
						// Removing pending 103 messages first means an older unprocessed progress
						// message is replaced by this one.
						mHandler.removeMessages(103);
						mHandler.sendMessage(msg);
					}

					lastUpdateBytes = bytesSoFar;
				}

				// Status 490 set in mInfo by another thread stops the transfer and becomes the
				// final status.
				if (mInfo.mStatus == 490) {
					logger.debug("++++canceled,url: " + mInfo.url);
					finalStatus = 490;
					request.abort();
					finalStatus = 490;
					break;
				}
				
				// Pause is checked under the mInfo lock; state 1 ends the run with 193.
				synchronized (mInfo) {
					if (mInfo.state == 1) {
						logger.debug("++++paused " + mInfo.url);
						finalStatus = 193;
						request.abort();
						return;
					}
				}
			}
			logger.debug("++++download completed for " + mInfo.url);
			// 200 is set only when the counted bytes equal the expected total, so a cancel or a
			// short body keeps the earlier status.
			if (mInfo.mCurrentBytes==mInfo.mTotalBytes) {
				finalStatus = 200;
			}
		} catch (FileNotFoundException ex) {
			logger.debug("+++FileNotFoundException for " + tempSavePath + " : " + ex);
			finalStatus = 492;
			// falls through to the code that reports an error
		} catch (RuntimeException ex) {
			logger.debug("+++Exception for id " + mInfo.downloadId + ",ex:" + ex);
			finalStatus = 491;
			// falls through to the code that reports an error
		} finally {
			mInfo.running=false;
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
			if(httpClient != null){
				httpClient.getConnectionManager().shutdown();
			}
			if (tempFileOS != null) {
				try {
					tempFileOS.close();
				} catch (IOException ex) {
					logger.debug("+++Exception when closing the file after download : " + ex);
				}
			}
			// The temp file is deleted only when isClientOrServerError accepts the final status;
			// otherwise it stays and a later run resumes from its length.
			if (!StringUtils.isEmpty(tempSavePath) &&
					DownloadHelper.isClientOrServerError(finalStatus)) {
				logger.debug("+++delete tempFile,tempFile:" + tempSavePath + ",finalStatus:" + finalStatus);

				File file = new File(tempSavePath);
				if (file.exists()) {
					file.delete();
				}
			}
			// Every path ends here, so the database and Handler always get the final status.
			notifyDownloadStatus(finalStatus);
		}
	}

	/**
	 * Only sets the flag; the loop sees it at its next check, after any blocked read returns.
	 */
	public final void cancel() {
		canceled = true;
	}

	/**
	 * update db and inform download manager
	 */
	private void notifyDownloadStatus(int finalStatus) {
		// Statuses not accepted by isClientOrServerError switch the message id to 103.
		int eventid = 104;
		long now = System.currentTimeMillis();
		logger.debug("++notifyDownloadStatus,status:" + finalStatus + ",totalBytes:" + mInfo.mTotalBytes);
		ContentValues values = new ContentValues();
		// Only status 200 also records the final path and postfix.
		if (finalStatus == 200) {
			values.put("status", finalStatus);
			values.put("control", mInfo.state);
			values.put("last_mod", now);

			values.put("total_bytes", mInfo.mTotalBytes);
			values.put("current_bytes", mInfo.mCurrentBytes);
			values.put("_data", mInfo.tempPath);
			values.put("postfix", mInfo.mPostFix);
		} else {
			// Accepted error statuses set control to 2 in both the row and mInfo.state and clear
			// mInfo.running.
			if (DownloadHelper.isClientOrServerError(finalStatus)) {
				values.put("control",
						2);
			} else {
				// transient error: keep the current control state
				values.put("control", mInfo.state);
				eventid = 103;
			}

			values.put("status", finalStatus);
			values.put("last_mod", now);
			
			values.put("total_bytes", mInfo.mTotalBytes);
			values.put("current_bytes", mInfo.mCurrentBytes);
		}
		
		// Pending log records are sent whether or not a log entry was opened.
		if (taskNotifier != null) {
			taskNotifier.endDownload(sessionId);
		}
    	DownloadLogController.sendPendingLog();
    	
		mDbHelper.update(DownloadColumns.getContentUri(),values,"_id = " + mInfo.downloadId, null);
		if(mInfo != null){
			mInfo.mStatus = finalStatus;
			mInfo.lastModified =now;
			if(DownloadHelper.isClientOrServerError(finalStatus)){
				mInfo.running=false;
				mInfo.state= 2;
			}
		}
		// inform download manager.
		if (mHandler != null) {
			// Clearing queued messages with the same id first makes this newest status the one the
			// Handler processes.
			mHandler.removeMessages(eventid);
			Message msg = mHandler.obtainMessage(eventid);
			msg.arg1 = mInfo.downloadId;
			msg.arg2 = finalStatus;
			msg.obj = mInfo;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Checks free space, prepares the directory and opens savePath/saveName+postFix in append
	 * mode. Failures return an empty path with 498, 492 or 499; success returns the path, the open
	 * stream and 0.
	 */
	private SaveResult generateSaveFile(String savePath, String saveName, String postFix,long filesize) {
		logger.debug("+++generateSaveFile,savePath:" + savePath + ",saveName:" + saveName + ",postFix:" + postFix);
		String path = null;
		FileOutputStream stream = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File root = Environment.getExternalStorageDirectory();
			long availableBlocks = 0;
			long blockSize = 0;

			StatFs stat = new StatFs(root.getPath());
			blockSize = stat.getBlockSize();
			// Four blocks are held back: with 4096-byte blocks and 100 free, 96 * 4096 = 393216
			// bytes count, so a 400000-byte file fails with 498.
			availableBlocks = stat.getAvailableBlocks() - 4L;
			if ((availableBlocks * blockSize) < filesize) {
				logger.debug("+++download aborted - not enough free space");
				return new SaveResult(this, "", null, 498);
			}

			File base = new File(savePath);
			// mkdir creates only the last level, so a savePath with a missing parent fails with
			// 492.
			if (!base.isDirectory() && !base.mkdir()) {
				// Can't create the directory
				logger.debug("+++download aborted - can't create base directory "
								+ base.getPath());

				return new SaveResult(this, "", null, 492);
			}
			path = base.getPath() + File.separator + saveName + postFix;
			File destFile = new File(path);
			// An existing file is not reused; "-" plus the current milliseconds is appended and
			// the stream below creates that file.
			if (destFile.exists()) {
				Long now = System.currentTimeMillis();
				path += "-" + now;
			} else {
				try {
					destFile.createNewFile();
				} catch (IOException e) {
					return new SaveResult(this, "", null, 492);
				}
			}

			try {
				stream = new FileOutputStream(path, true);
			} catch (Exception e) {
				return new SaveResult(this, "", null, 492);
			}

		} else {
			logger.debug("+++download aborted - no external storage");

			return new SaveResult(this, "", null, 499);
		}

		return new SaveResult(this, path, stream, 0);
	}
}
