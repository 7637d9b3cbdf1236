/*
 * Builds request URLs for a music service's REST endpoints and hands them to an OnlineDataManager,
 * which fetches and parses the reply into typed result objects. Every endpoint constant already
 * ends in a format parameter, so each extra parameter is appended with "&". The plaza list methods
 * (new songs, top lists, official DIY, albums, hot artists) first look up the full URL in their
 * own LruItemCache, create that cache on first use, and store only non-null fetched results.
 * Search, radio, song detail, lyric and photo requests go straight to the fetcher. The caches are
 * static and shared by all instances; the static clear methods drop them so the next call starts
 * with an empty one.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;
import android.text.TextUtils;

import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListData;
import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.Attributes;
import com.ixderex.mp3.android.onlinedata.xml.type.Detail;
import com.ixderex.mp3.android.onlinedata.xml.type.Folder;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistAlbumListData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistListData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistSongListData;
import com.ixderex.mp3.android.onlinedata.xml.type.NewSongListData;
import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListData;
import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.PhotoSearchResult;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioArtistChannelData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioListData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioPublicChannelData;
import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultData;
import com.ixderex.mp3.android.onlinedata.xml.type.SongDetail;
import com.ixderex.mp3.android.onlinedata.xml.type.StringList;
import com.ixderex.mp3.android.onlinedata.xml.type.TopListSongsData;
import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

final class OnlineDataController
{
	/**
	 * Only the plaza constants are built from this host; the radio, photo, song and search
	 * constants spell out the host themselves, so changing this value does not move them.
	 */
	public static final String SERVER_ADDRESS_TEST = "http://api.songserver.example:8080";

	/**
	 * Every endpoint puts this first after "?", which is why all later parameters start with "&".
	 */
	private static final String PARAMS_FORMAT_XML = "format=xml";

	private static final String PARAMS_PAGE_NO = "page_no";

	private static final String PARAMS_PAGE_SIZE = "page_size";

	private static final String PARAMS_ARTISTID = "artistid";

	private static final String PARAMS_ORDER = "order";

	// plaza data
	private static final String PLAZA_DATA_HOST = SERVER_ADDRESS_TEST;

	private static final String PLAZA_DATA_NEWSONG =
		PLAZA_DATA_HOST + "/rest/2.0/music/plaza/newarrival?" + PARAMS_FORMAT_XML;

	/**
	 * The album and artist lists always ask for hot ordering; callers can only add paging.
	 */
	private static final String PLAZA_DATA_ALBUMLIST =
		PLAZA_DATA_HOST + "/rest/2.0/music/album/albumlist?" + PARAMS_FORMAT_XML+"&"+PARAMS_ORDER+"=hot";

	private static final String PLAZA_DATA_ARTISTLIST = 
		PLAZA_DATA_HOST + "/rest/2.0/music/artist/artistlist?" + PARAMS_FORMAT_XML+"&"+PARAMS_ORDER+"=hot";

	private static final String PLAZA_DATA_ARTIST_SONGLIST = 
		PLAZA_DATA_HOST + "/rest/2.0/music/artist/songlist?" + PARAMS_FORMAT_XML;

	private static final String PLAZA_DATA_OFFICIALDIY = 
		PLAZA_DATA_HOST + "/rest/2.0/music/officialdiy/diylist?" + PARAMS_FORMAT_XML;

	private static final String RADIO_CATALOG = "http://api.songserver.example:8080/rest/2.0/music/radio/catalog?"
		+ PARAMS_FORMAT_XML;

	private static final String PHOTO_SEARCH = "http://api.songserver.example:8080/rest/2.0/music/search/photo?"
		+ PARAMS_FORMAT_XML;
	
	private static final String RADIO_PUBLIC_CHANNEL = "http://api.songserver.example:8080/rest/2.0/music/radio/songlist?"
			+ PARAMS_FORMAT_XML;
	
	private static final String RADIO_ARTIST_CHANNEL = "http://api.songserver.example:8080/rest/2.0/music/radio/artistsonglist?"
			+ PARAMS_FORMAT_XML;
	
	private static final String SONG_INFOMATION = "http://api.songserver.example:8080/rest/2.0/music/song/info?"
			+ PARAMS_FORMAT_XML;
	
	private static final String GET_SEARCH_LINK = "http://api.songserver.example:8080/rest/2.0/music/search/common?"
		+ PARAMS_FORMAT_XML;
	
	private static final String GET_SEARCH_BOX = "http://api.songserver.example:8080/rest/2.0/music/search/suggestion?"
		+ PARAMS_FORMAT_XML;
	
	private static final String GET_SEARCH_LYRIC = "http://api.songserver.example:8080/rest/2.0/music/search/lyrics?"
		+ PARAMS_FORMAT_XML;

	/**
	 * Every cache below starts out null, is created lazily by its getter, and is reset to null by
	 * the matching clear method. Because they are static, separate controller instances read and
	 * fill the same entries.
	 */
	private static LruItemCache topListCache;

	private static LruItemCache newSongCache;

	private static LruItemCache officialDiyCache;

	private static LruItemCache diyItemCache;

	private static LruItemCache albumListCache;

	private static LruItemCache albumItemsCache;

	private static LruItemCache hotArtistListCache;

	private static LruItemCache hotArtistAlbumCache;

	private static LruItemCache hotArtistSongCache;

	public static boolean useCache = true;

	public static boolean forceRefresh = false;

	public static boolean debugMode = false;

	private final boolean verboseLog = false;

	private final boolean testServer = false;
	
	private Mp3Logger logger = Mp3Logger.getLogger("OnlineDataController");

	/**
	 * Every network request in this class goes through this manager, which is created in the
	 * constructor with the same Context.
	 */
	OnlineDataManager fetcher = null;

	private int lastPage = 0;

	private Context context = null;

	public OnlineDataController(Context context)
	{
		this.context = context;

		fetcher = new OnlineDataManager(context);
	}
	
	/**
	 * 获取格式化，标准化的广播电台列表
	 */
	public RadioListData getRadioCatalog() {
		return fetcher.getRadioList(RADIO_CATALOG);
	}

	/**
	 * 获取公共电台列表
	 * 
	 * @param channelid 频道ID
	 * @param page_no 页码
	 * @param page_size 页大小
	 */
	public RadioPublicChannelData getRadioPublicChannel(long channelid, int page_no, int page_size) {
		String paramURL = "";

		StringBuilder urlBuilder = new StringBuilder();

		// additional parameters
		paramURL += "&pn=" + page_no + "&rn=" + page_size;
		paramURL += "&channelid=" + channelid;

		// prefix
		urlBuilder.append(RADIO_PUBLIC_CHANNEL);
		urlBuilder.append(paramURL);

		String keyUrl = urlBuilder.toString();

		return fetcher.getRadioPublicChannel(keyUrl);
	}
	
	/**
	 * 获取艺人电台歌曲列表
	 * 
	 * @param artistId 艺人ID
	 * @param page_no 页码
	 */
	public RadioArtistChannelData getRadioArtistChannel(long artistId, int page_no) {
		String paramURL = "";

		StringBuilder urlBuilder = new StringBuilder();

		// additional parameters
		paramURL += "&" + PARAMS_PAGE_NO + "=" + page_no;
		paramURL += "&" + PARAMS_ARTISTID + "=" + artistId;

		// prefix
		urlBuilder.append(RADIO_ARTIST_CHANNEL);
		urlBuilder.append(paramURL);

		String keyUrl = urlBuilder.toString();

		return fetcher.getRadioArtistChannel(keyUrl);
	}

	/**
	 * 获取歌词地址
	 * 
	 * @param title 歌曲名字
	 * @param artistName 歌手名字
	 */
	public String getLyricLink(String title, String artistName) {
		if (StringUtils.isEmpty(title) || StringUtils.isEmpty(artistName)) {
			return null;
		}

		StringBuilder urlBuilder = new StringBuilder();

		urlBuilder.append(GET_SEARCH_LYRIC);

		// additional parameters
		urlBuilder.append("&" + "page_no=" + 1 + "&" + "page_size=" + 1);

		// Title and artist are encoded separately and joined by a literal "$$$", so the separator
		// itself is not encoded. The one-argument URLEncoder.encode uses the platform's default
		// charset.
		urlBuilder.append("&" + "query=" + URLEncoder.encode(title) + "$$$" + URLEncoder.encode(artistName));

		Folder lyricLinkFolder = fetcher.getLyricLinks(urlBuilder.toString());

		String lyricLink = null;

		// A null folder, a null item list or an empty item list all give a null link.
		if (lyricLinkFolder != null) {
			ArrayList<Detail> items = lyricLinkFolder.getItems();

			if (items != null && items.size() != 0) {
				lyricLink = items.get(0).description;
			}
		}

		logger.debug("+++getLyricLink,lyricLink:" + lyricLink);

		return lyricLink;
	}

	/**
	 * 获取搜索提示列表
	 * 
	 * @param query 查询字符串
	 */
	public ArrayList<String> getSearchSuggestions(String query) {
		ArrayList<String> kwList = null;

		if (!StringUtils.isEmpty(query)) {

			StringBuilder urlBuilder = new StringBuilder();

			urlBuilder.append(GET_SEARCH_BOX);

			String postfix = URLEncoder.encode(query);

			urlBuilder.append("&" + "query=" + postfix);

			StringList recList = fetcher.getSearchResultData(urlBuilder.toString());

			if (recList != null) {
				kwList = recList.values;
			}
		}

		return kwList;
	}

	/**
	 * 搜索
	 * 
	 * @param keywords 查询字符串
	 * @param page_no 页码
	 * @param page_size 页大小
	 */
	public SearchResultData searchResults(String keywords, int page_no, int page_size) {
		if (StringUtils.isEmpty(keywords)) {
			return null;
		}

		logger.debug("+++searchKeywordForList,query:" + keywords + ",page:" + page_no + ",pageNo:" + page_size);

		// Callers count pages from 0, and the request counts from 1. A negative page asks for page
		// 1 with size 1. Page 0 is sent as page_no=1, and page 3 as page_no=4. A size of 0 or less
		// becomes 1. Negative and zero pages set refresh, and the fetcher gets its inverse: pages
		// 0 and below pass false, later pages pass true.
		boolean refresh = false;

		if (page_no < 0) {
			refresh = true;
			page_no = 1;
			page_size = 1;
		} else {
			if (page_no == 0) {
				refresh = true;
			}

			page_no++;

			if (page_size <= 0) {
				page_size = 1;
			}
		}

		SearchResultData srd = null;

		StringBuilder urlBuilder = new StringBuilder();

		// baseUrl
		urlBuilder.append(GET_SEARCH_LINK);

		String postfix = URLEncoder.encode(keywords);

		urlBuilder.append("&" + "query=" + postfix);

		urlBuilder.append("&" + PARAMS_PAGE_NO + "=" + page_no);

		urlBuilder.append("&" + PARAMS_PAGE_SIZE + "=" + page_size);

		srd = fetcher.getSearchResult(urlBuilder.toString(), !refresh);

		if (srd != null) {
			return srd;
		}

		return null;
	}

	/**
	 * A negative id returns null without a request, while id 0 is still sent. Song details are not
	 * cached.
	 */
	public SongDetail getSongDetail(long id) {
		SongDetail songDetail = null;

		if (id >= 0) {
			String keyUrl = SONG_INFOMATION + "&" + "songid" + "=" + Long.toString(id);
			

			logger.debug("+++getSongDetail,keyUrl:" + keyUrl);

			songDetail = fetcher.getSongDetail(keyUrl);
		}

		return songDetail;
	}

	/**
	 * Only a page size is appended, with no page number. Because the cache key is the full URL,
	 * each size is cached on its own. A null result is not stored, so a failed fetch is tried
	 * again on the next call.
	 */
	public NewSongListData getNewSongList(int size) {
		NewSongListData nsld = null;

		String url = PLAZA_DATA_NEWSONG;

		url += "&" + PARAMS_PAGE_SIZE + "=" + size;

		if (newSongCache == null) {
			newSongCache = new LruItemCache();
		}
		nsld = (NewSongListData) newSongCache.getItem(url);
		if (nsld != null) {

			logger.info("+++getNewSongList from cache,url: " + url);
		} else {

			logger.info("+++getNewSongList from http,url: " + url);
			nsld = fetcher.getNewSongList(url);

			if (nsld != null) {

				newSongCache.putItem(url, nsld);

			}

		}

		return nsld;
	}

	/**
	 * baseUrl must already hold a query string, since parameters are added with "&". With a
	 * negative page the base URL is used unchanged and size is ignored. topListId has no effect on
	 * the URL or the cache key.
	 */
	public TopListSongsData getTopListSongs(String baseUrl, int page, int size, String topListId) {
		String topListItemUrl = baseUrl;
		TopListSongsData tlsd = null;
		if (page >= 0) {
			topListItemUrl += "&" + PARAMS_PAGE_NO + "=" + page + "&" + PARAMS_PAGE_SIZE + "=" + size;
		}

		// the known top list ids need no special handling
		if ("a0".equals(topListId)) {
		} else if ("a1".equals(topListId)) {
		} else if ("a2".equals(topListId)) {
		} else if ("a3".equals(topListId)) {
		} else if ("a4".equals(topListId)) {
		} else if ("a5".equals(topListId)) {
		} else if ("a6".equals(topListId)) {
		}

		// Recreated here after clearTopListCache has set the field to null.
		if (topListCache == null) {
			topListCache = new LruItemCache();
		}
		tlsd = (TopListSongsData) topListCache.getItem(topListItemUrl);
		if (tlsd == null) {
			tlsd = fetcher.getTopListSongs(topListItemUrl);

			if (tlsd != null) {

				topListCache.putItem(topListItemUrl, tlsd);
			}
		}

		return tlsd;
	}

	/**
	 * A negative page requests the bare endpoint and ignores size. Any other page is cached under
	 * its own URL.
	 */
	public OfficialDiyListData getOfficialDiyList(int page, int size) {

		OfficialDiyListData odld = null;

		String url;
		if (page >= 0) {
			url = PLAZA_DATA_OFFICIALDIY + "&" + PARAMS_PAGE_NO + "=" + page + "&" + PARAMS_PAGE_SIZE + "=" + size;
		} else {
			url = PLAZA_DATA_OFFICIALDIY;
		}

		if (officialDiyCache == null) {
			officialDiyCache = new LruItemCache();
		}
		odld = (OfficialDiyListData) officialDiyCache.getItem(url);
		if (odld != null) {

			logger.info("+++getDiyalbumList from cache,url: " + url);
		} else {

			logger.info("+++getDiyalbumList from http,url: " + url);
			odld = fetcher.getOfficialDiyList(url);

			if (odld != null) {

				officialDiyCache.putItem(url, odld);

			}

		}

		return odld;
	}

	/**
	 * The caller's URL is used both as the request and as the cache key, with nothing added.
	 */
	public OfficialDiyListItemData getOfficialDiyListItem(String url) {

		OfficialDiyListItemData odlid = null;

		if (diyItemCache == null) {
			diyItemCache = new LruItemCache();
		}
		odlid = (OfficialDiyListItemData) diyItemCache.getItem(url);
		if (odlid != null) {

			logger.info("+++getDiyalbumItem from cache,url: " + url);
		} else {

			logger.info("+++getDiyalbumItem from http,url: " + url);
			odlid = fetcher.getOfficialDiyListItem(url);

			if (odlid != null) {

				diyItemCache.putItem(url, odlid);

			}

		}

		return odlid;
	}

	/**
	 * Same paging rule as getOfficialDiyList: a negative page sends no paging parameters.
	 */
	public AlbumListData getAlbumList(int page, int size) {

		AlbumListData ald = null;

		String url;
		if (page >= 0) {
			url = PLAZA_DATA_ALBUMLIST + "&" + PARAMS_PAGE_NO + "=" + page + "&" + PARAMS_PAGE_SIZE + "=" + size;
		} else {
			url = PLAZA_DATA_ALBUMLIST;
		}

		if (albumListCache == null) {
			albumListCache = new LruItemCache();
		}
		ald = (AlbumListData) albumListCache.getItem(url);
		if (ald != null) {

			logger.info("+++getAlbumList from cache,url: " + url);
		} else {

			logger.info("+++getAlbumList from http,url: " + url);
			ald = fetcher.getAlbumList(url);

			if (ald != null) {

				albumListCache.putItem(url, ald);

			}

		}

		return ald;
	}

	/**
	 * Like getOfficialDiyListItem, the caller's URL is both the request and the cache key.
	 */
	public AlbumListItemData getAlbumItems(String url) {

		AlbumListItemData alid = null;

		if (albumItemsCache == null) {
			albumItemsCache = new LruItemCache();
		}
		alid = (AlbumListItemData) albumItemsCache.getItem(url);
		if (alid != null) {

			logger.info("+++getAlbumItems from cache,url: " + url);
		} else {

			logger.info("+++getAlbumItems from http,url: " + url);
			alid = fetcher.getAlbumListItem(url);

			HashMap<String, Integer> tmpAlbumId = new HashMap<String, Integer>();
			if (alid != null) {

				albumItemsCache.putItem(url, alid);

			}

		}

		return alid;
	}

	public HotArtistListData getHotArtistList(int page, int size) {

		HotArtistListData hald = null;

		String url;
		if (page >= 0) {
			url = PLAZA_DATA_ARTISTLIST + "&" + PARAMS_PAGE_NO + "=" + page + "&" + PARAMS_PAGE_SIZE + "=" + size;
		} else {
			url = PLAZA_DATA_ARTISTLIST;
		}

		if (hotArtistListCache == null) {
			hotArtistListCache = new LruItemCache();
		}
		hald = (HotArtistListData) hotArtistListCache.getItem(url);
		if (hald != null) {

			logger.info("+++getHotArtistList from cache,url: " + url);
		} else {

			logger.info("+++getHotArtistList from http,url: " + url);
			hald = fetcher.getHotArtistList(url);

			if (hald != null) {

				hotArtistListCache.putItem(url, hald);

			}

		}

		return hald;
	}

	/**
	 * Paging parameters are added only to the local copy of url, and that extended string becomes
	 * the cache key.
	 */
	public HotArtistAlbumListData getHotArtistAlbumList(String url, int page, int size) {

		HotArtistAlbumListData haald = null;

		if (page >= 0) {
			url += "&" + PARAMS_PAGE_NO + "=" + page + "&" + PARAMS_PAGE_SIZE + "=" + size;
		}

		if (hotArtistAlbumCache == null) {
			hotArtistAlbumCache = new LruItemCache();
		}
		haald = (HotArtistAlbumListData) hotArtistAlbumCache.getItem(url);
		if (haald != null) {

			logger.info("+++getHotArtistAlbumList from cache,url: " + url);
		} else {

			logger.info("+++getHotArtistAlbumList from http,url: " + url);
			haald = fetcher.getHotArtistAlbumList(url);

			if (haald != null) {

				hotArtistAlbumCache.putItem(url, haald);

			}

		}

		return haald;
	}

	/**
	 * Returns null for an empty id. The id is inserted without URL encoding, so it must already be
	 * URL-safe.
	 */
	public HotArtistSongListData getHotArtistSongList(String id, int page, int size) {

		if (StringUtils.isEmpty(id)) {
			return null;
		}

		HotArtistSongListData hasld = null;

		String url = PLAZA_DATA_ARTIST_SONGLIST + "&" + PARAMS_ARTISTID + "=" + id;
		if (page >= 0) {
			url += "&" + PARAMS_PAGE_NO + "=" + page + "&" + PARAMS_PAGE_SIZE + "=" + size;
		}

		if (hotArtistSongCache == null) {
			hotArtistSongCache = new LruItemCache();
		}
		hasld = (HotArtistSongListData) hotArtistSongCache.getItem(url);
		if (hasld != null) {

			logger.info("+++getHotArtistSongList from cache,url: " + url);
		} else {

			logger.info("+++getHotArtistSongList from http,url: " + url);
			hasld = fetcher.getHotArtistSongList(url);

			if (hasld != null) {

				hotArtistSongCache.putItem(url, hasld);

			}

		}

		return hasld;
	}

	/**
	 * Clears the entries and drops the cache; getTopListSongs builds a new empty one on its next
	 * call.
	 */
	public static void clearTopListCache() {
		if (topListCache != null) {
			topListCache.clear();
			topListCache = null;
		}
	}

	/**
	 * Covers only the album list and album item caches. The new-song, official DIY and DIY item
	 * caches are not cleared by any method in this class.
	 */
	public static void clearAlbumCaches() {
		if (albumListCache != null) {
			albumListCache.clear();
			albumListCache = null;
		}

		if (albumItemsCache != null) {
			albumItemsCache.clear();
			albumItemsCache = null;
		}
	}

	/**
	 * Drops all three hot-artist caches: the list, the albums and the songs.
	 */
	public static void clearArtistCaches() {
		if (hotArtistListCache != null) {
			hotArtistListCache.clear();
			hotArtistListCache = null;
		}

		if (hotArtistAlbumCache != null) {
			hotArtistAlbumCache.clear();
			hotArtistAlbumCache = null;
		}

		if (hotArtistSongCache != null) {
			hotArtistSongCache.clear();
			hotArtistSongCache = null;
		}
	}
	
	
	//获取搜索图片地址
	public String getPhotoSearchLink(String title) {
		if (TextUtils.isEmpty(title)) {
			return null;
		}
		
		StringBuilder urlBuilder = new StringBuilder();

		urlBuilder.append(PHOTO_SEARCH);

		String post = URLEncoder.encode(title);
		urlBuilder.append("&query="+post);
		
		urlBuilder.append("&type=0");
		
		String photoPath = null;
		PhotoSearchResult result = fetcher.getRadioPersonalChannel(urlBuilder.toString());
		
		// Only the first attribute's value is used. A null result, a null or empty item list, or a
		// null first entry gives null.
		if((result != null) && (result.items != null) && (result.items.size() > 0)) {
			Attributes attrs = result.items.get(0);
			if(null != attrs) {
				photoPath = attrs.value;
			}
		}
		
		return photoPath;
	}

	/**
	 * Asks with type=1 and joins title and singer with a literal "$$": two dollar signs here,
	 * against three in getLyricLink.
	 */
	public String getPhotoLinkByQueryAndType(String title, String singername) {
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(singername)) {
			return null;
		}
		
		StringBuilder urlBuilder = new StringBuilder();

		urlBuilder.append(PHOTO_SEARCH);

		String post = URLEncoder.encode(title);
		urlBuilder.append("&query="+post);
		
		String post2 = URLEncoder.encode(singername);
		urlBuilder.append("$$"+post2);
		
		urlBuilder.append("&type=1");
		
		String photoPath = null;
		
		PhotoSearchResult result = fetcher.getRadioPersonalChannel(urlBuilder.toString());
		
		if((result != null) && (result.items != null) && (result.items.size() > 0)) {
			Attributes attrs = result.items.get(0);
			if(null != attrs) {
				photoPath = attrs.value;
			}
		}
		
		return photoPath;
	}
}
