/*
 * Keeps statistics data in app-private files, one per record kind and app key. Read, write and
 * delete each first store the package name in appPackage, then build the file name from it.
 * Actions and page visits each have a backup type with its own file.
 */
package com.oppo.statistics.time;

import android.content.Context;

import com.oppo.statistics.open.BaseAgent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 本地文件缓存器
 */
public class FileCache {

    /**
     * Type codes accepted by buildFileName; any other value gives an empty name.
     */
    private static final int ACTION_TYPE = 1;
    private static final int PAGE_VISIT_TYPE = 2;
    private static final int ACTION_TYPE_BACKUP = 1001;
    private static final int PAGE_VISIT_TYPE_BACKUP = 1002;
    /**
     * Shared by all calls; buildFileName reads it, so each public method sets it first.
     */
    private static String appPackage = "";

    /**
     * With package P and normalized key K, type 1 gives prefix_P_K, 1001 gives prefix_P_K_, 2
     * gives prefix_P_K_pagevisit and 1002 gives prefix_P_K_pagevisit_. Each backup name is its
     * main name plus one underscore.
     */
    private static String buildFileName(int type, String appKey) {
        String filename = "";
        switch (type) {
            case ACTION_TYPE:
                filename = "nearme_stat_cached_file" + "_" + appPackage + "_"
                        + BaseAgent.normalizeStrategy(appKey);
                break;
            case PAGE_VISIT_TYPE:
                filename = "nearme_stat_cached_file_" + appPackage + "_"
                        + BaseAgent.normalizeStrategy(appKey) + "_pagevisit";
                break;
            case ACTION_TYPE_BACKUP:
                filename = "nearme_stat_cached_file_" + appPackage + "_"
                        + BaseAgent.normalizeStrategy(appKey) + "_";
                break;
            case PAGE_VISIT_TYPE_BACKUP:
                filename = "nearme_stat_cached_file_" + appPackage + "_"
                        + BaseAgent.normalizeStrategy(appKey) + "_pagevisit_";
                break;
            default:
                break;
        }
        return filename;
    }

    /**
     * Returns the whole file as a String, or "" when the file is missing or any read error occurs.
     */
    @SuppressWarnings("resource")
    public static String readFile(Context ctx, int type, String appKey) {
        String content = "";
        try {
            appPackage = AppInfo.getAppPackageName(ctx);
            FileInputStream fis = ctx.openFileInput(buildFileName(type, appKey));
            // Reads in chunks of 16 KB (16384 bytes), then decodes the whole with the default charset.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int read;
            // read returns -1 only at end of file; a partial read writes just the bytes it got.
            while ((read = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
            content = bos.toString();
            fis.close();
        } catch (Exception e) {
            content = "";
        }
        return content;
    }

    /**
     * Returns true only when the whole content was written and the stream was closed without an
     * exception.
     */
    @SuppressWarnings("resource")
    public static boolean writeFile(Context ctx, String content, int type, String appKey) {
        boolean flag = false;
        try {
            appPackage = AppInfo.getAppPackageName(ctx);
            // MODE_PRIVATE replaces any earlier content instead of appending to it.
            FileOutputStream fos = ctx.openFileOutput(buildFileName(type, appKey),
                    Context.MODE_PRIVATE);
            try {
                // Bytes are encoded with the default charset, the same one readFile decodes with.
                fos.write(content.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * true means no exception was thrown; the boolean from Context.deleteFile is not checked, so a
     * missing file also yields true.
     */
    public static boolean deleteFile(Context ctx, int type, String appKey) {
        boolean flag = false;
        try {
            appPackage = AppInfo.getAppPackageName(ctx);
            ctx.deleteFile(buildFileName(type, appKey));
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }
}
