/*
 * Chooses the playback engine: local files or online results.
 */
package com.oppo.speechassist.helper.media;

public enum MediaAudioServer {
    /**
     * 本地音频播放引擎
     */
    MEDIA_AUDIO_SERVER_LOCAL,

    /**
     * 在线音频播放引擎
     */
    MEDIA_AUDIO_SERVER_ONLINE;
}
