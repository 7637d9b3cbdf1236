/*
 * Fetches a song's details on a background thread, then decides on the main thread whether and how
 * the song enters the download table. A missing detail, a bad song id or copy type 3 is reported
 * as an error. Otherwise a request URL is built from the song id, and the table is searched for a
 * row with the same song_id and DownloadHelper.savePath. A finished row whose file still exists
 * reports STATUS_ALREADY_EXIST, and an unfinished or failed row is reset to status 190 and reused.
 * Any other case goes to a duplicate-file check and then an insert. The resulting DownloadInfo is
 * stored in controller.currentInfo and handed to the controller's thread manager.
 */
package com.ixderex.mp3.android.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.ixderex.mp3.android.download.db.DownloadColumns;
import com.ixderex.mp3.android.download.db.DownloadDatabaseHelper;
import com.ixderex.mp3.android.utils.StorageUtils;
import com.ixderex.mp3.android.utils.StringUtils;

import java.io.File;

final class LoadSongTask extends AsyncTask {

    LoadSongTask(DownloadController controller,int songId) {
        super();
        this.controller = controller;
        this.songId = songId;
    }

    @Override
    protected final Object doInBackground(Object args[]) {
        // The cast holds because startDownload passes an Integer[] straight through as the varargs
        // array. Only the first element is used. The detail returned here, which may be null,
        // becomes the argument to onPostExecute.
        Integer ids[] = (Integer[]) args;
        int id = ids[0].intValue();
        SongDetailFetcher sdf = new SongDetailFetcher(controller.context);
        return sdf.getSongDetail(id);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        SongDetail2 detail = (SongDetail2) obj;
        // The lock is on this task object, not the controller, so it does not exclude the
        // controller's synchronized methods. AsyncTask calls this method on the main thread.
        synchronized (this) {
            if (detail == null) {
                int result = DownloadManager.STATUS_URL_NOT_FOUND;
                controller.notifyStatusChanged(songId,
                        DownloadHelper.savePath, result);
            } else {
                // A null id, or a negative one such as -1, reports 600 under this task's songId. A
                // non-numeric id makes Integer.parseInt throw NumberFormatException here.
                if (detail.songId == null || Integer.parseInt(detail.songId) < 0) {
                    controller.notifyStatusChanged(songId,
                            DownloadHelper.savePath,
                            DownloadManager.STATUS_SONG_ID_ERR);
                } else if (detail.copyType == null || "3".equals(detail.copyType)){
                    // A null copyType or "3" reports 601. From this branch on, reports carry
                    // controller.pendingSongId, the id of the latest startDownload call. That
                    // differs from this task's songId when another download started before this
                    // task finished.
                    controller.notifyStatusChanged(controller.pendingSongId,
                            DownloadHelper.savePath,
                            DownloadManager.STATUS_SONG_COPY_ERR);
                }else {
                    // From here on, songId means this local value parsed from the detail, which
                    // shadows the field. The URL, the row query, the update and the insert all use
                    // it.
                    long songId = Integer.parseInt(detail.songId);
                    // The URL is this fixed template with an &songid= parameter appended. For
                    // example, song 1234 appends &songid=1234.
                    String songIdUrlTmpl = "http://apitest.music.example:8080/rest/2.0/music/song/info?format=xml";
                    StringBuilder sb = new StringBuilder(songIdUrlTmpl);
                    sb.append("&songid=").append(Long.toString(songId));
                    String url = sb.toString();

                    String title = detail.title;
                    controller.logger.debug("+++insertToDownloadList,songId:"
                            + songId);

                    int result = 0;

					// Spaces become %20 before hashing, so urlMd5 always matches the url that gets
					// stored.
					url = StringUtils.replace(url, " ", "%20");
                    String urlMd5 = StringUtils.md5s(url);

                    // checkItemExist
					if (StringUtils.isEmpty(url)) {
						controller.notifyStatusChanged(controller.pendingSongId,
								DownloadHelper.savePath,
								DownloadManager.STATUS_URL_NOT_FOUND);
						return;
					} else {
                        boolean exist = false;

                        // checkItemExist
                        String[] projection = new String[]{
                                "_id",
                                "url_md",
                                "track_title",
                                "artist",
                                "album",
                                "singer_img",
                                "lyric_url",
                                "save_path",
                                "file_name",
                                "save_name",
                                "postfix",
                                "status"};
                        // 根据song_id和存储路径判断是否存在
                        String songIdWhere = "song_id"
                                + " = " + songId;
                        String selection = songIdWhere
                                + " AND "
                                + "save_path" + " = '"
                                + DownloadHelper.savePath + "'";

                        Cursor cursor = DownloadDatabaseHelper.getInstance(
                                controller.context,
                                "TingMp3DB.db", 1).queryDownloads(
                                DownloadColumns.getContentUri(), projection,
                                selection, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                        }

                        int updatePos = -1;
                        // Only the first matching row is examined. When the count is above zero,
                        // the moveToFirst call above has already placed the cursor on that row.
                        if (cursor != null && cursor.getCount() > 0) {
                            long id = -1;
                            int status = -1;
                            String trackTitle = null;
                            String artist = null;
                            String album = null;
                            String singerImg = null;
                            String lyricUrl = null;
                            String savePath = null;
                            String fileName = null;
                            String saveName = null;
                            String postfix = null;
                            String md5Url = null;
                            // Used as both the added time and the modified time of a reused row's
                            // DownloadInfo.
                            long nowTime = System.currentTimeMillis();
                            id = cursor
                                    .getLong(cursor
                                            .getColumnIndexOrThrow("_id"));
                            md5Url = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow("url_md"));
                            trackTitle = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow("track_title"));
                            artist = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow("artist"));
                            album = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow("album"));
                            singerImg = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow("singer_img"));
                            lyricUrl = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow("lyric_url"));
                            fileName = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow("file_name"));
                            status = cursor
                                    .getInt(cursor
                                            .getColumnIndexOrThrow("status"));
                            savePath = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow("save_path"));
                            // saveName is filled from the file_name column, so the existence check
                            // below builds save_path, then a separator, then file_name, then
                            // postfix.
                            saveName = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow("file_name"));
                            postfix = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow("postfix"));

                            controller.logger
                                    .debug("+++checkItemExist,status:"
                                            + status);
                            // Example: status 200 with the file present sets exist, and the code
                            // later reports 201. Status 200 with the file gone clears exist and
                            // falls through to the insert path.
                            if (DownloadHelper.isSuccess(status)) {// 已经下载成功（已经下载过）
                                exist = true;
                                // 判断文件是否存在
                                StringBuilder filePath = new StringBuilder(
                                        savePath);
                                filePath.append(File.separator).append(
                                        saveName).append(postfix);
                                File f = new File(filePath.toString());
                                if (!f.exists()) {
                                    exist = false;
                                }
                            } else if (DownloadHelper.isInformational(status)
                                    || DownloadHelper
                                    .isClientOrServerError(status)) {// 未完成 || 尚未开始下载 ||
                                // 出错

                                String tempPath = savePath;

                                // The url is left empty here and filled in by the update step
                                // below. postfix is empty, and sizes start at 0. state 0, status
                                // 190 and visibility 1 make the info pending under
                                // DownloadInfo.isPending.
                                controller.currentInfo = new DownloadInfo(
                                        (int) id,
                                        "",
                                        md5Url,
                                        trackTitle,
                                        artist,
                                        album,
                                        singerImg,
                                        lyricUrl,
                                        tempPath,
                                        fileName,
                                        saveName,
                                        "",
                                        nowTime,
                                        nowTime,
                                        1,
                                        0,
                                        190,
                                        0, 0, false, songId);
                                exist = true;
                                updatePos = 1;
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // Three outcomes. A finished row whose file exists reports 201. A reusable
                        // row (updatePos 1) is updated in place. Anything else tries a new insert.
                        if (exist && updatePos != 1) {
                            controller
                                    .notifyStatusChanged(
                                            controller.pendingSongId,
                                            DownloadHelper.savePath,
                                            DownloadManager.STATUS_ALREADY_EXIST);
                        } else {

                            if (updatePos == 1) {// 覆盖

                                if (controller.currentInfo != null) {
                                    // Rewrites url, url_md, status and visibility on every row
                                    // with this song_id and save path. The shared currentInfo gets
                                    // the same url and hash, so the queued info matches the row.
                                    String sql = "song_id"
                                            + " = " + songId;
                                    sql += (" AND " + "save_path" + " = '" + DownloadHelper.savePath + "'");
                                    controller.currentInfo.url = url;
                                    controller.currentInfo.urlMd5 = urlMd5;

                                    ContentValues values = new ContentValues();
                                    // 更新url
                                    values.put(
                                            "url",
                                            url);
                                    values.put("url_md",
                                            urlMd5);
                                    values.put("status",
                                            190);
                                    values.put(
                                            "visibility",
                                            1);

                                    DownloadDatabaseHelper.getInstance(
                                            controller.context,
                                            "TingMp3DB.db", 1).update(
                                            DownloadColumns.getContentUri(),
                                            values, sql, null);
                                } else {
                                    controller
                                            .notifyStatusChanged(
                                                    controller.pendingSongId,
                                                    DownloadHelper.savePath,
                                                    DownloadManager.STATUS_UNKNOWN_ERROR);
                                }

                            } else {
                                ContentValues values = new ContentValues();
                                String artist = detail.artist;
                                String album = detail.album;

                                String rawString = StringUtils.replace(
                                        detail.singerImg, " ", "%20");
                                String singerImg = rawString;
                                String lyricUrl = "";
                                String savePath = DownloadHelper.savePath;
                                sb = new StringBuilder();
                                String fileName = "";
                                // Builds the readable name as artist-album-title, dropping ? and :
                                // and leaving out empty parts. For example, artist "A:B", empty
                                // album and title "Song?" give "AB-Song". If title is null, the
                                // NullPointerException from replace is caught, and the name keeps
                                // only the parts already appended, such as "AB-".
                                try {
                                    if (!StringUtils.isEmpty(artist)) {
                                        artist = artist
                                                .replace("?", "");
                                        artist = artist
                                                .replace(":", "");
                                        sb.append(artist).append("-");
                                    }

                                    if (!StringUtils.isEmpty(album)) {
                                        album = album
                                                .replace("?", "");
                                        album = album
                                                .replace(":", "");
                                        sb.append(album).append("-");
                                    }

                                    title = title
                                            .replace("?", "");
                                    title = title
                                            .replace(":", "");
                                    sb.append(title);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The hashed name covers artist and title after stripping, but not
                                // album. The example above hashes "AB-Song".
                                String saveName = StringUtils
                                        .md5s(artist + "-"
                                                + title);
                                // Also removes / and \, so tags cannot add path levels. For
                                // example, "AC/DC-Song" becomes "ACDC-Song".
                                fileName = sb.toString().replace("?",
                                        "").replace("/", "").replace("\\", "");

                                // When StorageUtils reports an invalid device id, the hashed
                                // saveName replaces the readable name on disk.
                                if (StorageUtils
                                        .isInvalidDeviceId(controller.context)) {
                                    fileName = saveName;
                                }
                                StringBuilder file = new StringBuilder(
                                        savePath);
                                file.append(File.separator)
                                        .append(fileName)
                                        .append(".mp3");
                                // Checks for savePath/fileName.mp3. If that file exists, 201 is
                                // reported and the method returns before any insert or queueing.
                                File f = new File(file.toString());
                                if (f.exists()) {
                                    controller.logger
                                            .debug("+++insertToDownloadList,file exist !!");
                                    result = DownloadManager.STATUS_ALREADY_EXIST;
                                    controller
                                            .notifyStatusChanged(
                                                    controller.pendingSongId,
                                                    DownloadHelper.savePath,
                                                    result);
                                    return;
                                }

                                // added_time and last_mod get the same timestamp. The new row
                                // starts with status 190 and visibility 1, matching the
                                // DownloadInfo built after the insert.
                                long addedTime = System
                                        .currentTimeMillis();
                                // 存储相关属性中加song_id
                                values
                                        .put(
                                                "url",
                                                url);
                                values.put("url_md",
                                        urlMd5);
                                values.put("album",
                                        album);
                                values.put("artist",
                                        artist);
                                values.put(
                                        "singer_img",
                                        singerImg);
                                values.put(
                                        "track_title",
                                        title);
                                values.put(
                                        "lyric_url",
                                        lyricUrl);
                                values.put(
                                        "save_path",
                                        savePath);
                                values.put(
                                        "save_name",
                                        saveName);
                                values.put(
                                        "file_name",
                                        fileName);
                                values.put(
                                        "added_time",
                                        addedTime);
                                values.put(
                                        "last_mod",
                                        addedTime);
                                values.put("status",
                                        190);
                                values.put(
                                        "visibility",
                                        1);
                                values.put("song_id",
                                        songId);

                                Uri uri = DownloadDatabaseHelper
                                        .getInstance(
                                                controller.context,
                                                "TingMp3DB.db", 1)
                                        .insert(DownloadColumns.getContentUri(),
                                                values);
                                // A null Uri means the insert failed. The code reports 491 and
                                // returns, so nothing is queued.
                                if (uri == null) {
                                    controller
                                            .notifyStatusChanged(
                                                    controller.pendingSongId,
                                                    DownloadHelper.savePath,
                                                    DownloadManager.STATUS_UNKNOWN_ERROR);
                                    return;
                                } else {
                                    // The id is the number at the end of the returned Uri, for
                                    // example 17 for a Uri ending in /17. It is narrowed to int
                                    // for DownloadInfo.
                                    long downloadId = ContentUris
                                            .parseId(uri);
                                    // Both this check and the final hand-off test service. With no
                                    // service, the row is still inserted but currentInfo is left
                                    // as it was and nothing is queued.
                                    if (controller.service != null) {

                                        // 加到下载队列
                                        DownloadInfo info;
                                        info = new DownloadInfo(
                                                (int) downloadId,
                                                url,
                                                urlMd5,
                                                title,
                                                artist,
                                                album,
                                                singerImg,
                                                lyricUrl,
                                                savePath,
                                                fileName,
                                                saveName,
                                                "",
                                                addedTime,
                                                addedTime,
                                                1,
                                                0,
                                                190,
                                                0, 0, false, songId);
                                        info.running = false;
                                        controller.logger
                                                .debug("+++service,addToDownloadList,id:"
                                                        + downloadId);
                                        controller.currentInfo = info;
                                    }
                                }
                            }

                            // Reached by the update path and the insert path, but never after the
                            // early returns. It queues whatever controller.currentInfo holds at
                            // this point, because that field is shared.
                            if (controller.service != null) {
                                controller.service
                                        .addToDownloadList(controller.currentInfo);
                            }

                        }
                    }
                }
            }
        }
    }

    final DownloadController controller;
    /**
     * The id this task was started with. Inside the final else branch, a local variable with the
     * same name hides it.
     */
    private final int songId;
}
