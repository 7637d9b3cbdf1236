// Stand-in for Baidu's location SDK (com.baidu.location): one location fix. Type 161 is a
// network fix, 61 GPS, 65 cached; 62 means no fix.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private final int mLocType;
	private final double mLatitude;
	private final double mLongitude;
	private final String mAddr;
	private final String mTime;

	BDLocation(int locType, double latitude, double longitude, String addr) {
		mLocType = locType;
		mLatitude = latitude;
		mLongitude = longitude;
		mAddr = addr;
		mTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public String getTime() {
		return mTime;
	}

	public int getLocType() {
		return mLocType;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public float getRadius() {
		return mLocType == TypeNetWorkLocation ? 100f : 0f;
	}

	/**
	 * Speed is always 0 in this stub, unlike Baidu's SDK, which reports the fix's measured speed.
	 */
	public float getSpeed() {
		return 0f;
	}

	public int getSatelliteNumber() {
		return mLocType == TypeGpsLocation ? 4 : 0;
	}

	public String getAddrStr() {
		return mAddr;
	}
}
