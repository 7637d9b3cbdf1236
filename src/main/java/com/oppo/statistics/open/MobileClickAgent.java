/*
 * Public entry point that callers use to record statistics and to schedule their upload. Recording
 * calls delegate to per-kind agents and APIs (startup, string events, id events, location,
 * download, sharing, generic events). For some kinds they then queue a CodeMessage on the
 * UploadThread singleton, and every upload helper repeats the same step of replacing a dead thread
 * with a new one built around the old pending queue. Overloads taking appCode or ssoID store those
 * values through StatePrefs before delegating. Many methods catch any Exception and log it under
 * 'NearMeStatistics'; the onEvent family and the individual upload helpers do not.
 */
package com.oppo.statistics.open;

import android.content.Context;

import com.oppo.statistics.config.ExtInfo;
import com.oppo.statistics.model.CodeMessage;
import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsConstants;
import com.oppo.statistics.storage.StatisticsLogger;
import com.oppo.statistics.upload2.UploadThread;

import java.util.Map;
import java.util.Queue;

public class MobileClickAgent {

	public final static int STATISTICS_APPLICATION_DEFAULT = 0;
	public final static int STATISTICS_APPLICATION_GAMECENTER = 1000;
	public final static int STATISTICS_APPLICATION_GAMECENTER_SDK = 1001;
	public final static int STATISTICS_APPLICATION_ANYPHOTO = 1002;
	public final static int STATISTICS_APPLICATION_OPPOWEATHER = 10000;
	public final static int STATISTICS_APPLICATION_OPPOTRIBUNE = 10001;
	public final static int STATISTICS_APPLICATION_NEARME_CLOUD = 2000;
	public final static int STATISTICS_APPLICATION_NMNOTE = 2001;
	public final static int STATISTICS_APPLICATION_OTA = 2002;
	public final static int STATISTICS_APPLICATION_FINDPHONE = 2003;
	public final static int STATISTICS_APPLICATION_IM = 2004;
	public final static int STATISTICS_APPLICATION_PHONEFINDER = 2005;
	public final static int STATISTICS_APPLICATION_NMNOTETHAI = 2101;
	public final static int STATISTICS_APPLICATION_MARKET = 2;
	public final static int STATISTICS_APPLICATION_READER = 3;
	public final static int STATISTICS_APPLICATION_MUSIC = 4;
	public final static int STATISTICS_APPLICATION_LOCALREADER = 6;
	public final static int STATISTICS_APPLICATION_ULIKEMARKET = 7;
	public final static int STATISTICS_APPLICATION_USERCENTER = 3000;
	public final static int STATISTICS_APPLICATION_NEARMEPAY = 3001;

	public final static int STATISTICS_SHARED_DEFAULT = 0;
	public final static int STATISTICS_SHARED_SMS = 1;
	public final static int STATISTICS_SHARED_EMAIL = 2;
	public final static int STATISTICS_SHARED_RENREN = 3;
	public final static int STATISTICS_SHARED_SINA = 4;
	public final static int STATISTICS_SHARED_TENCENT = 5;
	public final static int STATISTICS_SHARED_163 = 6;
	public final static int STATISTICS_SHARED_FACEBOOK = 7;
	public final static int STATISTICS_SHARED_TWITTER = 8;

	public final static int STATISTICS_OPAY_DEFAULT = 0;
	public final static int STATISTICS_OPAY_YEEPAY = 1;
	public final static int STATISTICS_OPAY_POINT = 2;
	public final static int STATISTICS_OPAY_TENPAY = 3;

	public final static int STATISTICS_CHARGETYPE_FREE = 0; 
	public final static int STATISTICS_CHARGETYPE_NOT_FREE = 1;

	public static final String SDK_VERSION_NAME = "V2.4_20121015";
	/**
	 * These strategy strings use the same '+'-joined token order that BaseAgent.normalizeStrategy
	 * produces, and uploadAll queues a type-1 message for each of the four.
	 */
	public static final String STATISTICS_STRATEGY_TIMELY_2G_3G_WIFI = "TIMELY+2G+3G+WIFI";
	public static final String STATISTICS_STRATEGY_START_3G_WIFI = "START+3G+WIFI";
	public static final String STATISTICS_STRATEGY_START_2G_3G_WIFI = "START+2G+3G+WIFI";
	public static final String STATISTICS_STRATEGY_START_WIFI = "START+WIFI";

