// Stand-in for Baidu's location SDK (com.baidu.location): the options of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType = "gcj02";
	int scanSpan;
	int timeOut;
	String addrType;
	int priority;
	String prodName;

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setCoorType(String type) {
		coorType = type;
	}

	public void setScanSpan(int ms) {
		scanSpan = ms;
	}

	public void setTimeOut(int ms) {
		timeOut = ms;
	}

	public void setAddrType(String type) {
		addrType = type;
	}

	public void setPriority(int p) {
		priority = p;
	}

	public void setProdName(String name) {
		prodName = name;
	}
}
