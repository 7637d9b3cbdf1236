package com.ixderex.mp3.android.utils;

/**
 * The channel id the app was shipped under and the versionCode it was saved with (files/from.cfg).
 */
public class ChannelInfo {
    public final String channel;
    public final int versionCode;

    public ChannelInfo(ChannelManager manager, String channel, int versionCode) {
        this.channel = channel;
        this.versionCode = versionCode;
    }
}
