/*
 * Abstract base that requires each subclass to report its held-entry count through getCachedSize.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

public abstract class RestItem {

	public RestItem() {

	}

	public abstract int getCachedSize();

}
