/*
 * Gets the device location through the Baidu location SDK. init() builds the client, options and
 * listener, start() and stop() drive the client, and the getters return the last stored values.
 * Each successful fix stores latitude and longitude, then starts a background thread that
 * reverse-geocodes them with AddressResolver. That thread updates address, city and street and
 * sends message 1 to the handler. init() must run before start(); start() and stop() do nothing
 * while the client is null.
 */
package com.oppo.speechassist.engine.service;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务
 */
public final class BaiduLocationEngine implements LocationProvider{
	/**
	 * Stays null until init() runs, which is why start() and stop() check it.
	 */
	LocationClient client = null;
	final Handler handler;
	final Context context;
	private LocationListener2 listener = null;
	private LocationClientOption options = null;

	//坐标类型
	private final String coordType = "bd09ll";
	//位置监听间隔10秒
	private final int scanSpan = 10000;
	//定位连接超时
	private final int scanTimeout = 300000; 
	/**
	 * Holds the current geocode thread; a new fix that arrives while it is alive still updates the
	 * coordinates, but no second thread starts.
	 */
	Thread locationThread;

	/**
	 * Each getter returns an empty string until the first successful geocode; after that, city and
	 * street can be null if AddressResolver left them null.
	 */
	String address = "";
	String latitude = "";
	String longitude = "";
	String city = "";
	String street = "";
	public BaiduLocationEngine(Context context, Handler handler){
		this.handler = handler;
		this.context = context;
		SpeechLog.log("Location_test","IFlyBaiduLocation......start_time:"+System.currentTimeMillis());

	}
	@Override
	public void init() {
		client = new LocationClient(context);
		listener = new LocationListener2();
		options = new LocationClientOption();
		options.setOpenGps(false);//定位后，是否开GPS定位
		options.setCoorType(this.coordType);
		options.setScanSpan(this.scanSpan);//定位的间隔时间
		options.setTimeOut(this.scanTimeout);
		options.setAddrType("detail");//取详细地址
		options.setPriority(2);//网络优先
		options.setProdName("example_product");//产品名
		// Must come after the client is created, because setLocationOption returns without doing
		// anything while client is null.
		setLocationOption(options);
		if(client != null && listener != null){
			client.registerLocationListener(listener);
		}
	}

	@Override
	public void start() {
		if(client != null){
			client.start();
		}
	}
	@Override
	public void stop() {
		if(client != null){
			client.stop();
		}
		// Also interrupts a geocode thread that is still running, besides stopping the SDK client.
		if(locationThread != null && locationThread.isAlive()){
			locationThread.interrupt();
		}
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public String getLatitude() {
		return latitude;
	}

	@Override
	public String getLongitude() {
		return longitude;
	}
	@Override
	public String getCity() {
		return city;
	}
	@Override
	public String getStreet() {
		return street;
	}
	private class LocationListener2 implements BDLocationListener{
		@Override
		public void onReceiveLocation(final BDLocation location) {
			// A null callback value is ignored; no field changes.
			if(null != location){
				// The text built here only goes to the log.
				StringBuffer sb = new StringBuffer(256);
				sb.append("\ntime : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\nsdk version : ");
				sb.append(client.getVersion());
				SpeechLog.log("IFlySpeechEngine","MyLocationListenner......sb:"+sb);
				SpeechLog.log("Location_test","IFlyBaiduLocation......end_time:"+System.currentTimeMillis());
				int locationType = location.getLocType();
				if(locationType == 61 || locationType == 65 || locationType == 161){  //定位成功的结果类型
					// Coordinates are kept as decimal strings, for example 39.9 becomes "39.9".
					// AddressResolver puts this form into request URLs and parses it back with
					// parseDouble.
					latitude = Double.toString(location.getLatitude());
					longitude = Double.toString(location.getLongitude());
					if(locationThread == null || !locationThread.isAlive()){
						LocationGeocodeTask geocoderLocation = null;
						geocoderLocation = new LocationGeocodeTask(this);
						locationThread = new Thread(geocoderLocation);
						locationThread.start();
					}
				}

			}
		}
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	/**
	 * 反地址编码解析线程
	 */
	private class LocationGeocodeTask implements Runnable{
		LocationListener2 listener;
		LocationGeocodeTask(LocationListener2 listener){
			this.listener = listener;
		}
		@Override
		public void run() {
			// The outer latitude and longitude are read when resolve() is called, so a fix stored
			// after this thread started is the one that gets resolved.
			AddressResolver addressGeode = new AddressResolver(context);
			if(addressGeode.resolve(latitude, longitude)) {
				address = addressGeode.getAddress();
				city = addressGeode.getCity();
				// street receives getDistrict(), which is the district or, when that is blank, the
				// street.
				street = addressGeode.getDistrict();
				SpeechLog.log("Location_test","IFlyBaiduLocation......end_time1:"+System.currentTimeMillis());

				if(handler != null){
					// Removing any pending message 1 first leaves at most one queued in the
					// handler. Nothing is sent when resolution fails.
					handler.removeMessages(1);
					handler.sendEmptyMessage(1);
				}
			}
		}		
	}

	// 配置定位SDK参数
	private void setLocationOption(LocationClientOption option){
		// Returns early when init() has not created the client or no option is given.
		if(null == client || null == option){
			return;
		}
		LocationClientOption mOption = option;
		// 设置定位条件
		client.setLocOption(mOption);
	}
}
