// Stand-in for Baidu's location SDK (com.baidu.location). There is no positioning here: start()
// delivers one fix taken from the system property "speechassist.location", written
// "LATITUDE,LONGITUDE" or "LATITUDE,LONGITUDE,ADDRESS" (e.g. "39.915,116.404,北京市东城区"), as a
// network fix (type 161) on the main thread; with the property unset or unreadable it delivers
// nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String TAG = "SpeechStandIn.Location";
	public static final String LOCATION_PROPERTY = "speechassist.location";

	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption mOption;
	private boolean mStarted;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public String getVersion() {
		return "stand-in";
	}

	public void start() {
		mStarted = true;
		final BDLocation fix = readFix();
		if (fix == null) {
			Log.i(TAG, "no location given");
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mStarted) {
					return;
				}
				for (BDLocationListener l : new ArrayList<BDLocationListener>(mListeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		mStarted = false;
	}

	static BDLocation readFix() {
		String value = System.getProperty(LOCATION_PROPERTY);
		if (value == null) {
			return null;
		}
		String[] f = value.split(",", 3);
		if (f.length < 2) {
			return null;
		}
		try {
			double lat = Double.parseDouble(f[0].trim());
			double lng = Double.parseDouble(f[1].trim());
			return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, f.length > 2 ? f[2].trim() : null);
		} catch (NumberFormatException e) {
			Log.e(TAG, "bad location " + value);
			return null;
		}
	}
}
