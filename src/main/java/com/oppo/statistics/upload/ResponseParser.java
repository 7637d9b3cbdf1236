/*
 * Decides whether a JSON server reply means success from its integer "code" field.
 */
package com.oppo.statistics.upload;

import org.json.JSONObject;

import com.oppo.statistics.storage.StatisticsLogger;

public class ResponseParser {
    public static boolean isSuccessResponse(String response) {
        boolean result = false;
        try {
            JSONObject obj = new JSONObject(response);
            // Code 1001 or 3001 gives true. For example, {"code":3001,"msg":"x"} first logs a
            // parser error because it is not 1001, and is then accepted below. Text that is not
            // JSON gives false.
            result = obj.getInt("code") == 1001;
            String messg = obj.getString("msg");
            if (result) {
                StatisticsLogger.logInfo("NearMeStatistics", "Parser success! " + result);
            } else {
                StatisticsLogger.logError("NearMeStatistics", "Parser error:" + messg);
            }
            // code 3001 also counts as success
            if (obj.getInt("code") == 3001) {
                result = true;
            }
        } catch (Exception e) {
            StatisticsLogger.logException(e);
        }
        return result;
    }
}
