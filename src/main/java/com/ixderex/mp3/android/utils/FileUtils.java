package com.ixderex.mp3.android.utils;

public class FileUtils {

    /** The extension of the file a url names: the text after the last '.' of its path, without query or fragment; "" if none. */
    public static String getFileExtension(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        path = path.substring(path.lastIndexOf('/') + 1);
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }
}
