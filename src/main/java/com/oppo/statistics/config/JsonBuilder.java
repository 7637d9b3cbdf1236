package com.oppo.statistics.config;

import android.content.Context;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsLogger;
import com.oppo.statistics.time.AppInfo;
import com.oppo.statistics.time.DeviceInfo;
import com.oppo.statistics.time.NetworkUtil;

/**
 * Builds the JSONObjects for the device information, events and pages.
 * 
 */
public class JsonBuilder {

    /**
     * Builds a Device/App spec JSON Object.
     * 
     * @param context
     * 
     * @return generated JSONObject
     */
    public static  JSONObject getDeviceInfo(Context context) {

        // Header object attached to uploads. If a getter throws, the exception is logged and the
        // fields put so far are returned, so the head can be partial.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("manufacturer",
                    DeviceInfo.getManufacturer());
            jsonObject.put("model",
                    DeviceInfo.getModel());
            jsonObject.put("imei",
                    DeviceInfo.getImei(context));
            jsonObject.put("osVersion",
                    DeviceInfo.getOsVersion());
            jsonObject.put("carrier",
                    DeviceInfo.getCarrier(context));
            jsonObject.put("cpu",
                    DeviceInfo.getCpu());
            jsonObject.put(
                    "resolution",
                    DeviceInfo.getResolution(context));
            jsonObject.put("os", "Android");
            // systemID is the app code from prefs, not the package-derived id used in Ext-System.
            jsonObject.put("systemID",
                    StatePrefs.getAppCode(context));
            jsonObject.put("appVersion",
                    AppInfo.getAppVersionName(context));
            jsonObject.put("appCode",
                    AppInfo.getAppVersionCode(context));
            jsonObject.put("appPackage",
                    AppInfo.getAppPackageName(context));
            jsonObject.put("channel",
                    AppInfo.getChannel(context));
            jsonObject.put("sdkVersion", 240);
            jsonObject.put("access",
                    NetworkUtil.getNetworkType(context));
            jsonObject.put("ssoid",
                    StatePrefs.getSsoID(context));
            jsonObject.put("country",
                    DeviceInfo.getCountry(context));
        } catch (Exception e) {
            StatisticsLogger.logException(e);
        }
        return jsonObject;
    }
    
    /**
     * Builds an JSON Object for activity's duration{"activity":"xxx","duration":"xxx"}
     * 
     * @param context
     * @param name activity's name
     * @param mills duration
     * @return activity's duration
     */
    public static JSONObject buildActivityJson(Context context,String name,String mills){
    	// The duration stays the caller's string and is not converted to a number.
    	JSONObject jsonObject = new JSONObject();
    	try {
    		jsonObject.put("activity", name);
            jsonObject.put("duration", mills);
		} catch (Exception e) {
			StatisticsLogger.logException(e);
		}
    	return jsonObject;
    }
    
    /**
     * Builds a JSON Object for an event{"eventID":"xxx","eventTag":"x","eventCount":n,...}
     * @param context
     * @param eid event id
     * @param et event tag, left out when empty
     * @param ecnt event count
     * @param at access
     * @param stm event time
     * @param duration left out when 0
     * @return event info
     */
    public static JSONObject buildEventJson(Context context,String eid,String et,int ecnt,String at,String stm,long duration){
    	JSONObject jsonObject = new JSONObject();
    	try{
    		jsonObject.put("eventID",eid);
    		// A null et throws here. The exception is logged, and the object then holds only
    		// eventID.
    		if(!et.equals("")){
    			jsonObject.put("eventTag", et);
    		}
    		jsonObject.put("eventCount", ecnt);
    		jsonObject.put("eventTime", stm);
    		jsonObject.put("access", at);
    		// A zero duration is left out rather than sent as 0.
    		if(duration != 0){
    			jsonObject.put("duration", duration);
    		}
    	}catch(Exception e){
    		StatisticsLogger.logException(e);
    	}
    	return jsonObject;
    }
    
    /**
     * Builds a JSON Object for event having parmeters{"eventID":"xxx","eventTime":"xxx","k1":"v1","k2":"v2"}
     * @param context
     * @param eid
     * @param data:more parameters as data
     * @param at
     * @param stm
     * @param duration event's duration
     * @return JSONObject detail to event
     */
    public static JSONObject buildEventWithParamsJson(Context context,String eid,Map data,String at,String stm,long duration){
    	// eventCount is always 1 for parameterized events.
    	JSONObject jsonObject=new JSONObject();
    	try{
    		jsonObject.put("eventID", eid);
    		jsonObject.put("access", at);
    		jsonObject.put("eventTime", stm);
    		jsonObject.put("eventCount", 1);
    		if(duration != 0){
    			jsonObject.put("duration", duration);
    		}
    		// Entries from data are put last, so a key such as eventID, access, eventTime,
    		// eventCount or duration overwrites the fixed field. Keys must be Strings. A null map
    		// is logged and leaves only the fixed fields.
    		Set<String> dataSet=data.keySet();
    		for(String key : dataSet){
    			jsonObject.put(key, data.get(key));
    		}
    		return jsonObject;
    	}catch(Exception e){
    		StatisticsLogger.logException(e);
    	}
    	return jsonObject;
    }
    
    /**
     * Builds a JSON {"event":[content]}. "content" is the parmeter JSONArray
     * @param context
     * @param jsonArray contains many event
     * @return JSONObject event top
     */
    public static JSONObject buildEventArrayJson(Context context,JSONArray jsonArray){
    	// If put fails, the error is logged and an empty object is returned.
    	JSONObject jsonObject=new JSONObject();
    	try{
    		jsonObject.put("event", jsonArray);
    	}catch(Exception e){
    		StatisticsLogger.logException(e);
    	}
    	return jsonObject;
    }
    
    /**
     * Builds a JSON {"page":[content]}. "content" is the parameter JSONArray
     * @param context
     * @param jsonArray page's jsonArray
     * @return JSONObject page top
     */
    public static JSONObject buildPageArrayJson(Context context,JSONArray jsonArray){
    	JSONObject jsonObject=new JSONObject();
    	try{
    		jsonObject.put("page", jsonArray);
    	}catch(Exception e){
    		StatisticsLogger.logException(e);
    	}
    	return jsonObject;
    }
    
    /**
     * Builds a JSON {"ekv":[content]}. "content" is the parameter JSONArray
     * @param context
     * @param jsonArray page parameters jsonArray
     * @return JSONObject ekv top
     */
    public static JSONObject buildEkvArrayJson(Context context,JSONArray jsonArray){
    	JSONObject jsonObject=new JSONObject();
    	try{
    		jsonObject.put("ekv", jsonArray);
    	}catch(Exception e){
    		StatisticsLogger.logException(e);
    	}
    	
    	return jsonObject;
    }
    
}
