/*
 * Fetches data over HTTP GET and turns each response body into a typed result object: lyric links,
 * search results and suggestions, song details, song lists, album and DIY lists, artist lists and
 * radio channel data. The constructor builds one DefaultHttpClient through
 * HttpUtils.HttpClientFactory and wraps it in a single HttpUtils.HttpHelper, which every fetch
 * method shares along with the stored Context. Each method follows the same path: skip the request
 * when the url is empty, build an HttpGet with the helper, run it through the helper's execute
 * with a new parser of the matching type and the "UTF-8" charset name, and cast the parsed object
 * to the method's return type. Failures inside that try are logged with their stack trace and end
 * in a null return, so callers must treat null as "no data". Beyond constructing the instance, no
 * call order is needed.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;

import com.ixderex.mp3.android.onlinedata.xml.parser.AlbumListItemParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.AlbumListParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.DiyAlbumItemParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.DiyAlbumListParser2;
import com.ixderex.mp3.android.onlinedata.xml.parser.HotArtistAlbumListParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.HotArtistListParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.HotArtistSongListParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.LyricLinksParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.NewSongListParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.PicListParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.RadioArtistChannelParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.RadioListParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.RadioPublicChannelParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.SearchResultDataParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.SearchSuggestionDataParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.SongDetailParser;
import com.ixderex.mp3.android.onlinedata.xml.parser.TopListSongParser;
import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListData;
import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListItemData;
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
import com.ixderex.mp3.android.utils.HttpUtils;
import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.StringUtils;
import com.ixderex.mp3.android.utils.network.exception.ParseException2;
import com.ixderex.mp3.android.utils.network.exception.RequestException;
import com.ixderex.mp3.android.utils.network.exception.ServerException;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Package-private and final, so only classes in this package can create it and no subclass can
 * override the fetch methods; each instance owns its own HTTP client and helper.
 */
final class OnlineDataManager {

	/**
	 * Every fetch method writes its failures here with the stack trace, as "+++", a method label
	 * and the requested url.
	 */
	private Mp3Logger logger = Mp3Logger.getLogger("OnlineDataManager");

	/**
	 * http client
	 */
	private final DefaultHttpClient httpClient;
	
	/**
	 * Http请求助手类
	 */
	private HttpUtils.HttpHelper requestHelper;

	/**
	 * 应用Context
	 */
	Context context;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public OnlineDataManager(Context context) {
		this.httpClient = HttpUtils.HttpClientFactory.createHttpClient();
		// Stored exactly as given, with no null check, and passed as the first argument of every
		// execute call below.
		this.context = context;
		// The helper wraps the client just created, so the httpClient field and the helper refer
		// to the same client; every fetch method builds its request and runs it through this
		// helper.
		this.requestHelper = new HttpUtils.HttpHelper(httpClient, "1");
	}
	
