/*
 * Declares how recognition output is read into lists: Aitalk results and cache, MSC byte results
 * and wake results, each returning an int. It also declares the scene, telephony wait time, local
 * custom key and business, minimum confidence and MSC type settings.
 */
package com.iflytek.client.speech.interfaces;

import java.util.List;

public interface IResultsAnalyser {
	public int getAitalkResults(List resultList,List resultList2);
	public int getAitalkCacheResults(List cacheList);
	public boolean isAitalkSimpleScene(String key);
	public int getTelephonySceneWaitTime();
	public boolean isAitalkTelephonyScene();
	public void setAitalkScene(String scene);
	public boolean isLocalCustomKeyContained(String key);
	public boolean isLocalCustomBusiness(List resultList);
	public void setLocalCustomKey(String[] key);
	public void setLocalCustomBusiness(String[] business);
	public int getMscResults(byte[] srcResult,List resultList);
	public int getWakeResults(List resultList);
	public void setMinConfidence(int minConfidence);
	public void setMscType(String type);
}
