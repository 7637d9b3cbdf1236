/*
 * Fetches one kind of online music data on a background thread and hands it to a listener. The
 * constructor fixes a numeric dataType, a map of string parameters and a listener. doInBackground
 * picks the OnlineDataController call for that dataType, parsing string parameters into numbers as
 * needed. onPostExecute then casts the listener to the manager listener interface that matches the
 * same dataType and passes it the typed result. Types 20 to 99 are catalogue and search requests
 * and need a non-null params map; types from 100 are radio requests. A type with no case in a
 * switch returns null and triggers no callback.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListData;
import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistAlbumListData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistListData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistSongListData;
import com.ixderex.mp3.android.onlinedata.xml.type.NewSongListData;
import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListData;
import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioArtistChannelData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioListData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioPublicChannelData;
import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultData;
import com.ixderex.mp3.android.onlinedata.xml.type.SongDetail;
import com.ixderex.mp3.android.onlinedata.xml.type.TopListSongsData;
import com.ixderex.mp3.android.utils.Mp3Logger;

import java.util.ArrayList;
import java.util.Map;

final class OnlineDataTask extends AsyncTask<Object, Void, Object>
{
    private final Mp3Logger logger = Mp3Logger.getLogger("OnlineDataScanner");
    private int retryCount = 0;
    /**
     * Selects both the controller call in doInBackground and the listener method in onPostExecute,
     * so a supported value needs a case in both switches.
     */
    private int dataType = 0;
    private Context context = null;
    /**
     * When true, doInBackground skips the request, releases the parameter map and returns null.
     */
    private boolean aborted = false;
    /**
     * Raw string values under keys such as page, pageNo, url, tinguid, channelId and query;
     * numeric ones are parsed only when used, so they must hold plain digits.
     */
    private Map params = null;
    private OnlineDataController dataSource = null;
    /**
     * Held as Object and cast in onPostExecute to the interface that matches dataType; if the cast
     * fails, the error is logged and no callback is made.
     */
    private Object listener = null;
    
    public OnlineDataTask(final Context context, final Object listener, final int dataType, final Map params) {
        super();
        this.dataType = dataType;
        this.params = params;
        // Each task builds its own controller instance from the given context.
        this.dataSource = new OnlineDataController(context);
        this.context = context;
        this.listener = listener;
    }
    
    @Override
	protected final Object doInBackground(Object[] args) {
        Object result = null;

        this.logger.info("+++in run(),datatype = " + this.dataType);

        if (this.aborted)
        {
            this.logger.info("+++Scan aborted");
            
            // Clearing and dropping the map leaves the aborted task holding no parameters; result
            // stays null.
            if (this.params != null) {
                this.params.clear();
                this.params = null;
            }
        }
        else if (this.dataType >= 20 && this.dataType < 100)
        {
            // For types 20 to 99 a null params map skips the whole switch, so result stays null
            // and the listener is later called with null.
            if (this.params != null) {
                // use different strategy for different parsing task
                switch (this.dataType) {
                // Only pageNo is read for this type; a missing or non-numeric value makes
                // Integer.parseInt throw NumberFormatException, which this method does not catch.
                case 21: {
                    this.logger.debug("+++DATA_TYPE_NEW_SONGS_LIST");
                    String value = (String) this.params.get("pageNo");
                    result = this.dataSource.getNewSongList(Integer.parseInt(value));
                    break;
                }
                // Both page values are parsed; for example page "2" and pageNo "20" lead to
                // getHotArtistList(2, 20).
                case 23: {
                    this.logger.debug("+++DATA_TYPE_HOT_SINGERS_LIST");
                    String page = (String) this.params.get("page");
                    String pageNo = (String) this.params.get("pageNo");
                    result = this.dataSource.getHotArtistList(Integer.parseInt(page), Integer.parseInt(pageNo));
                    break;
                }
                // Uses the same page and pageNo pair as type 23, sent to the album list call.
                case 24: {
                    this.logger.debug("+++DATA_TYPE_DIYALBUMS_LIST");
                    String page = (String) this.params.get("page");
                    String pageNo = (String) this.params.get("pageNo");
                    result = this.dataSource.getAlbumList(Integer.parseInt(page), Integer.parseInt(pageNo));
                    break;
                }
                // Reads page and pageNo the same way as type 24, but asks for the official DIY
                // list; onPostExecute reports it through the custom data listener.
                case 25: {
                    this.logger.debug("+++DATA_TYPE_DIYALBUMS_LIST");
                    String page = (String) this.params.get("page");
                    String pageNo = (String) this.params.get("pageNo");
                    result = this.dataSource.getOfficialDiyList(Integer.parseInt(page), Integer.parseInt(pageNo));
                    break;
                }
                // The url string is passed as is, without parsing, so a missing url reaches the
                // controller as null.
                case 26: {
                    this.logger.debug("+++DATA_TYPE_DIYALBUMS_ITEM");
                    String urlValue = (String) this.params.get("url");
                    result = this.dataSource.getOfficialDiyListItem(urlValue);
                    break;
                }
                // Four values are read: page and pageNo are parsed to ints, while url and tag are
                // passed as strings, with url first and tag last.
                case 27: {
                    this.logger.debug("+++DATA_TYPE_TOP_ITEM");
                    String page = (String) this.params.get("page");
                    String pageNo = (String) this.params.get("pageNo");
                    String useless = (String) this.params.get("url");
                    String listType = (String) this.params.get("tag");
                    result = this.dataSource.getTopListSongs(useless, Integer.parseInt(page), Integer.parseInt(pageNo), listType);
                    break;
                }
                // Types 28 and 32 share this branch and also share one listener callback in
                // onPostExecute.
                case 28:
                case 32: {
                    this.logger.debug("+++DATA_TYPE_ALBUM_ITEM");
                    String urlValue = (String) this.params.get("url");
                    result = this.dataSource.getAlbumItems(urlValue);
                    break;
                }
                // url goes first, followed by the parsed page and pageNo.
                case 29: {
                    this.logger.debug("+++DATA_TYPE_HOT_SINGER_ALBUM_LIST");
                    String page = (String) this.params.get("page");
                    String pageNo = (String) this.params.get("pageNo");
                    String urlValue = (String) this.params.get("url");
                    result = this.dataSource.getHotArtistAlbumList(urlValue, Integer.parseInt(page), Integer.parseInt(pageNo));
                    break;
                }
                // The artist key comes from the tinguid entry and is passed as a string, ahead of
                // the two parsed page numbers.
                case 30: {
                    this.logger.debug("+++DATA_TYPE_HOT_SINGER_SONG_LIST");
                    String page = (String) this.params.get("page");
                    String pageNo = (String) this.params.get("pageNo");
                    String uid = (String) this.params.get("tinguid");
                    result = this.dataSource.getHotArtistSongList(uid, Integer.parseInt(page), Integer.parseInt(pageNo));
                    break;
                }
                // The query is trimmed before use; for example "  abc " becomes "abc". A null or
                // all-whitespace query skips the request, so result stays null and
                // onSearchSongComplete receives null. The page values are parsed only when the
                // request goes ahead, so bad page input does not throw for a blank query.
                case 33: {
                    this.logger.debug("+++DATA_TYPE_SEARCH_RESULT");
                    String requestPage = (String) this.params.get("page");
                    String numOfSongs = (String) this.params.get("pageNo");
                    String keyword = (String) this.params.get("query");
                    if (keyword != null) {
                        keyword = keyword.trim();
                        if (!TextUtils.isEmpty(keyword)) {
                            result = this.dataSource.searchResults(keyword, Integer.parseInt(requestPage), Integer.parseInt(numOfSongs));
                        }
                    }
                    break;
                }
                // Unlike type 33, the query is passed without trimming or an empty check, so a
                // null or blank query still reaches the controller.
                case 36: {
                    this.logger.debug("+++DATA_TYPE_SEARCH_SUGGESTION_RESULT");
                    String keyword = (String) this.params.get("query");
                    result = this.dataSource.getSearchSuggestions(keyword);
                    break;
                }
                // The songId entry is parsed as a long, for example "12345" becomes 12345L; a
                // missing or non-numeric value throws NumberFormatException.
                case 37: {
                    String size = (String) this.params.get("songId");
                    result = this.dataSource.getSongDetail(Long.parseLong(size));
                    break;
                }
                // Passes the query_song and query_singer strings in that order, with no parsing
                // and no null check.
                case 38: {
                    String title = (String) this.params.get("query_song");
                    String url = (String) this.params.get("query_singer");
                    result = this.dataSource.getLyricLink(title, url);
                    break;
                }
                // A single query string goes to the singer photo lookup.
                case 39: {
                    String singer = (String) this.params.get("query");
                    result = this.dataSource.getPhotoSearchLink(singer);
                    break;
                }
                // Passes query_album and then query_singer to the album picture lookup.
                case 40: {
                    String title = (String) this.params.get("query_album");
                    String url = (String) this.params.get("query_singer");
                    result = this.dataSource.getPhotoLinkByQueryAndType(title, url);
                    break;
                }
                // Types in 20 to 99 without a case here, such as 22, 31, 34 or 35, return null and
                // also have no case in onPostExecute.
                default: {
                    this.logger.debug("Not supported request Data Type in async task when request Plaza data!!!");
                    break;
                }
                }
            }
        }
        else if (this.dataType >= 100)
        {
            // Radio types. This branch does not check params for null, so types 102 and 103 need a
            // non-null map.
            switch (this.dataType) {
            // The radio catalogue needs no parameters; returning here gives the same value as
            // breaking and returning at the end.
            case 101:
                this.logger.debug("+++DATA_TYPE_RADIO_LIST");
                result = this.dataSource.getRadioCatalog();
                return result;
            // channelId is parsed as a long and both page values as ints; for example "7", "1" and
            // "30" lead to getRadioPublicChannel(7L, 1, 30).
            case 102: {
                this.logger.debug("+++DATA_TYPE_PUBLIC_CHANNEL");
                String channelId = (String) this.params.get("channelId");
                String page = (String) this.params.get("page");
                String pageNo = (String) this.params.get("pageNo");
                result = this.dataSource.getRadioPublicChannel(Long.parseLong(channelId), Integer.parseInt(page), Integer.parseInt(pageNo));
                break;
            }
            case 103: {
                this.logger.debug("+++DATA_TYPE_ARTIST_CHANNEL");
                String channelId = (String) this.params.get("channelId");
                String page = (String) this.params.get("page");
                String pageNo = (String) this.params.get("pageNo");

                // channelId and page are parsed the same way as for type 102, but only those two
                // values are passed on.
                long id = Long.parseLong(channelId);
                int pageIndex = Integer.parseInt(page);
                // the page size is parsed but not passed to the artist channel request
                Integer.parseInt(pageNo);
                result = this.dataSource.getRadioArtistChannel(id, pageIndex);
                break;
            }
            // Radio types without a case, such as 100 or 104, log and return null.
            default:
                this.logger.debug("Not supported request Data Type in async task when request radio data!!!");
                break;
            }
        }
        else {
        	// Types below 20 reach this branch and return null.
        	this.logger.error("Unsupport Type!!!!!!!!");
        }

        return result;
    }
    
    
    @Override
	protected final void onPostExecute(Object result) {
        switch (this.dataType) {
	        case 21: {
	            try {
	                NewSongListData newSongList = null;
	                // A null listener passes this cast, but the callback call below would then
	                // throw NullPointerException, which these catch blocks do not handle.
	                OnlineCustomDataManager.OnlineCustomDataResultListener listener = (OnlineCustomDataManager.OnlineCustomDataResultListener) this.listener;
	                try {
	                    newSongList = (NewSongListData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                // Called even when the result cast failed, so the listener must accept null.
	                listener.onGetNewSongExpressListComplete(newSongList);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // Hot singer list results go to the singer listener, which types 29 and 30 also use.
	        case 23: {
	            try {
	                HotArtistListData singerList = null;
	                OnlineSingerDataManager.OnlineSingerDataResultListener listener = (OnlineSingerDataManager.OnlineSingerDataResultListener) this.listener;
	                try {
	                    singerList = (HotArtistListData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetHotSingerListComplete(singerList);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // Album list results share the album listener with types 28 and 32.
	        case 24: {
	            try {
	                AlbumListData albumPlazaBaseData = null;
	                OnlineAlbumDataManager.OnlineAlbumDataResultListener listener = (OnlineAlbumDataManager.OnlineAlbumDataResultListener) this.listener;
	                try {
	                    albumPlazaBaseData = (AlbumListData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetAlbumListComplete(albumPlazaBaseData);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // The official DIY list from type 25 is reported through
	        // onGetRecommendAlbumListComplete of the custom data listener.
	        case 25: {
	            try {
	                OfficialDiyListData diyException = null;
	                OnlineCustomDataManager.OnlineCustomDataResultListener listener = (OnlineCustomDataManager.OnlineCustomDataResultListener) this.listener;
	                try {
	                    diyException = (OfficialDiyListData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetRecommendAlbumListComplete(diyException);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // The single DIY list item from type 26 is reported through
	        // onGetRecommendAlbumSongListComplete.
	        case 26: {
	            try {
	                OfficialDiyListItemData diyItemException = null;
	                OnlineCustomDataManager.OnlineCustomDataResultListener listener = (OnlineCustomDataManager.OnlineCustomDataResultListener) this.listener;
	                try {
	                    diyItemException = (OfficialDiyListItemData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetRecommendAlbumSongListComplete(diyItemException);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // Top list songs go to the top list listener, which no other type uses.
	        case 27: {
	            try {
	                TopListSongsData topItemException = null;
	                OnlineTopListDataManager.OnlineTopListDataResultListener listener = (OnlineTopListDataManager.OnlineTopListDataResultListener) this.listener;
	                try {
	                    topItemException = (TopListSongsData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetTopListComplete(topItemException);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // Types 28 and 32 both deliver album items through onGetAlbumSongListComplete, so the
	        // callback method alone does not show which type produced them.
	        case 28:
	        case 32: {
	            try {
	                AlbumListItemData albumException = null;
	                OnlineAlbumDataManager.OnlineAlbumDataResultListener listener = (OnlineAlbumDataManager.OnlineAlbumDataResultListener) this.listener;
	                try {
	                    albumException = (AlbumListItemData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetAlbumSongListComplete(albumException);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // A singer's album list is reported through the singer listener.
	        case 29: {
	            try {
	                HotArtistAlbumListData singerAlbumException = null;
	                OnlineSingerDataManager.OnlineSingerDataResultListener listener = (OnlineSingerDataManager.OnlineSingerDataResultListener) this.listener;
	                try {
	                    singerAlbumException = (HotArtistAlbumListData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetSingerAlbumListComplete(singerAlbumException);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // A singer's song list, fetched by tinguid in doInBackground, goes to
	        // onGetSingerSongListComplete.
	        case 30: {
	            try {
	                HotArtistSongListData singerSongException = null;
	                OnlineSingerDataManager.OnlineSingerDataResultListener listener = (OnlineSingerDataManager.OnlineSingerDataResultListener) this.listener;
	                try {
	                    singerSongException = (HotArtistSongListData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetSingerSongListComplete(singerSongException);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // A blank query in doInBackground leaves result null, and that null arrives here as a
	        // valid cast.
	        case 33: {
	            try {
	                SearchResultData searchResultBaseData = null;
	                OnlineSearchDataManager.OnlineSearchDataResultListener listener = (OnlineSearchDataManager.OnlineSearchDataResultListener) this.listener;
	                try {
	                    searchResultBaseData = (SearchResultData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onSearchSongComplete(searchResultBaseData);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // The cast to a raw ArrayList checks only the collection class, not the type of its
	        // elements.
	        case 36: {
	            try {
	                ArrayList suggestionList = null;
	                OnlineSearchDataManager.OnlineSearchDataResultListener listener = (OnlineSearchDataManager.OnlineSearchDataResultListener) this.listener;
	                try {
	                    suggestionList = (ArrayList) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetSearchSuggestionComplete(suggestionList);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // Song detail is the only result handed to the song details listener.
	        case 37: {
	            try {
	            	SongDetail songData = null;
	                OnlineSongDetailsDataManager.OnlineSongDetailsDataResultListener listener = (OnlineSongDetailsDataManager.OnlineSongDetailsDataResultListener) this.listener;
	                try {
	                    songData = (SongDetail) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetSongDetailComplete(songData);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // Types 38, 39 and 40 all expect a String result, and each uses a different method of
	        // the search listener.
	        case 38: {
	            try {
	                String lyric = null;
	                OnlineSearchDataManager.OnlineSearchDataResultListener listener = (OnlineSearchDataManager.OnlineSearchDataResultListener) this.listener;
	                try {
	                    lyric = (String) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onSearchLyricComplete(lyric);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // The singer photo link from type 39 is reported through onSearchSingerPhotoComplete.
	        case 39: {
	            try {
	                String pictureUrl = null;
	                OnlineSearchDataManager.OnlineSearchDataResultListener listener = (OnlineSearchDataManager.OnlineSearchDataResultListener) this.listener;
	                try {
	                    pictureUrl = (String) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onSearchSingerPhotoComplete(pictureUrl);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // The album picture link from type 40 is reported through
	        // onSearchAlbumPictureComplete.
	        case 40: {
	            try {
	                String pictureUrl = null;
	                OnlineSearchDataManager.OnlineSearchDataResultListener listener = (OnlineSearchDataManager.OnlineSearchDataResultListener) this.listener;
	                try {
	                    pictureUrl = (String) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onSearchAlbumPictureComplete(pictureUrl);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // The radio catalogue from type 101 goes to the radio listener, which types 102 and
	        // 103 also use.
	        case 101: {
	            try {
	                RadioListData folderBaseData = null;
	                OnlineRadioDataManager.OnlineRadioDataResultListener listener = (OnlineRadioDataManager.OnlineRadioDataResultListener) this.listener;
	                try {
	                    folderBaseData = (RadioListData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetRadioListComplete(folderBaseData);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // Public channel results from type 102 are reported through
	        // onGetPublicChannelListComplete.
	        case 102: {
	            try {
	                RadioPublicChannelData folderItemBaseData = null;
	                OnlineRadioDataManager.OnlineRadioDataResultListener listener = (OnlineRadioDataManager.OnlineRadioDataResultListener) this.listener;
	                try {
	                    folderItemBaseData = (RadioPublicChannelData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetPublicChannelListComplete(folderItemBaseData);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // Artist channel results from type 103 are reported through
	        // onGetArtistChannelListComplete.
	        case 103: {
	            try {
	            	RadioArtistChannelData folderItemBaseData = null;
	                OnlineRadioDataManager.OnlineRadioDataResultListener listener = (OnlineRadioDataManager.OnlineRadioDataResultListener) this.listener;
	                try {
	                    folderItemBaseData = (RadioArtistChannelData) result;
	                }
	                catch (ClassCastException e) {
	                    this.logger.error("passed result doesn't match the expected type to return!!!!");
	                }
	                listener.onGetArtistChannelListComplete(folderItemBaseData);
	                return;
	            }
	            catch (ClassCastException e) {
	                this.logger.error("passed listener doesn't match the expected type!!!!");
	                this.logger.error("exception message is: " + e.getMessage());
	                return;
	            }
	        }
	        // Types with no case here, including those below 20, 22, 31, 34, 35 and radio types
	        // other than 101 to 103, only log and make no callback.
	        default: {
	            this.logger.debug("Not supported request Data Type in async task when request Plaza data!!!");
	            break;
	        }
        }
    }
}