    /**
     * 获取歌词链接列表
     * 
     * @param url
     * @return
     */
    public final Folder getLyricLinks(String url) {
        // Stays null unless execute returns and the cast to Folder succeeds; null is what the
        // caller gets for an empty url and for every caught failure alike.
        Folder lyricFolder = null;
        // When StringUtils.isEmpty reports the url empty, no request is built, nothing is logged
        // and null is returned straight away.
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            // createGet is called outside the try, so anything it throws is not caught or logged
            // here and reaches the caller instead of turning into null.
            HttpGet request = requestHelper.createGet(url);
            try {
                // A new LyricLinksParser is made for each call, so no parser state carries over
                // from one request to the next; the cast happens inside the try, so a result of
                // another type raises ClassCastException, which the last handler catches.
                lyricFolder = (Folder) requestHelper.execute(context, request, new LyricLinksParser(),
                        "UTF-8");
            } catch (RequestException e) {
                // All five handlers do the same thing; the catch for Exception must stay last,
                // because a catch for a supertype placed before one of its subtypes does not
                // compile.
                logger.errorWithTrace("+++getLyricLinks by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getLyricLinks by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getLyricLinks by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getLyricLinks by url = " + url, e);
            } catch (Exception e) {
                // Also catches runtime exceptions, such as a failed cast or an exception thrown by
                // the parser, so none of them reach the caller from inside the try.
                logger.errorWithTrace("+++getLyricLinks by url = " + url, e);
            }
        }
        // For example, getLyricLinks("") returns null without touching the network, and a request
        // that fails with IOException is logged once and also returns null.
        return lyricFolder;
    }
    
    
    /**
     * 搜索请求
     * 
     * @param url
     * @param needCache
     * @return
     */
    public final SearchResultData getSearchResult(String url, boolean needCache) {
        // Null unless execute completes and the cast to SearchResultData succeeds.
        SearchResultData result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            // The parser is built before the try, with needCache handed to its constructor; unlike
            // most methods here, an exception from this constructor is not caught and reaches the
            // caller.
            SearchResultDataParser parser = new SearchResultDataParser(needCache);
            try {
                // Same shared helper, context and "UTF-8" argument as the other methods; only the
                // parser and the cast type differ.
                result = (SearchResultData) requestHelper.execute(context, request, parser,
                        "UTF-8");
            } catch (RequestException e) {
                // Logged with the same "getSearchResult" label that getSearchResultData uses, so
                // only the url tells the two apart in the log.
                logger.errorWithTrace("+++getSearchResult by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getSearchResult by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getSearchResult by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getSearchResult by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getSearchResult by url = " + url, e);
            }
        }
        // Null for an empty url or any caught failure; otherwise the parsed search result.
        return result;
    }
     
    /**
     * 取得歌曲详细信息
     * 
     * @param url
     * @return
     */
    public final SongDetail getSongDetail(String url) {
        SongDetail result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            // Logged at info before the request runs, so successful requests also leave a trace;
            // when the request fails, the url appears a second time in the error entry.
            logger.info("song detail request:" + url);
            try {
                // A new SongDetailParser per call; the cast to SongDetail is inside the try, so a
                // mismatch ends in null.
                result = (SongDetail) requestHelper.execute(context, request, new SongDetailParser(),
                        "UTF-8");
            } catch (RequestException e) {
                logger.errorWithTrace("+++getSongDetail by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getSongDetail by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getSongDetail by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getSongDetail by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getSongDetail by url = " + url, e);
            }
        }
        // Null for an empty url or any caught failure.
        return result;
    }

    /**
     * 取新歌榜
     * 
     * @param url
     * @return
     */
    public final NewSongListData getNewSongList(String url) {
        NewSongListData result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            try {
                // The parser is created inside the try, so an exception from its constructor is
                // caught, logged and turned into null, unlike getSearchResult.
                NewSongListParser parser = new NewSongListParser();
                // The object returned by execute is cast to NewSongListData here.
                result = (NewSongListData) requestHelper.execute(context, request, parser,
                        "UTF-8");
            } catch (RequestException e) {
                // This label reads "getTopList", the same text getTopListSongs logs, so only the
                // url separates the two methods' entries.
                logger.errorWithTrace("+++getTopList by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getTopList by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getTopList by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getTopList by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getTopList by url = " + url, e);
            }
        }
        // Null for an empty url or any caught failure.
        return result;
    }

    /**
     * 取得排行榜歌曲列表
     * 
     * @param url
     * @return
     */
    public final TopListSongsData getTopListSongs(String url) {
        TopListSongsData result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            try {
                // TopListSongParser builds the object that is cast to TopListSongsData on the next
                // line.
                TopListSongParser parser = new TopListSongParser();
                result = (TopListSongsData) requestHelper.execute(context, request, parser,
                        "UTF-8");
            } catch (RequestException e) {
                // Same "getTopList" label as getNewSongList.
                logger.errorWithTrace("+++getTopList by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getTopList by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getTopList by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getTopList by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getTopList by url = " + url, e);
            }
        }
        // Null for an empty url or any caught failure.
        return result;
    }

    /**
     * 取得官方DIY专辑列表
     * 
     * @param url
     * @return
     */
    public final OfficialDiyListData getOfficialDiyList(String url) {
        OfficialDiyListData result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            try {
                // DiyAlbumListParser2 produces the object that is cast to OfficialDiyListData.
                DiyAlbumListParser2 parser = new DiyAlbumListParser2();
                result = (OfficialDiyListData) requestHelper.execute(context, request, parser,
                        "UTF-8");
            } catch (RequestException e) {
                // The "getDiyalbumList" label here is shared with getAlbumList, getAlbumListItem,
                // getHotArtistList, getHotArtistAlbumList and getHotArtistSongList, six methods in
                // all, so searching the log by this label alone matches all of them.
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            }
        }
        // Null for an empty url or any caught failure.
        return result;
    }

    /**
     * 取得官方DIY专辑列表项
     * 
     * @param url
     * @return
     */
    public final OfficialDiyListItemData getOfficialDiyListItem(String url) {
        OfficialDiyListItemData result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            try {
                // DiyAlbumItemParser produces the object that is cast to OfficialDiyListItemData.
                DiyAlbumItemParser parser = new DiyAlbumItemParser();
                result = (OfficialDiyListItemData) requestHelper.execute(context, request, parser,
                        "UTF-8");
            } catch (RequestException e) {
                // Label "getDiyalbumItem" is used only by this method.
                logger.errorWithTrace("+++getDiyalbumItem by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getDiyalbumItem by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getDiyalbumItem by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getDiyalbumItem by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getDiyalbumItem by url = " + url, e);
            }
        }
        // Null for an empty url or any caught failure.
        return result;
    }

    /**
     * 取得专辑列表
     * 
     * @param url
     * @return
     */
    public final AlbumListData getAlbumList(String url) {
        AlbumListData result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            try {
                // AlbumListParser produces the object that is cast to AlbumListData.
                AlbumListParser parser = new AlbumListParser();
                result = (AlbumListData) requestHelper.execute(context, request, parser,
                        "UTF-8");
            } catch (RequestException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            }
        }
        // Null for an empty url or any caught failure.
        return result;
    }

    /**
     * 取得专辑列表项
     * 
     * @param url
     * @return
     */
    public final AlbumListItemData getAlbumListItem(String url) {
        AlbumListItemData result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            try {
                // AlbumListItemParser produces the object that is cast to AlbumListItemData.
                AlbumListItemParser parser = new AlbumListItemParser();
                result = (AlbumListItemData) requestHelper.execute(context, request, parser,
                        "UTF-8");
            } catch (RequestException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            }
        }
        // Null for an empty url or any caught failure.
        return result;
    }

    /**
     * 取得当前热门艺人列表
     * 
     * @param url
     * @return
     */
    public final HotArtistListData getHotArtistList(String url) {
        HotArtistListData result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            try {
                // HotArtistListParser produces the object that is cast to HotArtistListData.
                HotArtistListParser parser = new HotArtistListParser();
                result = (HotArtistListData) requestHelper.execute(context, request, parser,
                        "UTF-8");
            } catch (RequestException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            }
        }
        // Null for an empty url or any caught failure.
        return result;

    }
   

    /**
     * 取得艺人详情中的专辑列表
     * 
     * @param url
     * @return
     */
    public final HotArtistAlbumListData getHotArtistAlbumList(String url) {
        HotArtistAlbumListData result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            try {
                // HotArtistAlbumListParser produces the object that is cast to
                // HotArtistAlbumListData.
                HotArtistAlbumListParser parser = new HotArtistAlbumListParser();
                result = (HotArtistAlbumListData) requestHelper.execute(context, request, parser,
                        "UTF-8");
            } catch (RequestException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            }
            // Runs after the try whether it succeeded or a handler ran, but only for a non-empty
            // url; it logs the result's string form, or "null" after a failure, at info level.
            logger.info("content . haald=" + result);
        }
        // Null for an empty url or any caught failure.
        return result;
    }
    
    /**
     * 取得热门艺人歌曲列表
     * 
     * @param url
     * @return
     */
    public final HotArtistSongListData getHotArtistSongList(String url) {
        HotArtistSongListData result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            try {
                // HotArtistSongListParser produces the object that is cast to
                // HotArtistSongListData.
                HotArtistSongListParser parser = new HotArtistSongListParser();
                result = (HotArtistSongListData) requestHelper.execute(context, request, parser,
                        "UTF-8");
            } catch (RequestException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getDiyalbumList by url = " + url, e);
            }
        }
        // Null for an empty url or any caught failure.
        return result;
    }

    
    /**
     * 取得电台列表
     * 
     * @param url
     * @return
     */    
    public final RadioListData getRadioList(String url) {
        RadioListData result = null;
        if (!StringUtils.isEmpty(url) && requestHelper != null) {
            HttpGet request = requestHelper.createGet(url);
            try {
                // RadioListParser produces the object that is cast to RadioListData.
                RadioListParser parser = new RadioListParser();
                result = (RadioListData) requestHelper.execute(context, request, parser,
                        "UTF-8");
            } catch (RequestException e) {
                logger.errorWithTrace("+++getRadioList by url = " + url, e);
            } catch (ParseException2 e) {
                logger.errorWithTrace("+++getRadioList by url = " + url, e);
            } catch (ServerException e) {
                logger.errorWithTrace("+++getRadioList by url = " + url, e);
            } catch (IOException e) {
                logger.errorWithTrace("+++getRadioList by url = " + url, e);
            } catch (Exception e) {
                logger.errorWithTrace("+++getRadioList by url = " + url, e);
            }
        }        
        // Null for an empty url or any caught failure.
        return result;        
    }

    /**
     * 公共频道详细内容
     * 
     * @param url
     * @return
     */        
   public final RadioPublicChannelData getRadioPublicChannel(String url) {
       RadioPublicChannelData result = null;
       if (!StringUtils.isEmpty(url) && requestHelper != null) {
           HttpGet request = requestHelper.createGet(url);
           try {
               // RadioPublicChannelParser produces the object that is cast to
               // RadioPublicChannelData.
               RadioPublicChannelParser parser = new RadioPublicChannelParser();
               result = (RadioPublicChannelData) requestHelper.execute(context, request, parser,
                   "UTF-8");
           } catch (RequestException e) {
               logger.errorWithTrace("+++getRadioPublicChannel by url = " + url, e);
           } catch (ParseException2 e) {
               logger.errorWithTrace("+++getRadioPublicChannel by url = " + url, e);
           } catch (ServerException e) {
               logger.errorWithTrace("+++getRadioPublicChannel by url = " + url, e);
           } catch (IOException e) {
               logger.errorWithTrace("+++getRadioPublicChannel by url = " + url, e);
           } catch (Exception e) {
               logger.errorWithTrace("+++getRadioPublicChannel by url = " + url, e);
           }
       }        
       // Null for an empty url or any caught failure.
       return result;        
   }
   
   /**
    * 艺人电台
    * 
    * @param url
    * @return
    */        
  public final RadioArtistChannelData getRadioArtistChannel(String url) {
      RadioArtistChannelData result = null;
      if (!StringUtils.isEmpty(url) && requestHelper != null) {
          HttpGet request = requestHelper.createGet(url);
          try {
              // RadioArtistChannelParser produces the object that is cast to
              // RadioArtistChannelData.
              RadioArtistChannelParser parser = new RadioArtistChannelParser();
              result = (RadioArtistChannelData) requestHelper.execute(context, request, parser,
                  "UTF-8");
          } catch (RequestException e) {
              logger.errorWithTrace("+++getRadioArtistChannel by url = " + url, e);
          } catch (ParseException2 e) {
              logger.errorWithTrace("+++getRadioArtistChannel by url = " + url, e);
          } catch (ServerException e) {
              logger.errorWithTrace("+++getRadioArtistChannel by url = " + url, e);
          } catch (IOException e) {
              logger.errorWithTrace("+++getRadioArtistChannel by url = " + url, e);
          } catch (Exception e) {
              logger.errorWithTrace("+++getRadioArtistChannel by url = " + url, e);
          }
      }        
      // Null for an empty url or any caught failure.
      return result;        
  }
  
  /**
   * 取得搜索建议列表
   * @param url
   * @return
   */
	 public final StringList getSearchResultData(String url) {
		 StringList result = null;
	        if (!StringUtils.isEmpty(url) && requestHelper != null) {
	            HttpGet request = requestHelper.createGet(url);
	            // Built before the try, as in getSearchResult, so an exception from this
	            // constructor is not caught here.
	            SearchSuggestionDataParser parser = new SearchSuggestionDataParser();
	            try {
	            	// The parsed object is cast to StringList; a different type ends in
	            	// ClassCastException, caught by the last handler.
	            	result = (StringList) requestHelper.execute(context, request, parser,
	                        "UTF-8");
	            } catch (RequestException e) {
	                // Uses the "getSearchResult" label, the same one getSearchResult logs.
	                logger.errorWithTrace("+++getSearchResult by url = " + url, e);
	            } catch (ParseException2 e) {
	                logger.errorWithTrace("+++getSearchResult by url = " + url, e);
	            } catch (ServerException e) {
	                logger.errorWithTrace("+++getSearchResult by url = " + url, e);
	            } catch (IOException e) {
	                logger.errorWithTrace("+++getSearchResult by url = " + url, e);
	            } catch (Exception e) {
	                logger.errorWithTrace("+++getSearchResult by url = " + url, e);
	            }
	        }
	        // Null for an empty url or any caught failure.
	        return result;
	 }
	 
	 /**
	  * Sends a GET for the url, parses the body with a new PicListParser and casts the result to
	  * PhotoSearchResult; it returns null for an empty url or any caught failure, with the same
	  * handling as the other fetch methods.
	  */
	 public final PhotoSearchResult getRadioPersonalChannel(String url) {
		 PhotoSearchResult result = null;
	        if (!StringUtils.isEmpty(url) && requestHelper != null) {
	            HttpGet request = requestHelper.createGet(url);
	            try {
	            	PicListParser parser = new PicListParser();
	            	// Cast inside the try, so a parser result of another type is caught by the
	            	// Exception handler and yields null.
	            	result = (PhotoSearchResult) requestHelper.execute(context, request, parser,
	                        "UTF-8");
	            } catch (RequestException e) {
	                logger.errorWithTrace("+++getRadioPersonalChannel by url = " + url, e);
	            } catch (ParseException2 e) {
	                logger.errorWithTrace("+++getRadioPersonalChannel by url = " + url, e);
	            } catch (ServerException e) {
	                logger.errorWithTrace("+++getRadioPersonalChannel by url = " + url, e);
	            } catch (IOException e) {
	                logger.errorWithTrace("+++getRadioPersonalChannel by url = " + url, e);
	            } catch (Exception e) {
	                logger.errorWithTrace("+++getRadioPersonalChannel by url = " + url, e);
	            }
	        }
	        // Null for an empty url or any caught failure.
	        return result;
	 }
}
