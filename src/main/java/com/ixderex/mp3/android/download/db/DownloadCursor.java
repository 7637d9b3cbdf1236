/*
 * Wraps a query cursor so that it also exposes CrossProcessCursor. Window filling, window access
 * and moves go straight to the wrapped cursor, and all other calls go through CursorWrapper.
 */
package com.ixderex.mp3.android.download.db;

import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

final class DownloadCursor extends CursorWrapper
        implements CrossProcessCursor {

	private CrossProcessCursor cursor;
	
	final DownloadDatabaseHelper owner;
	
	public DownloadCursor(DownloadDatabaseHelper myOwner, Cursor inCursor) {
		super(inCursor);
		owner = myOwner;
		// The cast throws ClassCastException unless the given cursor also implements
		// CrossProcessCursor.
		cursor = (CrossProcessCursor) inCursor;
	}
	
	@Override
	public final void fillWindow(int position, CursorWindow window) {
		cursor.fillWindow(position, window);
	}

	@Override
	public final CursorWindow getWindow() {
		return cursor.getWindow();
	}

	@Override
	public final boolean onMove(int oldPosition, int newPosition) {
		return cursor.onMove(oldPosition, newPosition);
	}

}
