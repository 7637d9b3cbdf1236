/*
 * Resolves, downloads and caches lyric files, and starts their parsing in the background.
 * getLyricFile asks OnlineDataController for a lyric link, turns a relative link into an absolute
 * one, and names the local file from song and singer. It then hands off to downloadLyricile, which
 * reuses an existing file or fetches the link over HTTP into the lyric folder. The single instance
 * is built on the first getInstance call and keeps that call's Context for creating HTTP clients.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;
import android.text.TextUtils;

import com.ixderex.mp3.android.utils.FileUtils;
import com.ixderex.mp3.android.utils.HttpUtils;
import com.ixderex.mp3.android.utils.StorageUtils;
import com.ixderex.mp3.android.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;


public class LyricManager {

    /**
     * Page-size cap, the same value the online data managers clamp pageNo to with a literal.
     */
    public static final int MAX_PAGE_SIZE = 100;
    private static final String NAME_SEPARATOR = "-";
    private Context context;
    private OnlineDataController dataSource;
    private static LyricManager instance = null;

    private LyricManager(){
    }

    /**
     * Package-private and synchronized so only one instance is made; the Context passed on later
     * calls is ignored.
     */
    static synchronized LyricManager getInstance(Context context) {
        if (instance == null) {
            instance = new LyricManager(context);
        }
        return instance;
    }

    private LyricManager(Context context) {
        dataSource = new OnlineDataController(context);
        this.context = context;
    }

    
    
    /**
     * 得到Lyric的文件
     * 
     * @param query_song        查询Song
     * @param query_singer      查询Singer
     * @param downloadDir       下载的目录
     * @return
     */
    public String getLyricFile(String query_song, String query_singer,String downloadDir) {
        String link = null;
        /* 首先取得Lyric连接 */
        link = new OnlineDataController(context).getLyricLink(query_song,query_singer);
        if (!TextUtils.isEmpty(link)) {
            // A link without the HTTP scheme prefix is treated as a path on the fixed host and
            // gets that host prepended.
            if (!link.startsWith("http://")) {
                link = "http://music.example" + link;
            }
        }
        /* 取得到在Local上面保存的文件名称 */
        String lyricName = buildLyricName(query_song, query_singer);
        // The result is null for an empty name, an empty string when there is no link or the
        // download fails, and otherwise the absolute file path.
        lyricName = downloadLyricile(downloadDir, lyricName, link);
        return lyricName;
    }
    
    
    /**
     * 解析Lyric文件
     * 
     * @param query             Lyric文件名称 
     * @param handler           ParserHandler 
     */
    public void parseLyricFile(String query, Lyric.ParserHandler handler){
        // Parsing happens inside LyricParseTask; this method returns as soon as the task is
        // started, and results go to the handler.
        LyricParseTask lpt = new LyricParseTask(this,query,handler);
        lpt.execute(new Void[]{});
    }


    /**
     * Joins song and singer with a hyphen, so song A and singer B give A-B; a null argument is
     * appended as the text null.
     */
    private static String buildLyricName(String query_song, String query_singer) {
        StringBuilder result = new StringBuilder();
        result.append(query_song)
        .append(NAME_SEPARATOR)
        .append(query_singer);
        return result.toString();
    }
    
    
    /**
     * 下载歌词
     * 
     * @param downFolder        下载的目录
     * @param filename          在Local端保存的文件名称
     * @param lyricLink         歌词连接信息   
     * @return
     */
    String downloadLyricile(String downFolder, String filename, String lyricLink) {
        // Returns null only for an empty file name; the other failures below return an empty
        // string.
        if(StringUtils.isEmpty(filename)){
            return null;
        }
        String file_url = StringUtils.isEmpty(lyricLink)?"":lyricLink;
        if(StringUtils.isEmpty(file_url)){
            return "";
        }

        // Falls back to the lyric folder from StorageUtils when no folder is given.
        if(StringUtils.isEmpty(downFolder)){
            downFolder = StorageUtils.getLyricDir();
        }
        
        // Errors while creating the folder are only printed; a folder that still is missing shows
        // up as an empty-string result when the file is created below.
        try{
            File tempFile = new File(downFolder);
            if(!tempFile.exists()){
                tempFile.mkdirs();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        StringUtils.isEmpty(FileUtils.getFileExtension(file_url));
        // The local name is the given file name, a dot, and the extension FileUtils extracts from
        // the link.
        String realFilename = filename+"."+FileUtils.getFileExtension(file_url);

        File mp3File = new File(downFolder+StorageUtils.PATH_SEPARATOR+realFilename);
        // Rejects a name whose canonical path leaves the folder, for example a song name starting
        // with ../, and returns an empty string.
        if (!isInsideFolder(downFolder, mp3File)) {
            return "";
        }
        
        // An existing file is returned without any network request, so a lyric is fetched at most
        // once per name and folder.
        if (mp3File.exists()) {
            return mp3File.getAbsolutePath();
        } else {
            DefaultHttpClient httpclient = HttpUtils.INSTANCE.createHttpClient(context);

            try {
                HttpGet get = new HttpGet(file_url.trim());
                HttpResponse response = httpclient.execute(get);
                HttpEntity entity = response.getEntity();
                
                // Any exception from here on, including a failed copy, deletes the partly written
                // file and returns an empty string.
                mp3File.createNewFile();
                InputStream mp3InputStream = entity.getContent();
                try {
                    FileOutputStream fos = new FileOutputStream(mp3File);
                    try {
                        // Copies one byte per read and write call until the stream reports its
                        // end.
                        for (int c; (c = mp3InputStream.read()) != -1;) {
                            fos.write(c);
                        }
                    } finally {
                        fos.close();
                    }
                } finally {
                    mp3InputStream.close();
                }
                return mp3File.getAbsolutePath();
            } catch (Exception e) {
                if (mp3File.exists()) {
                    mp3File.delete();
                }
                return "";
            } finally {
                // The client is shut down on every path, success or failure, since each call
                // creates its own.
                httpclient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Checks containment by canonical path prefix; the trailing separator is added so a folder
     * named lyrics does not accept a sibling such as lyrics2. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(folder).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    
}
