/*
 * Searches an online music catalogue and turns the results into SongInfo entries. searchSongs
 * builds a keyword from the artist and song names, runs a search through the engine singleton, and
 * hands the result to parseSearchResult. That method appends one SongInfo per result item to the
 * caller's list and fetches each song's detail to fill picUrl. The listener callbacks have empty
 * bodies, so results are used only through the synchronous calls. The list is only appended to and
 * never cleared.
 */
package com.oppo.speechassist.helper.media;

import android.content.Context;

import com.ixderex.mp3.android.onlinedata.OnlineManagerEngine;
import com.ixderex.mp3.android.onlinedata.OnlineSearchDataManager.OnlineSearchDataResultListener;
import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultData;
import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultSong;
import com.ixderex.mp3.android.onlinedata.xml.type.SongDetail;
import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;

public final class OnlineSearchHelper implements OnlineSearchDataResultListener {
    private Context context;
    private OnlineManagerEngine engine;
    private String tag = "MediaAudioOnlineData";
    /**
     * Holds the last keyword searched.
     */
    private String searchKeyword;

    public OnlineSearchHelper(Context context) {
        this.context = context;
        engine = OnlineManagerEngine.getInstance(context);
    }

	public void searchSongs(String songName, String artistName,
			ArrayList songlist, int size) {
		SearchResultData result = null;
        // The keyword is "artist song" when both are given and just the one that is present
        // otherwise; for example, "Adele" and "Hello" give "Adele Hello". When both are null, no
        // search runs and the list is left unchanged.
        if (artistName != null) {
            if (songName != null) {
            	searchKeyword = artistName + " " + songName;
                result = engine.getOnlineSearchDataManager(context).searchSongSync(searchKeyword, size, 10);
                parseSearchResult(result, songlist);
            } else {
            	searchKeyword = artistName;
                result = engine.getOnlineSearchDataManager(context).searchSongSync(searchKeyword, size, 10);
                parseSearchResult(result, songlist);
            }
        } else if (songName != null){
        	searchKeyword = songName;
            result = engine.getOnlineSearchDataManager(context).searchSongSync(searchKeyword, size, 10);
            parseSearchResult(result, songlist);
        }
	}

	@Override
	public void onSearchAlbumPictureComplete(String path) {
	}

    @Override
    public void onSearchLyricComplete(String lyric) {
    }

    @Override
    public void onSearchSingerPhotoComplete(String singerPhotoUrl) {
    }

    @Override
    public void onSearchSongComplete(SearchResultData data) {
    }

    @Override
    public void onGetSearchSuggestionComplete(ArrayList suggestions) {
    }
    
    /**
     * A null result adds nothing; each item adds exactly one entry, in result order.
     */
    private void parseSearchResult(SearchResultData data, ArrayList songlist) {
        SongInfo song;
        if (data != null) {
            for (int i = 0; i < data.mItems.size(); i++) {
                Logger.debug(tag, "onDataParser......songID :" + ((SearchResultSong)data.mItems.get(i)).mSongId +
                    "\nmAlbum :" + ((SearchResultSong)data.mItems.get(i)).mAlbumTitle +
                    "\nSongName :" + ((SearchResultSong)data.mItems.get(i)).mTitle +
                    "\nArtist :" + ((SearchResultSong)data.mItems.get(i)).mAuthor);
                song = new SongInfo();
                // Long.parseLong throws NumberFormatException on a non-numeric id, which ends the
                // loop but keeps the entries already added.
                song.songId = Long.parseLong(((SearchResultSong)data.mItems.get(i)).mSongId);
                song.albumName = ((SearchResultSong)data.mItems.get(i)).mAlbumTitle;
                song.artistName = ((SearchResultSong)data.mItems.get(i)).mAuthor;
                song.songName = ((SearchResultSong)data.mItems.get(i)).mTitle;
                song.displayName = ((SearchResultSong)data.mItems.get(i)).mTitle;
                // Quality "0" and an empty url are fixed values for search results.
                song.quality = "0";
                song.url = "";
                long songId = song.songId;
                // One detail request per item, so a search with n results makes n + 1 requests;
                // picUrl stays null when the detail is null.
                SongDetail songDetail= engine.getOnlineSongDetailsDataManager(context).getSongDetailSync(songId);
                if (songDetail != null) {
                	song.picUrl = songDetail.mPicSmall;
                }
                songlist.add(song);
                Logger.debug(tag, "PicUrl :" + song.picUrl);
            }
        }
    }
}
