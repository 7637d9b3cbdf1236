/*
 * Gathers each kind of stored statistics record, turns it into a request body and posts it through
 * RequestSender, returning whether the server accepted it. The two JSON uploads wrap a stored JSON
 * string as "body" under a device-info "head". The others ask RequestBuilder to turn database rows
 * into a ResponseMessage, and send only when its body is non-empty and its code is non-zero. The
 * integer given to postData selects the URL and the encoding in HttpTransport. Replies to types 0,
 * 1 and 8 are judged by a JSON code, and replies to types 3 to 7 by a positive XML size.
 */
package com.oppo.statistics.upload;

import android.content.Context;

import com.oppo.statistics.config.EventStore;
import com.oppo.statistics.config.JsonBuilder;
import com.oppo.statistics.config.PageVisitStore;
import com.oppo.statistics.config.RequestBuilder;
import com.oppo.statistics.model.ResponseMessage;
import com.oppo.statistics.storage.ConvertUtils;
import com.oppo.statistics.storage.StatisticsDatabase;
import com.oppo.statistics.storage.StatisticsLogger;

import org.json.JSONObject;

/**
 * Operate to upload event record,url log etc.
 */
public class DataUploader {
    /**
     * Upload event record.
     *
     * @return true if upload success,else false
     */
    public static boolean uploadEventRecord(Context context, String url) {
        // result stays false unless a reply parses as success, so callers get false for an empty
        // store, a failed send and a rejected upload alike.
        boolean result = false;
        try {
            JSONObject data = new JSONObject();
            // Nothing is sent and no message is logged when the store returns null or empty for
            // this url. The store is read again on the next line, and that second read is what
            // gets sent.
            if (!ConvertUtils.isNullOrEmpty(EventStore.getEvents(context, url))) {
                data.put("head", JsonBuilder.getDeviceInfo(context));
                // The stored text must parse as a JSON object; if it is malformed, a JSONException
                // is caught below and the method returns false.
                data.put("body", new JSONObject(EventStore.getEvents(context, url)));
                StatisticsLogger.logInfo("NearMeStatistics", "Record data is:" + data.toString());
                if (!ConvertUtils.isNullOrEmpty(data.toString())) {
                    RequestSender sender = new RequestSender(context);
                    // Type 0 makes HttpTransport gzip the body and leave out the ext system and
                    // user headers.
                    String response = sender.postData(0, data.toString());
                    // postData gives null for any non-200 status and for any exception, and both
                    // count as failure here.
                    if (response != null) {
                        result = ResponseParser.isSuccessResponse(response);
                    }
                } else {
                    StatisticsLogger.logInfo("NearMeStatistics", "No Record Data!");
                }
            }
        } catch (Exception e) {
            // This catch covers building and parsing the JSON; network errors are already caught
            // inside postData.
            StatisticsLogger.logException(e);
        }
        return result;
    }


    public static boolean uploadLogRecord(Context context, String url) {
        boolean result = false;
        try {
            JSONObject data = new JSONObject();
            // Same flow as uploadEventRecord, but it reads page visits instead of events.
            if (!ConvertUtils.isNullOrEmpty(PageVisitStore.getPageVisits(context, url))) {
                data.put("head", JsonBuilder.getDeviceInfo(context));
                data.put("body", new JSONObject(PageVisitStore.getPageVisits(context, url)));
                StatisticsLogger.logInfo("NearMeStatistics", "Record data is:" + data.toString());
                if (!ConvertUtils.isNullOrEmpty(data.toString())) {
                    RequestSender sender = new RequestSender(context);
                    // Type 1 is sent as uncompressed UTF-8 text with the ext system and user
                    // headers.
                    String response = sender.postData(1, data.toString());
                    if (response != null) {
                        result = ResponseParser.isSuccessResponse(response);
                    }
                } else {
                    StatisticsLogger.logInfo("NearMeStatistics", "No Record Data!");
                }
            }
        } catch (Exception e) {
            StatisticsLogger.logException(e);
        }
        return result;
    }

