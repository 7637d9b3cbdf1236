/*
 * Builds and sends usage log URLs on top of UrlLogger's base parameters. Device, install, account
 * and search-result logs go straight to sendUrlAsync, while lyric logs follow a tracked lifecycle.
 * addPendingLog returns an id; clearPendingLog and setPendingResult update the entry with that id,
 * completePendingLog turns it into a finished URL in pendingLogs, and sendPendingLog sends and
 * removes it. One entry is tracked at a time, calls with any other id are ignored, and both
 * singletons keep the first Context passed to getInstance.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;
import android.util.Log;

import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.MusicGroup;
import com.ixderex.mp3.android.utils.NetworkUtils;
import com.ixderex.mp3.android.utils.StringUtils;

import java.util.HashMap;

public class OnlineDataLogger
{
  /**
   * Gates the Log.d call in sendPendingLog.
   */
  static final boolean debug = Mp3Logger.isLogEnabled();
  public static final String hasResultKey = "hasresult";
  private static OnlineDataLogger instance;
  private static final Mp3Logger logger = Mp3Logger.getLogger("OnlineDataLog");
  private static final String logTag = "OnlineDataLog";
  /**
   * Cap on finished lyric URLs waiting in pendingLogs; completePendingLog stores no more once 10
   * are held.
   */
  private static final int maxPendingLogs = 10;
  private static String typePrefix = "type=";
  private static UrlLogger urlLogger;
  static Context context;
  boolean enabled;
  // finished log urls waiting to be sent, keyed by entry id
  private HashMap pendingLogs;
  /**
   * The one lyric entry in progress; addPendingLog replaces it, and completePendingLog clears it
   * once its URL is stored.
   */
  private LyricActionState pendingEntry = null;

  private OnlineDataLogger(Context paramContext)
  {
    context = paramContext;
    urlLogger = UrlLogger.getInstance(paramContext);
  }

  /**
   * Parameters for the device log: action code 0 plus OS version, carrier, network, channel and
   * first-launch flag. Building the fl value also creates the first-launch marker file, so
   * sendInstallLog called after this finds no first launch.
   */
  private String buildDeviceParams()
  {
    String str1 = UrlLogger.buildActionParam(0);
    String str2 = UrlLogger.buildVersionParam();
    String str3 = UrlLogger.buildCarrierParam();
    String str4 = UrlLogger.buildNetworkParam();
    String str5 = UrlLogger.buildMcParam();
    String str6 = UrlLogger.buildFirstLaunchParam();
    return "&" + str1 + "&" + str2 + "&" + str3 + "&" + str4 + "&" + str5 + "&" + str6;
  }

  private String buildHasResultParam(boolean paramBoolean)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(hasResultKey);
    localStringBuilder.append("=");
    if (paramBoolean)
    {
      localStringBuilder.append(1);
      return localStringBuilder.toString();
    }
    localStringBuilder.append(0);
    return localStringBuilder.toString();
  }

  /**
   * Builds the lyric log's fields under action code 3. The field names do not line up one to one:
   * suid comes from elapsedTime, singer from songTitle, title from artistName and album from
   * lyricTitle, which addPendingLog filled from the item's songId, singer, title and album. ct is
   * downloadSeconds clamped by buildCtParam, and st is empty when stateTime is negative.
   */
  private String buildLogParams(LyricActionState paramLyricActionState)
  {
    if (paramLyricActionState == null)
      return "";
    String str1 = UrlLogger.buildActionParam(3);
    String str2 = UrlLogger.buildSuidParam(Long.toString(paramLyricActionState.elapsedTime));
    String str3 = UrlLogger.buildSvsParam(paramLyricActionState.lyricUrl);
    String str4 = UrlLogger.buildSingerParam(paramLyricActionState.songTitle);
    String str5 = UrlLogger.buildTitleParam(paramLyricActionState.artistName);
    String str6 = UrlLogger.buildAlbumParam(paramLyricActionState.lyricTitle);
    String str7 = UrlLogger.buildSParam();
    String str8 = UrlLogger.buildCtParam(paramLyricActionState.downloadSeconds);
    String str9 = UrlLogger.buildFromParam(paramLyricActionState.lyricSource);
    String str10 = UrlLogger.buildFrom2Param(paramLyricActionState.lyricKey);
    String str11 = UrlLogger.buildStParam(paramLyricActionState.stateTime);
    return "&" + str1 + "&" + str2 + "&" + str3 + "&" + str4 + "&" + str5 + "&" + str6 + "&" + str7 + "&" + str8 + "&" + str9 + "&" + str10 + "&" + str11;
  }

  /**
   * Created lazily under the class lock; Context arguments after the first are ignored.
   */
  public static synchronized OnlineDataLogger getInstance(Context paramContext)
  {
    if (instance == null)
    {
      instance = new OnlineDataLogger(paramContext);
    }
    return instance;
  }

  /**
   * Returns -1 for a null item, otherwise the new entry's instanceId, which later calls must pass
   * back. A missing from2 is replaced by a fixed default label.
   */
  public long addPendingLog(MusicGroup.MusicItem paramMusicItem)
  {
    if (paramMusicItem == null)
      return -1L;
    LyricActionState localLyricActionState = new LyricActionState();
    localLyricActionState.elapsedTime = paramMusicItem.songId;
    localLyricActionState.lyricUrl = paramMusicItem.svs;
    localLyricActionState.songTitle = paramMusicItem.singer;
    localLyricActionState.lyricTitle = paramMusicItem.album;
    localLyricActionState.artistName = paramMusicItem.title;
    localLyricActionState.lyricSource = paramMusicItem.from;
    localLyricActionState.lyricKey = paramMusicItem.from2 == null ? "其它" : paramMusicItem.from2;
    this.pendingEntry = localLyricActionState;
    return localLyricActionState.instanceId;
  }

  /**
   * Calls beginLyricConnect on the tracked entry when the id matches; any other id does nothing.
   */
  public void clearPendingLog(long paramLong)
  {
    if ((this.pendingEntry != null) && (paramLong == this.pendingEntry.instanceId))
      this.pendingEntry.beginLyricConnect();
  }

  public void completePendingLog(long paramLong, boolean paramBoolean)
  {
    if ((this.pendingEntry == null) || (paramLong != this.pendingEntry.instanceId))
      return;
    this.pendingEntry.endLyricAction(paramBoolean);
    if (this.pendingLogs == null)
      this.pendingLogs = new HashMap();
    // With 10 URLs already waiting, the entry is ended but not stored, and it stays as
    // pendingEntry.
    if (this.pendingLogs.size() >= maxPendingLogs)
      return;
    String str = buildLogParams(this.pendingEntry);
    // The stored URL is UrlLogger's base parameters followed by the lyric fields, keyed by the id
    // that sendPendingLog later receives.
    if (!StringUtils.isEmpty(str))
    {
      String str2 = urlLogger.buildUrlParams();
      this.pendingLogs.put(Long.valueOf(paramLong), str2 + str);
      this.pendingEntry = null;
      return;
    }
  }

  public void sendAccountLog(int paramInt)
  {
    // The login type is appended after the base parameters without URL encoding.
    String accountParams = "&action=account&logintype=" + paramInt;
    String str2 = urlLogger.buildUrlParams();
    urlLogger.sendUrlAsync(str2 + accountParams);
  }

  public void sendDeviceLog()
  {
    String params = urlLogger.buildUrlParams() + buildDeviceParams();
    urlLogger.sendUrlAsync(params);
  }

  public void sendInstallLog()
  {
    // Runs only while the first-launch marker is absent; with no network the URL is written to the
    // log database through saveUrlToDb instead of being sent.
    if (UrlLogger.isFirstLaunch())
    {
      String params = urlLogger.buildUrlParams() + "&action=install";
      if (NetworkUtils.isNetworkAvailable(context))
      {
        urlLogger.sendUrlAsync(params);
        return;
      }
      else
      {
        urlLogger.saveUrlToDb(params);
        return;
      }
    }
  }

  public void sendPendingLog(long paramLong)
  {
    if (debug)
      Log.d("LogController", "++++sendLyricLog,lyricId;" + paramLong);
    if (this.pendingLogs == null || this.pendingLogs.size() == 0)
    {
      return;
    }
    // The long id is boxed to Long, matching the keys put by completePendingLog.
    String pendingLog = (String)this.pendingLogs.get(paramLong);
    if (!StringUtils.isEmpty(pendingLog))
    {
      urlLogger.sendUrlAsync(pendingLog);
      // Removed as soon as the send thread starts, so a failed send is not retried from here.
      this.pendingLogs.remove(Long.valueOf(paramLong));
    }
  }

  public void sendResultLog(Context paramContext, boolean paramBoolean)
  {
    String params = urlLogger.buildUrlParams() + buildResultParam(paramBoolean);
    urlLogger.sendUrlAsync(params);
  }

  /**
   * Calls updateLyricDownload on the tracked entry when the id matches.
   */
  public void setPendingResult(long paramLong, boolean paramBoolean)
  {
    if ((this.pendingEntry == null) || (paramLong != this.pendingEntry.instanceId))
      return;
    this.pendingEntry.updateLyricDownload(paramBoolean);
  }

  /**
   * Action code 8 followed by hasresult=1 or hasresult=0.
   */
  private String buildResultParam(boolean paramBoolean)
  {
    String str = UrlLogger.buildActionParam(8);
    return "&" + str + "&" + buildHasResultParam(paramBoolean);
  }
}
