/*
 * Three callbacks, each taking an int id array: added, updated, removed.
 */
package com.ixderex.mp3.android.download;

public abstract interface BatchCallback {
	public abstract void onIdsAdded(int[] ids);

	public abstract void onIdsUpdated(int[] ids);

	public abstract void onIdsRemoved(int[] ids);
}
