/*
 * Implements IResultsAnalyser with neutral answers that filter nothing: every count method returns
 * 0, every test returns false, and the custom key, business and confidence setters keep nothing.
 * The MSC type and Aitalk scene are stored by their setters and checked for emptiness, but neither
 * check changes the returned 0.
 */
package com.iflytek.client.speech.impl;

import com.iflytek.client.speech.interfaces.IResultsAnalyser;

import java.util.List;

/** @description 默认的结果分析类
 * @brief 默认的结果分析类，所有结果不过滤
 */
public class ResultsAnalyserNormal implements IResultsAnalyser {
	/**
	 * Both fields are protected, so subclasses can read the values set through setMscType and
	 * setAitalkScene.
	 */
	protected String mMscType;
	protected String mAitalkScene;

	public void setMscType(String type) {
		mMscType = type;
	}

	public void setAitalkScene(String scene) {
		mAitalkScene = scene;
	}

	public int getWakeResults(List list) {
		return 0;
	}

	public int getMscResults(byte[] data, List list) {
		if (mMscType != null && mMscType.length() == 0) {
		}
		return 0;
	}

	public int getAitalkResults(List cloudGram, List localGram) {
		if (mAitalkScene != null && mAitalkScene.length() == 0) {
		}
		return 0;
	}

	public boolean isAitalkTelephonyScene() {
		return false;
	}
	
	public int getTelephonySceneWaitTime(){
		return 0;
	}
	
	public boolean isAitalkSimpleScene(String scene){
		return false;
	}

	public int getAitalkCacheResults(List cloudGram) {
		return 0;
	}
	
	public void setLocalCustomKey(String[] key) {
	}
	
	public void setLocalCustomBusiness(String[] business) {
	}

	public boolean isLocalCustomKeyContained(String source) {
		return false;
	}

	public boolean isLocalCustomBusiness(List results) {
		return false;
	}

	public void setMinConfidence(int conf) {
	}
}
