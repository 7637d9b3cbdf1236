/*
 * Public entry point for downloads. Each instance method forwards a song id or a listener to the
 * DownloadController singleton. The constructor makes sure that controller has its thread manager
 * before any call arrives. The STATUS constants are the codes that listeners receive through
 * onDownloadStatusChanged.
 */
package com.ixderex.mp3.android.download;

import android.content.Context;

public class DownloadManager {

	/**
	 * The codes follow the ranges in DownloadHelper: 200 to 299 is success and 400 to 599 is
	 * error. So 600 and 601 are reported but count as neither, and isFinished is false for them.
	 */
	public static final int STATUS_RUNNING_PAUSED = 193;

	public static final int STATUS_SUCCESS = 200;
	public static final int STATUS_ALREADY_EXIST = 201;
	public static final int STATUS_BAD_REQUEST = 400;
	public static final int STATUS_LENGTH_REQUIRED = 411;
	public static final int STATUS_PRECONDITION_FAILED = 412;
	public static final int STATUS_NETWORK_NOT_AVAILABLE = 402;

	public static final int STATUS_CANCELED = 490;
	public static final int STATUS_UNKNOWN_ERROR = 491;
	public static final int STATUS_FILE_ERROR = 492;
	public static final int STATUS_UNHANDLED_REDIRECT = 493;
	public static final int STATUS_UNHANDLED_HTTP_CODE = 494;
	public static final int STATUS_HTTP_DATA_ERROR = 495;
	public static final int STATUS_TOO_MANY_REDIRECTS = 497;
	public static final int STATUS_INSUFFICIENT_SPACE_ERROR = 498;
	public static final int STATUS_DEVICE_NOT_FOUND_ERROR = 499;
	public static final int STATUS_URL_NOT_FOUND = 500;
	public static final int STATUS_SONG_ID_ERR = 600;
	public static final int STATUS_SONG_COPY_ERR = 601;

	private static final String TAG = "DownloadManager";
	private static DownloadManager instance;
	private DownloadController controller;

	protected DownloadManager(Context context) {
		controller = DownloadController.getInstance(context);
		controller.ensureService();
	}

	/**
	 * 添加歌曲下载
	 * @param songId 歌曲id
	 */
	public void addDownload(int songId) {
		controller.startDownload(songId);
	}

	/**
	 * 从去下载库中删除歌曲
	 * @param songId 歌曲id
	 */
	public void deleteDownload(int songId) {
		controller.deleteSong(songId);
	}

	/**
	 * 暂停歌曲下载
	 * @param songId 歌曲id
	 */
	public void pauseDownload(int songId) {
		controller.pauseSong(songId);
	}

	/**
	 * 恢复歌曲下载
	 * @param songId 歌曲id
	 */
	public void resumeDownload(int songId){
		controller.resumeSong(songId);
	}

	/**
	 * 设置歌曲保存的路径
	 * @param path 路径名
	 */
	public void setSavePath(String path) {
		// Replaces the static path that every later lookup, insert and notification reads. Rows
		// stored under the previous path no longer match the song-id lookups behind pause, resume
		// and delete.
		DownloadHelper.savePath = path;
	}

	/**
	 * 添加下载监听
	 * @param l 监听器
	 */
	public void addDownloadListener(DownloadProgressListener l){
		controller.addListener(l);
	}

	/**
	 * 删除下载监听
	 * @param l 监听器
	 */
	public void deleteDownloadListener(DownloadProgressListener l){
		controller.removeListener(l);
	}

	/**
	 * The first call's context builds the instance. Later calls return that instance and ignore
	 * their argument.
	 */
	public static DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	/**
	 * Progress calls pass a DownloadInfo. Status calls pass the song id, the save path at that
	 * moment and one of the STATUS codes above.
	 */
	public interface DownloadProgressListener {

		public void onDownloadProgressChanged(DownloadInfo downloadInfo);

		public void onDownloadStatusChanged(int songId, String savePath, int status);

	}

}
