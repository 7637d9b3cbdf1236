// Stand-in for Baidu's location SDK (com.baidu.location): the fix listener.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
