/*
 * Single static slot for the active player, null until some code assigns it.
 */
package com.oppo.speechassist.helper.media;

public final class MediaPlayerHolder {
    public static MediaPlayerController sPlayer;
}
