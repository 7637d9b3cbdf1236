package com.ixderex.mp3.android.download;

import java.io.FileOutputStream;

/**
 * Object to keep return value of creating or opening a file.
 */
public class SaveResult {

	/**
	 * On failure path is empty, stream is null and status is nonzero; success has status 0.
	 */
	String path;
	
	FileOutputStream stream;
	
	int status;

	final DownloadThread owner;

	public SaveResult(DownloadThread downloadThread, String path, FileOutputStream stream,
			int status) {
		super();
		owner = downloadThread;
		this.path = path;
		this.stream = stream;
		this.status = status;
	}
}
