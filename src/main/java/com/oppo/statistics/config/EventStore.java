package com.oppo.statistics.config;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import com.oppo.statistics.open.BaseAgent;
import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsLogger;
import com.oppo.statistics.storage.ConvertUtils;
import com.oppo.statistics.time.FileCache;

/**
 * Each strategy keeps one JSON file shaped {messageKey: [events]}. Instant storage is file type 1;
 * developing storage, used while an upload is running, is 1001.
 */
public class EventStore {
	
	/**
	 * Saves event record into file system
	 * 
	 * @param context
	 * @param eventJson
	 * @param messageKey key of the array the event is added to
	 * @param shortStrategy name of the storage
	 */
	public static void saveEvent(Context context,JSONObject eventJson,String messageKey,String shortStrategy){
		int fileType = 1;
		// During an upload, new events go to 1001 so the instant file stays unchanged.
		if(StatePrefs.isUploading(context, shortStrategy)){
			fileType = 1001;
		}
		
		// The whole file is read, extended and rewritten on every save.
		String content = FileCache.readFile(context, fileType, shortStrategy);
		try {
			JSONArray newArray = new JSONArray();
			newArray.put(eventJson);
			if(ConvertUtils.isNullOrEmpty(content)){
				JSONObject result = new JSONObject();
				result.put(messageKey, newArray);
				FileCache.writeFile(context, result.toString(), fileType, shortStrategy);
			}else{
				JSONObject jsonObject = new JSONObject(content);
				if(!jsonObject.has(messageKey)){
					jsonObject.put(messageKey, newArray);
					FileCache.writeFile(context, jsonObject.toString(), fileType, shortStrategy);
				}else{
					JSONArray oldArray = jsonObject.getJSONArray(messageKey);
					oldArray.put(eventJson);
					jsonObject.put(messageKey, oldArray);
					FileCache.writeFile(context, jsonObject.toString(), fileType, shortStrategy);
				}
			}
		} catch (Exception e) {
			StatisticsLogger.logException(e);
			clearEvents(context, shortStrategy);
		} catch (OutOfMemoryError e){
			clearEvents(context, shortStrategy);//out of memory and clear all the events		
		}
	}
	
	/**
	 * Order matters: the uploaded instant file is deleted before events buffered during the upload
	 * are copied in. Reversing the steps would delete the buffered events.
	 */
	public static void flushEvents(Context context,String content){
		//delete the instant storage
		FileCache.deleteFile(context, 1, content);
		
		//store the developing storage into stable storage
		String oldContent = FileCache.readFile(context, 1001, content);
		if(!ConvertUtils.isNullOrEmpty(oldContent)){
			FileCache.writeFile(context, oldContent, 1, content);
		}
		
		//clear the developing storage
		FileCache.deleteFile(context, 1001, content);
	}
	
	public static String getEvents(Context context,String content){
		// Only this read path normalizes the strategy name. flushEvents and clearEvents use it as
		// passed.
		return FileCache.readFile(context, 1, BaseAgent.normalizeStrategy(content));
	}
	
	/**
	 * Deletes both storages: type 1, instant storage ; type 1001, developing storage
	 * 
	 * @param context
	 * @param content
	 */
	public static void clearEvents(Context context,String content){
		FileCache.deleteFile(context, 1, content);
		FileCache.deleteFile(context, 1001, content);
	}
}
