package com.ixderex.mp3.android.utils;

public class MusicGroup {

    /** One song as the usage logs describe it. */
    public static class MusicItem {
        public long id;
        public long songId;
        public String svs;
        public String singer;
        public String album;
        public String title;
        public String from;
        public String from2;
    }
}
