/*
 * Carries one statistics record onto a background thread and hands it to the matching recorder.
 * Each constructor fills only the fields one kind of record needs, plus a taskType code. run
 * switches on that code and passes the stored fields to a single static recorder method. It holds
 * BaseAgent.getLock() while doing so, so tasks running at once record one after another. Fields a
 * constructor does not set keep Java defaults (null, 0 or 0L), so the taskType passed must name a
 * case that reads only fields that constructor fills.
 */
package com.oppo.statistics.upload2;

import android.content.Context;

import com.oppo.statistics.open.BaseAgent;
import com.oppo.statistics.open.CellApi;
import com.oppo.statistics.open.DownloadAgent;
import com.oppo.statistics.open.EventApi;
import com.oppo.statistics.open.IdEventApi;
import com.oppo.statistics.open.LocationAgent;
import com.oppo.statistics.open.NearMeRoute;
import com.oppo.statistics.open.StartupAgent;
import com.oppo.statistics.open.StringEventApi;
import com.oppo.statistics.storage.StatisticsLogger;

import java.util.Map;

/**
 * Each instance is a one-shot Thread, so a record needs a new task rather than a restarted one.
 */
public class UploadTask extends Thread
{
  private Context context;
  private String className;
  private long timestamp;
  private String eventId;
  private String eventTag;
  private int eventCode;
  private String eventKey;
  private String value;
  private String extra;
  private int taskType;
  private String subLabel;
  private String type;
  private Map params;
  private String label;
  private long duration;
  private int id;
  private int subId;
  private String route;
  private String note;
  private String downloadId;
  private String url;
  private String savePath;
  private String md5;
  private String packageName;
  private int status;
  private int progress;
  private String category;
  private int pid;
  private int cellCode;
  private int cellValue;

  /**
   * Fills pid, cellCode and cellValue, which only case 11 (CellApi.recordCellEvent) reads.
   */
  public UploadTask(Context context, int pid, int cellCode, int cellValue, String value, int taskType)
  {
    this.taskType = 0;
    this.context = context;
    this.pid = pid;
    this.cellCode = cellCode;
    this.cellValue = cellValue;
    this.value = value;
    this.taskType = taskType;
  }

  /**
   * Fills id, subId and route, which case 13 (LocationAgent.saveLocation) reads together with
   * value.
   */
  public UploadTask(Context context, int id, int subId, String route, String value, int taskType)
  {
    this.taskType = 0;
    this.context = context;
    this.id = id;
    this.subId = subId;
    this.route = route;
    this.value = value;
    this.taskType = taskType;
  }

  /**
   * id and value are the two fields case 10 (IdEventApi.recordIdEvent) reads.
   */
  public UploadTask(Context context, int id, String value, int taskType)
  {
    this.taskType = 0;
    this.context = context;
    this.id = id;
    this.value = value;
    this.taskType = taskType;
  }

  /**
   * Only value is set, which is all that case 9 (StartupAgent.saveRecord) reads.
   */
  public UploadTask(Context context, String value, int taskType)
  {
    this.taskType = 0;
    this.context = context;
    this.value = value;
    this.taskType = taskType;
  }

  /**
   * className and timestamp feed cases 1 and 2, the resume and pause records passed to
   * NearMeRoute.
   */
  public UploadTask(Context context, String className, long timestamp, int taskType)
  {
    this.taskType = 0;
    this.context = context;
    this.className = className;
    this.timestamp = timestamp;
    this.taskType = taskType;
  }

  /**
   * Leaves duration at 0L, so when used with case 3, 4 or 5 the recorder receives a zero duration;
   * the overload further down takes duration explicitly.
   */
  public UploadTask(Context context, String eventId, String eventTag, int eventCode, String eventKey, String value, int taskType, String extra)
  {
    this.taskType = 0;
    this.context = context;
    this.eventId = eventId;
    this.eventTag = eventTag;
    this.eventCode = eventCode;
    this.eventKey = eventKey;
    this.value = value;
    this.taskType = taskType;
    this.extra = extra;
  }

