/*
 * Handles messages delivered to SpeechServiceImpl.locationHandler, the handler LocationStarter
 * passes to the location engine. On what == 1 it copies the locator's address, city, street and
 * coordinates into SpeechServiceImpl's static fields and VaMscConfig, and stops the locator. It
 * then saves the fix through writeAddress and broadcasts the city. Other message codes are
 * ignored.
 */
package com.oppo.speechassist.engine.service.impl;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.iflytek.client.speech.config.VaMscConfig;
import com.oppo.speechassist.engine.service.SpeechLog;

final class LocationHandler extends Handler {
	final SpeechServiceImpl speechEngine;

	LocationHandler(SpeechServiceImpl engine) {
		speechEngine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Before LocationStarter has assigned a locator, the message is consumed without
			// effect.
			if (speechEngine.locator != null) {
				SpeechLog.log("Location_test", "Locatio......end_time:" + System.currentTimeMillis());
				VaMscConfig.getInstance().setVaPos(speechEngine.locator.getAddress());
				SpeechServiceImpl.position = speechEngine.locator.getAddress();
				SpeechServiceImpl.city = SpeechServiceImpl.currentCity = speechEngine.locator.getCity();
				VaMscConfig.getInstance().setVaCity(speechEngine.locator.getCity());
				SpeechServiceImpl.street = SpeechServiceImpl.currentStreet = speechEngine.locator.getStreet();
				VaMscConfig.getInstance().setVaStreet(speechEngine.locator.getStreet());
				VaMscConfig.getInstance().setVaLatitude(speechEngine.locator.getLatitude());
				VaMscConfig.getInstance().setVaLongtitude(speechEngine.locator.getLongitude());
				speechEngine.locator.stop();

				// Record read back by SpeechServiceImpl.stopEngine, e.g.
				// "@1pos@2city@3street@4lat@5lon"; the parser there splits on the markers by
				// indexOf, so the fields must not contain them.
				String addrData = "@1" + SpeechServiceImpl.position + "@2" + SpeechServiceImpl.city + "@3" + SpeechServiceImpl.street 
								+ "@4" + speechEngine.locator.getLatitude() + "@5" + speechEngine.locator.getLongitude();
				speechEngine.writeAddress(addrData);

				//通知 当前定位地址
				Intent intent = new Intent("locate_success");
				intent.putExtra("current_city", SpeechServiceImpl.currentCity);
				speechEngine.context.sendBroadcast(intent);
				
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
