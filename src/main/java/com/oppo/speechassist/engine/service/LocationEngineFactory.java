/*
 * Creates the LocationProvider for a LocationEngineType and keeps the latest one in the static
 * currentEngine. Any type other than the Baidu one gets a LocationThread.
 */
package com.oppo.speechassist.engine.service;

import android.content.Context;
import android.os.Handler;

/**
 * 位置引擎类型选择
 */
public final class LocationEngineFactory{
	public static LocationProvider currentEngine;
	/**
	 * Each call replaces currentEngine without stopping the previous provider. A null type throws
	 * NullPointerException from the switch.
	 */
	public static LocationProvider create(LocationEngineType type, Context context, Handler handler){
		switch (type) {
		case IFLY_LOCATION_THREAD:
			currentEngine = new LocationThread(context,handler);
			break;
		case IFLY_LOCATION_BAIDU:
			currentEngine = new BaiduLocationEngine(context, handler);
			break;
		default:
			currentEngine = new LocationThread(context, handler);
			break;
		}
		return currentEngine;
	}
}