	/**
	 * MobileClickAgent单参数初始化，初始化各模块
	 * @param context
	 */
	public static void init(Context context) {
		// All module inits share one try block, so an exception from one is logged and every init
		// after it is skipped; StartupAgent runs first and NearMeRoute last.
		try{
			StartupAgent.init(context);
			IdEventApi.init(context);
			StringEventApi.init(context);
			CellApi.init(context);
			LocationAgent.init(context);
			EventApi.init(context);
			NearMeRoute.init(context);
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
	}

	/**
	 * 进行格式判断，使其在规定范围内
	 * @param id
	 * @param tag
	 * @param count
	 * @return
	 */
	private static boolean formatCheck(String id, String tag, int count) {
		// find() accepts the id if the pattern matches anywhere inside it, not necessarily across
		// the whole string.
		if (!StatisticsConstants.ID_PATTERN.matcher(id).find()) {
			StatisticsLogger.logError("NearMeStatistics","EventID format error!");
			return false;
		}

		// Tags longer than 85 characters are rejected; callers with no tag pass the empty string,
		// which always passes.
		if (tag.length() > 85) {
			StatisticsLogger.logError("NearMeStatistics","EventTag format error!");
			return false;
		}

		// Valid counts are 1 to 10000 inclusive: 0 and 10001 fail, 10000 passes.
		if (count > 10000 || count <= 0) {
			StatisticsLogger.logError("NearMeStatistics","EventCount format error!");
			return false;
		}

		return true;
	}

	/**
	 * 设置数据上报的模块码（应用ID）
	 */
	public static void setAppCode(Context context, int appCode) {
		 try{
			// Storage failures are logged and swallowed here, so the appCode overloads still go on
			// to record or read after a failed write.
			StatePrefs.setAppCode(context, appCode);
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
	}

	/**
	 * 设置用户唯一标识符SSoID
	 * @param ssoID
	 */
	public static void setSsoID(Context context, String ssoID) {
		 try{
			// The id goes through changeSsoid first, so null and the literal string 'null' are
			// both stored as '0'.
			StatePrefs.setSsoID(context, changeSsoid(ssoID));
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
	}

	/**
	 * 将SSoID重置为"0"
	 * @param context
	 */
	public static void initSsoID(Context context) {
		 try{
			// Writes the same '0' value that changeSsoid substitutes for a missing id.
			StatePrefs.setSsoID(context, "0");
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
	}

	/**
	 * 当SsoID为null或字符串"null"时，返回"0"
	 * @param ssoid
	 * @return
	 */
	private static String changeSsoid(String ssoid) {
		if (ssoid == null || ssoid.equals("null")) {
			ssoid = "0";
		}
		return ssoid;
	}

	/**
	 * 设置超时时间（毫秒）
	 * @param timeoutMill
	 */
	public static void setTimeOutMills(int timeoutMill) {
		// This writes a shared static in StatisticsConstants with no range check. Any value,
		// including zero or a negative number, applies to every later reader of
		// DEFAULT_REPORT_INTERVAL in the process.
		StatisticsConstants.DEFAULT_REPORT_INTERVAL = timeoutMill;
	}

	/**
	 * 获取系统标签
	 * @param context
	 * @return
	 */
	public static String getExtSystem(Context context) {
		 try{
			return ExtInfo.getExtSystem(context);
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
		// On any exception the caller gets the empty string instead of a tag.
		return "";
	}

	/**
	 * 获取系统标签，设置appCode
	 * @param context
	 * @param appCode
	 * @return
	 */
	public static String getExtSystem(Context context, int appCode) {
		setAppCode(context, appCode);
		return getExtSystem(context);
	}

	/**
	 * 获取系统标签，设置appCode和SSoID
	 * @param context
	 * @param appCode
	 * @param ssoID
	 * @return
	 */
	public static String getExtSystem(Context context, int appCode, String ssoID) {
		// appCode is stored before ssoID, and both writes are attempted before the read, even if
		// the first one fails.
		setAppCode(context, appCode);
		setSsoID(context, ssoID);
		return getExtSystem(context);
	}

	/**
	 * 获取用户标签
	 * @return
	 */
	public static String getExtUser(Context context) {
		 try{
			return ExtInfo.getExtUser(context);
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
		// Same empty-string fallback as getExtSystem when ExtInfo throws.
		return "";
	}

	/**
	 * 获取用户标签，设置appCode
	 * @param context
	 * @param appCode
	 * @return
	 */
	public static String getExtUser(Context context, int appCode) {
		setAppCode(context, appCode);
		return getExtUser(context);
	}

	/**
	 * 获取用户标签，设置appCode和SSoID
	 * @param context
	 * @param appCode
	 * @param ssoID
	 * @return
	 */
	public static String getExtUser(Context context, int appCode, String ssoID) {
		// Same write order as the getExtSystem overload: appCode, then ssoID, then the read.
		setAppCode(context, appCode);
		setSsoID(context, ssoID);
		return getExtUser(context);
	}

	/**
	 * 获取系统标签的tag
	 * @return
	 */
	public static String getExtSystemTag() {
		 try{
			return ExtInfo.getExtSystemTag();
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
		return "";
	}

	/**
	 * 获取用户标签的tag
	 * @return
	 */
	public static String getExtUserTag() {
		 try{
			return ExtInfo.getExtUserTag();
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
		return "";
	}

	/**
	 * 统计开机数据，保存数据后再触发上传任务
	 * @param context
	 */
	public static void addAppStart(Context context) {
		 try{
			StartupAgent.startWorker(context);
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
		// uploadAppStart runs outside the try, so an exception from queuing the upload reaches the
		// caller, whereas one from startWorker is only logged.
		uploadAppStart(context);
	}

	/**
	 * 统计开机数据，设置appCode，保存数据后再触发上传任务
	 * @param context
	 * @param appCode
	 */
	public static void addAppStart(Context context, int appCode) {
		setAppCode(context, appCode);
		addAppStart(context);
	}

	/**
	 * 统计开机数据，设置appCode和SSoID，保存数据后再触发上传任务
	 * @param context
	 * @param ssoID
	 * @param appCode
	 */
	public static void addAppStart(Context context, String ssoID, int appCode) {
		setAppCode(context, appCode);
		// appCode and ssoID are stored before the start is recorded, so the recording step runs
		// after both writes.
		setSsoID(context, ssoID);
		addAppStart(context);
	}

	/**
	 * 统计用户事件-字符串事件和属性，保存数据后再触发上传任务
	 * @param context
	 * @param eventId
	 * @param eventTag
	 * @param extraData
	 */
	public static void addSpecialClick(Context context, String eventId, String eventTag, String extraData) {
		try{
			StringEventApi.sendStringEvent(context, eventId, eventTag, extraData);
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
		// The upload request is queued even when sendStringEvent threw, because the call sits
		// outside the try.
		uploadSpecialClick(context);
	}

	/**
	 * 统计用户事件-字符串事件、属性，设置应用ID，保存数据后再触发上传任务
	 * @param context
	 * @param eventId
	 * @param eventTag
	 * @param extraData
	 * @param appCode
	 */
	public static void addSpecialClick(Context context, String eventId, String eventTag, String extraData, int appCode) {
		setAppCode(context, appCode);
		addSpecialClick(context, eventId, eventTag, extraData);
	}

	/**
	 * 统计用户事件-计数事件，保存数据
	 * @param context
	 * @param eventId
	 */
	public static void addUserAction(Context context, int eventId) {
		try{
			// This only stores the event; no upload message is queued here, and uploadUserAction
			// is what queues one.
			IdEventApi.sendIdEvent(context, eventId);
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
	}

	/**
	 * 统计用户事件-计数事件，设置应用ID，保存数据
	 * @param context
	 * @param eventId
	 * @param appCode
	 */
	public static void addUserAction(Context context, int eventId, int appCode) {
		setAppCode(context, appCode);
		addUserAction(context, eventId);
	}

	/**
	 * 统计用户位置信息
	 * @param context
	 * @param eventId
	 * @param lat
	 * @param lon
	 */
	public static void addUserActLocation(Context context, int eventId, int lat, String lon) {
		try{
			// This starts a location UploadTask only; queuing its upload is left to
			// uploadUserActLocation.
			LocationAgent.startLocationTask(context, eventId, lat, lon);
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
	}

	/**
	 * 统计用户位置信息-应用ID
	 * @param context
	 * @param eventId
	 * @param lat
	 * @param lon
	 * @param appCode
	 */
	public static void addUserActLocation(Context context, int eventId, int lat, String lon, int appCode) {
		setAppCode(context, appCode);
		addUserActLocation(context, eventId, lat, lon);
	}

	/**
	 * 统计用户下载行为相关
	 * 
	 * @param context
	 * @param SDID
	 * @param appKey
	 * @param channel
	 * @param pkg
	 * @param version
	 * @param type
	 */
	public static void addDownload(Context context, String SDID, String appKey, String channel, String pkg,
			String version, int ver, int type) {
		try{
			// Arguments map in order onto packageId, groupId, factoryId, pkgName, pkgVerion,
			// versionCode and opretation of startDownloadTask.
			DownloadAgent.startDownloadTask(context, SDID, appKey, channel, pkg, version, ver, type);
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
		// The download upload is queued even when starting the task threw.
		uploadDownload(context);
	}

	/**
	 * 统计用户下载行为相关-应用ID
	 * 
	 * @param context
	 * @param SDID
	 * @param appKey
	 * @param channel
	 * @param pkg
	 * @param version
	 * @param type
	 * @param appCode
	 */
	public static void addDownload(Context context, String SDID, String appKey, String channel, String pkg,
			String version, int ver, int type, int appCode) {
		setAppCode(context, appCode);
		addDownload(context, SDID, appKey, channel, pkg, version, ver, type);
	}

	/**
	 * 统计用户分享行为相关
	 * 
	 * @param context
	 * @param shareId
	 * @param objectId
	 * @param eventId
	 */
	public static void addShared(Context context, int shareId, int objectId, int eventId) {
		try{
			// The share is recorded through CellApi only; uploadShared queues its upload
			// separately.
			CellApi.sendCellEvent(context, shareId, objectId, eventId);
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
	}

	/**
	 * 统计用户分享行为相关
	 * 
	 * @param context
	 * @param shareId
	 * @param objectId
	 * @param eventId
	 * @param appCode
	 */
	public static void addShared(Context context, int shareId, int objectId, int eventId, int appCode) {
		setAppCode(context, appCode);
		addShared(context, shareId, objectId, eventId);
	}

	/**
	 * 统计事件，并根据strategy判断是否触发即时上传
	 * @param context
	 * @param EventID
	 * @param EventCount
	 * @param strategy
	 */
	public static void onEvent(Context context, String EventID, int EventCount, String strategy) {
		// A failed format check skips recording, but uploadStrategy still runs, so a TIMELY
		// strategy queues an upload request anyway.
		if (formatCheck(EventID, "", EventCount)) {
			EventApi.onEvent(context, EventID, EventCount, strategy);
		}
		uploadStrategy(context, strategy);
	}

	public static void onEvent(Context context, String EventID, String strategy) {
		// Single-count overloads validate with a count of 1, so only the id, and the tag where one
		// is passed, is really checked.
		if (formatCheck(EventID, "", 1)) {
			EventApi.onEvent(context, EventID, strategy);
		}
		uploadStrategy(context, strategy);
	}

	public static void onEvent(Context context, String EventID, String EventTag, int EventCount, String strategy) {
		// Overloads that take a tag also enforce the 85-character tag limit through formatCheck.
		if (formatCheck(EventID, EventTag, EventCount)) {
			EventApi.onEvent(context, EventID, EventTag, EventCount, strategy);
		}
		uploadStrategy(context, strategy);
	}

	public static void onEvent(Context context, String EventID, String EventTag, String strategy) {
		if (formatCheck(EventID, EventTag, 1)) {
			EventApi.onEvent(context, EventID, EventTag, strategy);
		}
		uploadStrategy(context, strategy);
	}

	public static void onEventDuration(Context context, String EventID, long Duration, String strategy) {
		// Duration is not validated; only the id, and the tag where given, go through formatCheck.
		if (formatCheck(EventID, "", 1)) {
			EventApi.onEventDuration(context, EventID, Duration, strategy);
		}
		uploadStrategy(context, strategy);
	}

	public static void onEventDuration(Context context, String EventID, String EventTag, long Duration, String strategy) {
		if (formatCheck(EventID, EventTag, 1)) {
			EventApi.onEventDuration(context, EventID, EventTag, Duration, strategy);
		}
		uploadStrategy(context, strategy);
	}

	public static void onEventEnd(Context context, String EventID, String strategy) {
		if (formatCheck(EventID, "", 1)) {
			EventApi.onEventEnd(context, EventID, strategy);
		}
		uploadStrategy(context, strategy);
	}

	public static void onEventEnd(Context context, String EventID, String EventTag, String strategy) {
		// The empty string is checked in place of EventTag here, so a tag of any length is
		// accepted.
		if (formatCheck(EventID, "", 1)) {
			EventApi.onEventEnd(context, EventID, EventTag, strategy);
		}
		uploadStrategy(context, strategy);
	}

	public static void onEventStart(Context context, String EventID, String strategy) {
		// Start calls record without calling uploadStrategy, so nothing is queued even for a
		// TIMELY strategy; the matching end call is what queues an upload.
		if (formatCheck(EventID, "", 1)) {
			EventApi.onEventStart(context, EventID, strategy);
		}
	}

	public static void onEventStart(Context context, String EventID, String EventTag, String strategy) {
		if (formatCheck(EventID, "", 1)) {
			EventApi.onEventStart(context, EventID, EventTag, strategy);
		}
	}

	/**
	 * The map is passed on unvalidated; only EventID goes through formatCheck.
	 */
	public static void onKVEvent(Context context, String EventID, Map map, String strategy) {
		if (formatCheck(EventID, "", 1)) {
			EventApi.onKVEvent(context, EventID, map, strategy);
		}
		uploadStrategy(context, strategy);
	}

	public static void onKVEventDuration(Context context, String EventID, Map map, long Duration,
			String strategy) {
		if (formatCheck(EventID, "", 1)) {
			EventApi.onKVEventDuration(context, EventID, map, Duration, strategy);
		}
		uploadStrategy(context, strategy);
	}

	public static void onKVEventEnd(Context context, String EventID, String EventTag, String strategy) {
		// Only the id is checked here; EventTag is not length-checked.
		if (formatCheck(EventID, "", 1)) {
			EventApi.onKVEventEnd(context, EventID, EventTag, strategy);
		}
		uploadStrategy(context, strategy);
	}

	public static void onKVEventStart(Context context, String EventID, Map map, String EventTag,
			String strategy) {
		if (formatCheck(EventID, "", 1)) {
			EventApi.onKVEventStart(context, EventID, map, EventTag, strategy);
		}
	}

	/**
	 * 根据strategy判断是否要进行即时上传
	 * 
	 * @param context
	 * @param strategy
	 */
	private static void uploadStrategy(Context context, String strategy) {
		// Matching is case-sensitive on the raw string because normalizeStrategy is not called
		// here, so 'timely' queues nothing. A null strategy throws before the try is entered.
		if (strategy.contains("TIMELY")) {
			try {
				// The raw strategy string travels in the type-1 message, whereas
				// BaseAgent.recordTimely sends the normalized form.
				UploadThread.getInstance(context).addMessage(new CodeMessage(1, strategy));
				// A stopped singleton is replaced by a new started instance that takes over its
				// pending queue, including the message just added; a live thread is left to drain
				// the queue.
				if (!UploadThread.getInstance(context).isAlive()) {
					Queue<CodeMessage> loadMessageQueue = UploadThread.getInstance(context).getMessageQueue();
					UploadThread.clearInstance();
					UploadThread.newInstance(context, loadMessageQueue).start();
				}
			} catch (Exception e) {
				StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
			}
		}
	}

	public static void onResume(Context context) {
		// Both lifecycle hooks forward straight to NearMeRoute with no exception handling of their
		// own.
		NearMeRoute.onResume(context);
	}

	public static void onPause(Context context) {
		NearMeRoute.onPause(context);
	}

	/**
	 *  触发所有数据的上传任务
	 * @param context
	 */
	public static void uploadAll(Context context) {
		try {
			// Six messages with an empty strategy (codes 3, 4, 6, 5, 7, 8) are queued first, then
			// one type-1 message per strategy constant and one type-2 message. The thread is
			// checked only once, after all of them, so a replacement thread receives the whole
			// batch in its queue.
			UploadThread.getInstance(context).addMessage(new CodeMessage(3, ""));
			UploadThread.getInstance(context).addMessage(new CodeMessage(4, ""));
			UploadThread.getInstance(context).addMessage(new CodeMessage(6, ""));
			UploadThread.getInstance(context).addMessage(new CodeMessage(5, ""));
			UploadThread.getInstance(context).addMessage(new CodeMessage(7, ""));
			UploadThread.getInstance(context).addMessage(new CodeMessage(8, ""));
			UploadThread.getInstance(context).addMessage(new CodeMessage(1, STATISTICS_STRATEGY_TIMELY_2G_3G_WIFI));
			UploadThread.getInstance(context).addMessage(new CodeMessage(1, STATISTICS_STRATEGY_START_2G_3G_WIFI));
			UploadThread.getInstance(context).addMessage(new CodeMessage(1, STATISTICS_STRATEGY_START_WIFI));
			UploadThread.getInstance(context).addMessage(new CodeMessage(1, STATISTICS_STRATEGY_START_3G_WIFI));
			UploadThread.getInstance(context).addMessage(new CodeMessage(2, STATISTICS_STRATEGY_START_3G_WIFI));
			if (!UploadThread.getInstance(context).isAlive()) {
				Queue<CodeMessage> loadMessageQueue = UploadThread.getInstance(context).getMessageQueue();
				UploadThread.clearInstance();
				UploadThread.newInstance(context, loadMessageQueue).start();
			}
		} catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }

	}

	/**
	 *  根据开机数据来触发上传任务
	 * @param context
	 */
	public static void uploadAppStart(Context context) {
		// Neither this helper nor the other single-kind upload helpers has a try block, so an
		// exception from UploadThread reaches the caller.
		UploadThread.getInstance(context).addMessage(new CodeMessage(3, ""));
		if (!UploadThread.getInstance(context).isAlive()) {
			Queue<CodeMessage> loadMessageQueue = UploadThread.getInstance(context).getMessageQueue();
			UploadThread.clearInstance();
			UploadThread.newInstance(context, loadMessageQueue).start();
		}
	}

	/**
	 * 根据计数事件数据来触发上传任务
	 * @param context
	 */
	public static void uploadUserAction(Context context) {
		UploadThread.getInstance(context).addMessage(new CodeMessage(4, ""));
		if (!UploadThread.getInstance(context).isAlive()) {
			Queue<CodeMessage> loadMessageQueue = UploadThread.getInstance(context).getMessageQueue();
			UploadThread.clearInstance();
			UploadThread.newInstance(context, loadMessageQueue).start();
		}
	}

	/**
	 *  根据特殊事件数据来触发上传任务
	 * @param context
	 */
	public static void uploadSpecialClick(Context context) {
		// addSpecialClick calls this after every string event, so each event queues its own code-6
		// message.
		UploadThread.getInstance(context).addMessage(new CodeMessage(6, ""));
		if (!UploadThread.getInstance(context).isAlive()) {
			Queue<CodeMessage> loadMessageQueue = UploadThread.getInstance(context).getMessageQueue();
			UploadThread.clearInstance();
			UploadThread.newInstance(context, loadMessageQueue).start();
		}
	}

	/**
	 *  根据位置信息数据来触发上传任务
	 * @param context
	 */
	public static void uploadUserActLocation(Context context) {
		UploadThread.getInstance(context).addMessage(new CodeMessage(7, ""));
		if (!UploadThread.getInstance(context).isAlive()) {
			Queue<CodeMessage> loadMessageQueue = UploadThread.getInstance(context).getMessageQueue();
			UploadThread.clearInstance();
			UploadThread.newInstance(context, loadMessageQueue).start();
		}
	}

	/**
	 *  根据分享信息数据来触发上传任务
	 * @param context
	 */
	public static void uploadShared(Context context) {
		UploadThread.getInstance(context).addMessage(new CodeMessage(5, ""));
		if (!UploadThread.getInstance(context).isAlive()) {
			Queue<CodeMessage> loadMessageQueue = UploadThread.getInstance(context).getMessageQueue();
			UploadThread.clearInstance();
			UploadThread.newInstance(context, loadMessageQueue).start();
		}
	}

	/**
	 *  根据下载信息数据来触发上传任务
	 * @param context
	 */
	public static void uploadDownload(Context context) {
		// addDownload calls this after every download record, queuing one code-8 message each
		// time.
		UploadThread.getInstance(context).addMessage(new CodeMessage(8, ""));
		if (!UploadThread.getInstance(context).isAlive()) {
			Queue<CodeMessage> loadMessageQueue = UploadThread.getInstance(context).getMessageQueue();
			UploadThread.clearInstance();
			UploadThread.newInstance(context, loadMessageQueue).start();
		}
	}

}
