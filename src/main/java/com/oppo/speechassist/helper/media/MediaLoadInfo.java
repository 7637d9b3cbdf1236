/*
 * Plain mutable holder of a media search result, which MediaSearchView reads from the session.
 */
package com.oppo.speechassist.helper.media;

import java.util.ArrayList;

public final class MediaLoadInfo {
	public int durationSec;
    public ArrayList tracks = new ArrayList();
    public String artist;
    public String title;
    public int trackNumber;
}
