package com.iflytek.client.speech.config;

import android.content.Context;

import com.iflytek.business.speech.msc.impl.MscConfig;

/**
 * Recognition session parameters: the user id and where the user is (city, address, street,
 * coordinates), which the cloud uses for local searches.
 */
public class VaMscConfig extends MscConfig {
	private static VaMscConfig mInstance;

	private VaMscConfig(Context context) {
	}

	public static synchronized VaMscConfig createInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VaMscConfig(context);
		}
		return mInstance;
	}

	public static synchronized VaMscConfig getInstance() {
		return mInstance;
	}

	public void setVaUserId(String userId) {
		setParam("userid", userId);
	}

	public void setVaCity(String city) {
		setParam("city", city);
	}

	public void setVaPos(String pos) {
		setParam("pos", pos);
	}

	public void setVaStreet(String street) {
		setParam("street", street);
	}

	public void setVaLatitude(String latitude) {
		setParam("latitude", latitude);
	}

	public void setVaLongtitude(String longitude) {
		setParam("longitude", longitude);
	}
}