  /**
   * Holds the params map and label read by cases 6, 7 and 8; eventTag and eventCode stay at their
   * defaults here.
   */
  public UploadTask(Context context, String eventId, Map params, String eventKey, String value, long duration, int taskType, String label, String extra)
  {
    this.taskType = 0;
    this.context = context;
    this.eventId = eventId;
    this.params = params;
    this.eventKey = eventKey;
    this.value = value;
    this.duration = duration;
    this.taskType = taskType;
    this.label = label;
    this.extra = extra;
  }

  /**
   * category, subLabel and type are read only by case 12 (StringEventApi.recordStringEvent).
   */
  public UploadTask(Context context, String category, String subLabel, String type, String value, int taskType)
  {
    this.taskType = 0;
    this.context = context;
    this.category = category;
    this.subLabel = subLabel;
    this.type = type;
    this.value = value;
    this.taskType = taskType;
  }

  public UploadTask(Context context, String eventId, String eventTag, int eventCode, String eventKey, String value, long duration, int taskType, String extra)
  {
    this.taskType = 0;
    this.context = context;
    this.eventId = eventId;
    this.eventTag = eventTag;
    this.eventCode = eventCode;
    this.eventKey = eventKey;
    this.value = value;
    this.duration = duration;
    this.taskType = taskType;
    this.extra = extra;
  }

  /**
   * Fills the download fields that only case 14 (DownloadAgent.saveDownload) reads.
   */
  public UploadTask(Context context, String downloadId, String url, String savePath, String md5, String packageName, int status, int progress, String note, int taskType)
  {
    this.taskType = 0;
    this.context = context;
    this.downloadId = downloadId;
    this.url = url;
    this.savePath = savePath;
    this.md5 = md5;
    this.packageName = packageName;
    this.status = status;
    this.progress = progress;
    this.note = note;
    this.taskType = taskType;
  }

  /**
   * The whole dispatch runs inside the shared lock, so one task's record is complete before
   * another task's starts.
   */
  @Override
  public void run()
  {
    try
    {
      synchronized (BaseAgent.getLock())
      {
        // A taskType with no case, including the 0 every constructor writes first, does nothing.
        switch (this.taskType)
        {
        case 1:
          NearMeRoute.recordResume(this.context, this.className, this.timestamp);
          break;
        case 2:
          NearMeRoute.recordPause(this.context, this.className, this.timestamp);
          break;
        case 3:
          EventApi.sendEvent(this.context, this.eventId, this.eventTag, this.eventCode, this.eventKey, this.value, this.duration, this.extra);
          break;
        case 4:
          EventApi.recordEventStart(this.context, this.eventId, this.eventTag, this.eventKey, this.duration);
          break;
        case 5:
          EventApi.sendEventDuration(this.context, this.eventId, this.eventTag, this.eventKey, this.duration, this.extra);
          break;
        case 6:
          EventApi.sendKvEvent(this.context, this.eventId, this.params, this.eventKey, this.value, this.duration, this.extra);
          break;
        case 7:
          EventApi.recordKvStart(this.context, this.eventId, this.params, this.eventKey, this.duration, this.label);
          break;
        case 8:
          EventApi.sendStoredDuration(this.context, this.eventId, this.duration, this.label, this.extra);
          break;
        case 9:
          StartupAgent.saveRecord(this.context, this.value);
          break;
        case 10:
          IdEventApi.recordIdEvent(this.context, this.id, this.value);
          break;
        case 11:
          CellApi.recordCellEvent(this.context, this.pid, this.cellCode, this.cellValue, this.value);
          break;
        case 12:
          StringEventApi.recordStringEvent(this.context, this.category, this.subLabel, this.type, this.value);
          break;
        case 13:
          LocationAgent.saveLocation(this.context, this.id, this.subId, this.route, this.value);
          break;
        case 14:
          DownloadAgent.saveDownload(this.context, this.downloadId, this.url, this.savePath, this.md5, this.packageName, this.status, this.progress, this.note);
        }
      }
    }
    catch (Exception e)
    {
      // An exception from any recorder is logged under the NearMeStatistics tag rather than
      // escaping run, so the thread ends quietly.
      StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
    }
  }
}
