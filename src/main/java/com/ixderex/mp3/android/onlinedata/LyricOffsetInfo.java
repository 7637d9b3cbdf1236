package com.ixderex.mp3.android.onlinedata;

/**
 * Offset (ms) a lyric is shifted by and the length of its song, used to time the last sentence.
 */
public class LyricOffsetInfo {
    private int offset;
    private long lengthInSeconds;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public long getLengthInSeconds() {
        return lengthInSeconds;
    }

    /** Length of the song in milliseconds. */
    public long getDuration() {
        return lengthInSeconds * 1000L;
    }
}
