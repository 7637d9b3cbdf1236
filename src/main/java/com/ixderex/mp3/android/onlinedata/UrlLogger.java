/*
 * Assembles tracking URLs from device, network and channel details and sends each by HTTP GET on a
 * new UrlSendThread, or through saveUrlToDb stores a Signer-encoded copy in the log database.
 * buildUrlParams gives the common prefix that the OnlineDataLogger senders extend with their own
 * parameters, and the static helpers URL-encode single key=value pairs through joinParam. The
 * singleton keeps the first Context and shares it, along with the HTTP client, through static
 * fields that UrlSendThread reads and replaces.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ixderex.mp3.android.utils.ChannelManager;
import com.ixderex.mp3.android.utils.HttpUtils;
import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.StringUtils;
import com.ixderex.mp3.android.utils.crypto.Signer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class UrlLogger
{
  private static final boolean debug = Mp3Logger.isLogEnabled();
  /**
   * Shared with UrlSendThread, which replaces it with a client from the factory before each send.
   */
  static DefaultHttpClient httpClient;
  private static UrlLogger instance;
  /**
   * Looked up once, on the first buildUrlParams call that finds it empty.
   */
  private String deviceModel = "";
  private DeviceInfo deviceInfo;
  private String album = "";
  private String from = "";
  private String singer = "";
  private String suid = "";
  private String svs = "";
  private String title = "";
  static Context context;
  /**
   * Device id with its kind prefix, built on the first buildUrlParams call and reused afterwards.
   */
  private String userId = "";
  public int state = -1;

  private long lastSendTime = 0L;

  private long lastTime = -1L;
  private int logCount = -1;
  /**
   * Sent as pid in every base URL.
   */
  private int pid = 121;

  private UrlLogger(Context paramContext)
  {
    context = paramContext;
    this.deviceInfo = new DeviceInfo(paramContext);
    httpClient = HttpUtils.HttpClientFactory.getHttpClient(paramContext);
  }

  /**
   * Codes 0 to 10 map to start, play, dl, lrc, img, af, cf, setting, search, share and install. Any other
   * code yields "action=" with an empty value.
   */
  public static String buildActionParam(int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    String str = "";
    if (paramInt == 0)
      str = "start";
    else if (paramInt == 1)
      str = "play";
    else if (paramInt == 2)
      str = "dl";
    else if (paramInt == 3)
      str = "lrc";
    else if (paramInt == 4)
      str = "img";
    else if (paramInt == 5)
      str = "af";
    else if (paramInt == 6)
      str = "cf";
    else if (7 == paramInt)
      str = "setting";
    else if (8 == paramInt)
      str = "search";
    else if (9 == paramInt)
      str = "share";
    else if (10 == paramInt)
      str = "install";
    localStringBuilder.append("action");
    localStringBuilder.append("=");
    localStringBuilder.append(str);
    return localStringBuilder.toString();
  }

  public static String buildAlbumParam(String albumName)
  {
    if (StringUtils.isEmpty(albumName))
      return joinParam("album", "");
    return joinParam("album", albumName);
  }

  public static String buildCarrierParam()
  {
    return joinParam("carrier", "");
  }

  /**
   * Clamps to 0..30000. Example: 45000 gives ct=30000 and -5 gives ct=0.
   */
  public static String buildCtParam(long duration)
  {
    long millis = duration;
    if (duration < 0L)
      millis = 0L;
    else if (duration > 30000L)
      millis = 30000L;
    return joinParam("ct", "" + millis);
  }

  /**
   * On first launch this writes fl=1 and creates the marker file that isFirstLaunch checks, so
   * later calls report 0 once the file exists; if creating it fails, the next call reports 1
   * again.
   */
  public static String buildFirstLaunchParam()
  {
    boolean isFirstLaunch = isFirstLaunch();
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("fl");
    localStringBuilder.append("=");
    if (isFirstLaunch)
    {
      localStringBuilder.append("1");
      try
      {
        // Same path expression as isFirstLaunch; the two must match, or the flag never clears.
        String str = context.getFilesDir() + "first_launch";
        new File(str).createNewFile();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      localStringBuilder.append("0");
    }
    return localStringBuilder.toString();
  }

  public static String buildFrom2Param(String from2Value)
  {
    if (StringUtils.isEmpty(from2Value))
      return joinParam("from2", "");
    return joinParam("from2", from2Value);
  }

  public static String buildFromParam(String fromValue)
  {
    if (StringUtils.isEmpty(fromValue))
      return joinParam("from", "");
    return joinParam("from", fromValue);
  }

  public static String buildMcParam()
  {
    return joinParam("mc", ChannelManager.getInstance(context).getChannel());
  }

  /**
   * Yields ns=2 for wifi, 1 for mobile, and 0 for any other type or when there is no active
   * network. Example: a wifi network sets 2, fails the mobile test and returns ns=2.
   */
  public static String buildNetworkParam()
  {
    int i = 0;
    // getActiveNetworkInfo returns null when no connection is active.
    NetworkInfo localNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
    if (localNetworkInfo != null)
    {
      if ("wifi".equalsIgnoreCase(localNetworkInfo.getTypeName()))
        i = 2;
    }
    else
      return "ns=" + i;
    if ("mobile".equalsIgnoreCase(localNetworkInfo.getTypeName()))
    {
      i = 1;
      return "ns=" + i;
    }
    return "ns=" + i;
  }

  public static String buildSParam()
  {
    return joinParam("s", "1");
  }

  public static String buildSingerParam(String singerValue)
  {
    if (StringUtils.isEmpty(singerValue))
      return joinParam("singer", "");
    return joinParam("singer", singerValue);
  }

  /**
   * A negative time gives an empty value, st=.
   */
  public static String buildStParam(long timeValue)
  {
    Object localObject = "";
    if (timeValue >= 0L)
      localObject = Long.toString(timeValue);
    return joinParam("st", (String)localObject);
  }

  public static String buildSuidParam(String paramString)
  {
    if (StringUtils.isEmpty(paramString))
      return joinParam("suid", "");
    return joinParam("suid", paramString);
  }

  public static String buildSvsParam(String svsValue)
  {
    if (StringUtils.isEmpty(svsValue))
      return joinParam("svs", "");
    return joinParam("svs", svsValue);
  }

  public static String buildTitleParam(String titleValue)
  {
    if (StringUtils.isEmpty(titleValue))
      return joinParam("title", "");
    return joinParam("title", titleValue);
  }

  public static String buildVersionParam()
  {
    return joinParam("sv", DeviceInfo.getOsVersion());
  }

  /**
   * True while the marker file is absent.
   */
  public static boolean isFirstLaunch()
  {
    String filePath = context.getFilesDir() + "first_launch";
    return !new File(filePath).exists();
  }

  /**
   * Encodes as UTF-8, so singer and a b give singer=a+b; a null value is sent as the text null.
   * Java always supports UTF-8, so the raw-value fallback does not normally run.
   */
  private static String joinParam(String key, String paramValue)
  {
    try
    {
      return key + "=" + URLEncoder.encode(String.valueOf(paramValue), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return key + "=" + paramValue;
    }
  }

  public static synchronized UrlLogger getInstance(Context paramContext)
  {
    if (instance == null)
    {
      instance = new UrlLogger(paramContext);
    }
    return instance;
  }

  /**
   * Executes a GET on the given client. Returns true for an empty URL, where nothing is sent, or
   * for any response whatever its status code; returns false after aborting the request when
   * executing it throws.
   */
  public static boolean sendUrl(DefaultHttpClient httpClient, String url)
  {
    boolean result = true;
    if (!StringUtils.isEmpty(url))
    {
      // Spaces are escaped because HttpGet's URI parsing rejects raw spaces.
      HttpGet httpGet = new HttpGet(url.replace(" ", "%20"));
      try
      {
        HttpResponse response = httpClient.execute(httpGet);
        int i = response.getStatusLine().getStatusCode();
        HttpEntity entity = response.getEntity();
        // Consuming the entity releases the connection back to the client for reuse.
        if (entity != null)
          entity.consumeContent();
        if (debug)
          Log.d("LogController", "+++sendUrl,statuscode:" + i + ",url:" + url);
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        if (debug)
          Log.d("LogController", "+++Arg exception trying to execute request for  : " + localIllegalArgumentException);
        httpGet.abort();
        result = false;
      }
      catch (IOException localIOException)
      {
        if (debug)
          Log.d("LogController", "IOException trying to execute request for " + localIOException);
        httpGet.abort();
        result = false;
      }
      catch (Exception localException)
      {
        if (debug)
          Log.d("LogController", "Exception trying to execute request for " + localException);
        httpGet.abort();
        result = false;
      }
    }
    return result;
  }

  /**
   * Base URL order: fixed endpoint, pid, type=2, mc (channel), mcs (channel encoded by Signer),
   * mod=android, uid, dm and ns, joined by &. Callers append their own parameters starting with &.
   */
  public final String buildUrlParams()
  {
    StringBuilder localStringBuilder1 = new StringBuilder();
    String str1 = "http://nsclick.example/v.gif?";
    localStringBuilder1.append(str1);
    String str2 = "pid=" + this.pid;
    localStringBuilder1.append(str2).append("&");
    String str3 = buildMcParam();
    String str4 = ChannelManager.getInstance(context).getChannel();
    String str5 = joinParam("mcs", Signer.encode("YOUR_ENCODE_KEY", str4));
    String str6 = "type=2&" + str3 + "&" + str5;
    localStringBuilder1.append(str6).append("&");
    String str7 = joinParam("mod", "android");
    localStringBuilder1.append(str7).append("&");
    if (StringUtils.isEmpty(this.userId))
    {
      String str9 = this.deviceInfo.getPhoneType();
      String str10 = this.deviceInfo.getDeviceId();
      // the device id is prefixed with its kind
      StringBuilder localStringBuilder3 = new StringBuilder();
      if (str9.equalsIgnoreCase("GSM"))
      {
        localStringBuilder3.append("[");
        localStringBuilder3.append("IMEI");
        localStringBuilder3.append("]");
      }
      else if (str9.equalsIgnoreCase("CDMA"))
      {
        localStringBuilder3.append("[");
        localStringBuilder3.append("MEID");
        localStringBuilder3.append("]");
      }
      // Other phone types leave the id without a prefix.
      this.userId = localStringBuilder3.append(str10).toString();
    }
    // uid is appended without joinParam, so its value is not URL-encoded.
    String str8 = "uid=" + this.userId;
    localStringBuilder1.append(str8).append("&");
    if ((this.deviceModel == null) || (this.deviceModel.length() == 0))
      this.deviceModel = DeviceInfo.getModel();
    String str11 = joinParam("dm", this.deviceModel);
    localStringBuilder1.append(str11).append("&");
    return localStringBuilder1.toString() + buildNetworkParam();
  }

  public final void sendUrlAsync(String url)
  {
    // Starts one new thread per URL; the send result is discarded and nothing retries it.
    new UrlSendThread(this, url).start();
  }

  /**
   * Returns false only when logCount is 20 or more. An empty URL returns true without writing
   * anything. The URL is stored encoded through Signer under the action for code 9.
   */
  public final boolean saveUrlToDb(String logUrl)
  {
    if (StringUtils.isEmpty(logUrl))
      return true;
    String str2 = buildActionParam(9);
    if (StringUtils.isEmpty(str2))
    {
      return true;
    }
    else
    {
      if (debug)
        Log.d("LogController", "+++writeUrltoDb..");
      if (this.logCount >= 20)
        return false;
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("log_data", Signer.encode("YOUR_ENCODE_KEY", logUrl));
      localContentValues.put("action", str2);
      LogDatabase.insertLog(context, localContentValues);
      return true;
    }
  }
}
