/*
 * Starts Android media scans of one file or several through a MediaScannerConnection. scanFile and
 * scanFiles only store their arguments in fields and call connect, so results arrive through the
 * connection's client rather than as return values. scanFile leaves any earlier paths array set,
 * and scanFiles leaves any earlier path set.
 */
package com.ixderex.mp3.android.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanHelper {

	OnScanCompleteListener listener;
	MediaScannerConnection connection = null;

	private MediaScanClient client = null;


	String path = null;
	String mimeType = null;
	String[] paths = null;


	public void setScanCompleteListener(OnScanCompleteListener listner) {
		this.listener = listner;
	}

	public MediaScanHelper(Context context) {	 
		// Both fields start null, so each new helper gets its own client and its own connection.
		if (client == null) {
			client = new MediaScanClient(this);
		}
		if (connection == null) {
			connection = new MediaScannerConnection(context, client);
		}
	}

	public void scanFile(String path, String mimeType) {
		this.path = path;
		this.mimeType = mimeType;
		connection.connect();
	}
	
	
	public void scanFiles(String[] paths, String mimeType) {
		this.paths = paths;
		this.mimeType = mimeType;
		connection.connect();

	}  


	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

}
