/*
 * Holds the mutable state of one download: database id, URL and its hash, track metadata, save
 * location, timestamps and byte counts. LoadSongTask builds instances both from an existing row
 * and after an insert, in both places with state 0, status 190 and visibility 1, then hands them
 * to the thread manager. The methods below classify an instance from state, mStatus and
 * visibility.
 */
package com.ixderex.mp3.android.download;

public class DownloadInfo {
	public int downloadId;
	String url;
	String urlMd5;
	public String mTrackTitle;
	public String mArtist;
	public String mAlbum;
	public String mSingerImg;
	public String mLyricUrl;
	public String mSavePath;
	public String mSaveName;
	public String fileName;
	public String mPostFix;
	public String tempPath;
	public String tempName;

	public long addedTime;
	public long lastModified;
	/** 是否显示 */
	public int visibility;
	public int state;
	public int mStatus;
	public long mTotalBytes;
	public long mCurrentBytes;
	public boolean paused;
	/**
	 * Volatile, so a change made on one thread is seen by another without locking.
	 */
	public volatile boolean running;
	public DownloadThread task = null;

	public boolean selected;
	public long mSongId;

	public DownloadInfo(int downloadId, String url, String urlMd5,
			String mTrackTitle, String mArtist, String mAlbum,
			String mSingerImg, String mLyricUrl, String mSavePath,
			String fileName, String mSaveName, String mPostFix, long addedTime,
			long lastModified, int visibility, int state, int mStatus,
			long mTotalBytes, long mCurrentBytes, boolean paused, long songId) {
		this.downloadId = downloadId;
		this.url = url;
		this.urlMd5 = urlMd5;
		this.mTrackTitle = mTrackTitle;
		this.mArtist = mArtist;
		this.mAlbum = mAlbum;
		this.mSingerImg = mSingerImg;
		this.mLyricUrl = mLyricUrl;
		this.mSavePath = mSavePath;
		this.fileName = fileName;
		this.mSaveName = mSaveName;
		this.mPostFix = mPostFix;
		this.lastModified = lastModified;
		this.addedTime = addedTime;
		this.visibility = visibility;
		this.state = state;
		this.mStatus = mStatus;
		this.mTotalBytes = mTotalBytes;
		this.mCurrentBytes = mCurrentBytes;
		this.paused = paused;
		this.mSongId = songId;
	}

	/**
	 * Only state 1 and state 2 count as inactive. Any other state, including the 0 that
	 * LoadSongTask sets, is active.
	 */
	public boolean isActive(long timeNow) {
		if(state == 1 || state == 2){
			return false;
		}
		return true;
	}

	/**
	 * State 1 rules out pending. Otherwise status 0, 190 or 193 is pending, so a fresh instance
	 * from LoadSongTask starts out pending.
	 */
	public boolean isPending(long timeNow) {
		if(state == 1){
			return false;
		}
		if (mStatus == 0) {
			return true;
		} else if (mStatus == 190) {
			return true;
		} else if (mStatus == DownloadManager.STATUS_RUNNING_PAUSED) {
			return true;
		}
		return false;
	}

	public boolean isDone() {
		// Needs a finished status and visibility 1. For example, 200 with visibility 1 is done,
		// while 200 with visibility 0, or 193 with any visibility, is not.
		return DownloadHelper.isFinished(mStatus) && visibility == 1;
	}

	public boolean echo(boolean b){
        return b;
    }

}
