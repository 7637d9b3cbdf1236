/*
 * Wraps one HttpTransport for a context and reduces a POST to either the reply text or null.
 */
package com.oppo.statistics.upload;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import com.oppo.statistics.storage.StatisticsLogger;

/**
 * Data sender to push data to server.
 */
public class RequestSender {

    HttpTransport transport;

    public RequestSender(Context context) {
        transport = new HttpTransport(context);
    }

    /**
     * Returns the UTF-8 body only for HTTP 200; any other status, an exception or an
     * OutOfMemoryError all give null. OutOfMemoryError needs its own catch because it is not an
     * Exception.
     */
    public String postData(int type, String data) {
        String result = null;
        try {
            HttpResponse response = transport.sendRequest(type, data);
            StatisticsLogger.logInfo("NearMeStatistics", "statusCode: " + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // If toBytes returns null, building the String throws, the catch below handles it,
                // and result stays null.
                byte[] endata = transport.toBytes(response.getEntity());
                StatisticsLogger.logInfo("NearMeStatistics", "response: " + new String(endata, "UTF-8"));
                result = new String(endata, "UTF-8");
            }

        } catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        } catch (OutOfMemoryError e) {
            StatisticsLogger.logError("NearMeStatistics", e.getLocalizedMessage());
        }

        return result;
    }
}
