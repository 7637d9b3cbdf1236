/*
 * Size, media id and art path for one thumbnail load, filled in by MediaListAdapter.
 */
package com.oppo.speechassist.helper.media;

public final class ThumbnailRequest {
    int height;
    String albumArtPath;
    long mediaId;
    int width;
}
