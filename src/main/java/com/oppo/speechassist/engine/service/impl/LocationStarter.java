/*
 * Posted by SpeechServiceImpl.stopEngine one second after the saved address is applied. It creates
 * the location engine with locationHandler as its target and starts it. It then fills
 * CityAreaCodes.
 */
package com.oppo.speechassist.engine.service.impl;

import com.oppo.speechassist.engine.service.LocationEngineFactory;
import com.oppo.speechassist.engine.service.LocationEngineType;
import com.oppo.speechassist.engine.service.SpeechLog;
import com.oppo.speechassist.util.CityAreaCodes;

final class LocationStarter implements Runnable {
	final SpeechServiceImpl speechEngine;

	LocationStarter(SpeechServiceImpl engine) {
		speechEngine = engine;
	}

	@Override
	public void run() {
		// Stored on the engine before init so LocationHandler finds a non-null locator once
		// results arrive.
		speechEngine.locator = LocationEngineFactory.create(LocationEngineType.IFLY_LOCATION_BAIDU, speechEngine.context, speechEngine.locationHandler);
		speechEngine.locator.init();
		speechEngine.locator.start();
		SpeechLog.log("Location_test", "Locatio......start_time:" + System.currentTimeMillis());
		CityAreaCodes.populate();
	}
}
