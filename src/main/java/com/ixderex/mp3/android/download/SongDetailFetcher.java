/*
 * Fetches one song's details over HTTP. getSongDetail builds a query URL from the song id, and
 * requestSongDetail issues a GET through an HttpHelper and parses the UTF-8 response with
 * SongDetailParser. Every failure path returns null: a negative id, an empty URL, a missing
 * helper, or any exception during the request or parse, which is only logged. Each instance owns
 * one default HTTP client, created with the object and used by all of its requests.
 */
package com.ixderex.mp3.android.download;

import android.content.Context;
import android.util.Log;

import com.ixderex.mp3.android.utils.StringUtils;
import com.ixderex.mp3.android.utils.HttpClientFactory;
import com.ixderex.mp3.android.utils.HttpHelper;
import com.ixderex.mp3.android.utils.xml.exception.ParseException2;
import com.ixderex.mp3.android.utils.xml.exception.RequestException;
import com.ixderex.mp3.android.utils.xml.exception.ServerException;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class SongDetailFetcher {

    /**
     * The field initializer runs before the constructor body, so the client exists when the
     * constructor wraps it in an HttpHelper.
     */
    private final DefaultHttpClient httpClient = HttpClientFactory
            .createDefault();
    Context context;
    private HttpHelper httpHelper;

    public SongDetailFetcher(Context context2) {
        context = context2;
        httpHelper = new HttpHelper(httpClient, "1");
    }


    /**
     * 根据歌曲ID请求歌曲详情
     */
    public SongDetail2 getSongDetail(long songid) {
        // Negative ids return null without a request; zero is still sent, e.g. -1 gives null while
        // 0 requests songid=0.
        if (songid < 0) {
            return null;
        }
        String url = "http://apitest.music.example:8080/rest/2.0/music/song/info?format=xml";
        // For songid 42 this appends "&songid=42" after the format=xml parameter.
        url += "&songid=" + Long.toString(songid);

        Log.d("com.ixderex.mp3.android.download.OnlineSongDetail", "+++getSongDetail,keyUrl:" + url);
        return requestSongDetail(url);
    }


    /**
     * 从HTTP请求中获取歌曲详细信息
     */
    private SongDetail2 requestSongDetail(String url) {
        // Guards against an empty URL or missing helper by returning null before any request.
        if (StringUtils.isEmpty(url) || httpHelper == null) {
            return null;
        }

        SongDetail2 songDetail = null;
        HttpGet httpGet = httpHelper.createGet(url);
        Log.i("com.ixderex.mp3.android.download.OnlineSongDetail", "song detail request:" + url);
        try {
            // The cast relies on SongDetailParser producing a SongDetail2, which parseSongDetail
            // always returns.
            songDetail = (SongDetail2) httpHelper.execute(
                    context, httpGet, new SongDetailParser(), "UTF-8");
        } catch (RequestException e) {
            Log.e("com.ixderex.mp3.android.download.OnlineSongDetail", "+++getSongDetail by url = " + url, e);
        } catch (ParseException2 e) {
            Log.e("com.ixderex.mp3.android.download.OnlineSongDetail", "+++getSongDetail by url = " + url, e);
        } catch (ServerException e) {
            Log.e("com.ixderex.mp3.android.download.OnlineSongDetail", "+++getSongDetail by url = " + url, e);
        } catch (IOException e) {
            Log.e("com.ixderex.mp3.android.download.OnlineSongDetail", "+++getSongDetail by url = " + url, e);
        } catch (Exception e) {
            Log.e("com.ixderex.mp3.android.download.OnlineSongDetail", "+++getSongDetail by url = " + url, e);
        }

        return songDetail;
    }
}
