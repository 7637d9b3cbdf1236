package com.oppo.statistics.config;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import com.oppo.statistics.open.BaseAgent;
import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsLogger;
import com.oppo.statistics.storage.ConvertUtils;
import com.oppo.statistics.time.FileCache;

public class PageVisitStore {
	/**
	 * Saves page visit record into file system
	 * 
	 * @param context
	 * @param pageJson
	 * @param pageKey key of the array the page visit is added to
	 * @param shortStrategy name of the storage, prefixed with "pagevisit_"
	 */
	public static void savePageVisit(Context context,JSONObject pageJson,String pageKey,String shortStrategy){
		int fileType = 2;
		// The prefix keeps page visits apart from event files of the same strategy. The upload
		// flag is also checked under the prefixed name.
		shortStrategy = "pagevisit_"+shortStrategy;
		if(StatePrefs.isUploading(context, shortStrategy)){
			// Page visits use file type 2 for instant storage and 1002 while an upload is running.
			fileType = 1002;//short strategy is in developing
		}
		String content = FileCache.readFile(context, fileType, shortStrategy);
		try {
			JSONArray newArray = new JSONArray();
			newArray.put(pageJson);
			if(ConvertUtils.isNullOrEmpty(content)){
				JSONObject result = new JSONObject();
				result.put(pageKey, newArray);
				FileCache.writeFile(context, result.toString(), fileType, shortStrategy);
			}else{
				JSONObject jsonObject = new JSONObject(content);
				if(!jsonObject.has(pageKey)){
					jsonObject.put(pageKey, newArray);
					FileCache.writeFile(context, jsonObject.toString(), fileType, shortStrategy);
				}else{
					JSONArray oldArray = jsonObject.getJSONArray(pageKey);
					oldArray.put(pageJson);
					jsonObject.put(pageKey, oldArray);
					FileCache.writeFile(context, jsonObject.toString(), fileType, shortStrategy);
				}
			}
		} catch (Exception e) {
			StatisticsLogger.logException(e);
			clearPageVisits(context, shortStrategy);
		}
	}
	
	/**
	 * content must already carry the "pagevisit_" prefix, because the files were written under it
	 * and it is not added here.
	 */
	public static void flushPageVisits(Context context,String content){		
		//delete the instant storage
		FileCache.deleteFile(context, 2, content);
		
		//store the developing storage into stable storage
		String oldContent = FileCache.readFile(context, 1002, content);
		if(!ConvertUtils.isNullOrEmpty(oldContent)){
			FileCache.writeFile(context, oldContent, 2, content);
		}
		
		//clear the developing storage
		FileCache.deleteFile(context, 1002, content);
	}
	
	public static String getPageVisits(Context context,String content){
		return FileCache.readFile(context, 2, BaseAgent.normalizeStrategy(content));
	}
	
	/**
	 * Deletes both storages: type 2, instant storage ; type 1002, developing storage
	 * 
	 * @param context
	 * @param content
	 */
	public static void clearPageVisits(Context context,String content){
		// Also needs the prefixed name to match the files savePageVisit wrote.
		FileCache.deleteFile(context, 2, content);
		FileCache.deleteFile(context, 1002, content);
	}
}