    public static boolean uploadAppStart(Context context) {
        boolean result = false;
        // Unlike the JSON uploads, this method has no try block, so an exception from the database
        // load or from RequestBuilder reaches the caller.
        ResponseMessage message = RequestBuilder.buildStartXml(StatisticsDatabase.loadAppStarts(context));
        StatisticsLogger.logInfo("NearMeStatistics", "AppStart data is:" + message.getBody());
        // Both an empty body and a code of 0 from the builder skip the send and return false;
        // getBody must not be null, since equals is called on it.
        if (!message.getBody().equals("") && (message.getCode() != 0)) {
            RequestSender sender = new RequestSender(context);
            String response = sender.postData(3, message.getBody());
            if (response != null) {
                // The XML reply is accepted only when its size element parses to a number above
                // zero.
                result = XmlResponseParser.parseSizeResponse(response);
            }
        } else {
            StatisticsLogger.logInfo("NearMeStatistics", "No AppStart Data!");
        }
        return result;
    }

    public static boolean uploadAction(Context context) {
        boolean result = false;
        // Same pattern as uploadAppStart, with action rows sent as type 4.
        ResponseMessage message = RequestBuilder.buildActionXml(StatisticsDatabase.loadActions(context));
        StatisticsLogger.logInfo("NearMeStatistics", "Action data is:" + message.getBody());
        if (!message.getBody().equals("") && (message.getCode() != 0)) {
            RequestSender sender = new RequestSender(context);
            String response = sender.postData(4, message.getBody());
            if (response != null) {
                result = XmlResponseParser.parseSizeResponse(response);
            }
        } else {
            StatisticsLogger.logInfo("NearMeStatistics", "No Action Data!");
        }
        return result;
    }

    public static boolean uploadShared(Context context) {
        boolean result = false;
        // Share rows are encoded by buildEncodedRecords and sent as type 5.
        ResponseMessage message = RequestBuilder.buildEncodedRecords(StatisticsDatabase.loadShares(context));
        StatisticsLogger.logInfo("NearMeStatistics", "Shared data is:" + message.getBody());
        if (!message.getBody().equals("") && (message.getCode() != 0)) {
            RequestSender sender = new RequestSender(context);
            String response = sender.postData(5, message.getBody());
            if (response != null) {
                result = XmlResponseParser.parseSizeResponse(response);
            }
        } else {
            StatisticsLogger.logInfo("NearMeStatistics", "No Shared Data!");
        }
        return result;
    }

    public static boolean uploadSpecialClick(Context context) {
        boolean result = false;
        // Special-click rows are encoded by buildEncodedAccessRecords and sent as type 6.
        ResponseMessage message = RequestBuilder.buildEncodedAccessRecords(StatisticsDatabase.loadSpecialClicks(context));
        StatisticsLogger.logInfo("NearMeStatistics", "SpecialClick data is:" + message.getBody());
        if (!message.getBody().equals("") && (message.getCode() != 0)) {
            RequestSender sender = new RequestSender(context);
            String response = sender.postData(6, message.getBody());
            if (response != null) {
                result = XmlResponseParser.parseSizeResponse(response);
            }
        } else {
            StatisticsLogger.logInfo("NearMeStatistics", "No Special Click Data!");
        }
        return result;
    }

    public static boolean uploadGameCenterClick(Context context) {
        boolean result = false;
        // Act-location rows are built into click XML and sent as type 7.
        ResponseMessage message = RequestBuilder.buildClickActionXml(StatisticsDatabase.loadActLocations(context));
        StatisticsLogger.logInfo("NearMeStatistics", "GameCenterClick data is:" + message.getBody());
        if (!message.getBody().equals("") && (message.getCode() != 0)) {
            RequestSender sender = new RequestSender(context);
            String response = sender.postData(7, message.getBody());
            if (response != null) {
                result = XmlResponseParser.parseSizeResponse(response);
            }
        } else {
            StatisticsLogger.logInfo("NearMeStatistics", "No GameCenter Click Data!");
        }
        return result;
    }

    public static boolean uploadDownload(Context context) {
        boolean result = false;
        // This builder also takes the context. Type 8 replies are checked as JSON codes, like the
        // first two uploads, not by XML size.
        ResponseMessage message = RequestBuilder.buildProductRequest(context, StatisticsDatabase.loadDownloads(context));
        StatisticsLogger.logInfo("NearMeStatistics", "Download data is:" + message.getBody());
        if (!message.getBody().equals("") && (message.getCode() != 0)) {
            RequestSender sender = new RequestSender(context);
            String response = sender.postData(8, message.getBody());
            if (response != null) {
                result = ResponseParser.isSuccessResponse(response);
            }
        } else {
            StatisticsLogger.logInfo("NearMeStatistics", "No Download Data!");
        }
        return result;
    }

}
