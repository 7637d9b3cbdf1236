/*
 * Runs the manager's runDownloads on its own thread when started.
 */
package com.ixderex.mp3.android.download;

final class RunThread extends Thread {

	final DownloadThreadManager manager;

	private RunThread(DownloadThreadManager downloadThreadManager) {
		manager = downloadThreadManager;
	}

	
	@Override
	public final void run() {
		manager.runDownloads();
	}
}
