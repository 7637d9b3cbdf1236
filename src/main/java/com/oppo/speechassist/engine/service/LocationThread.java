/*
 * Finds the device's position once and reports it to a Handler as an empty message with what 1.
 * init picks a strategy: with a GSM cell it stays in cell mode, where run posts the cell's ids to
 * a web location service; otherwise it chooses the network or GPS provider, reads its last known
 * fix and registers a listener. start runs the lookup on a new thread, and fixes from the listener
 * or the polling loop pass through handleLocation, which stores the coordinates, resolves an
 * address with AddressResolver and notifies the handler. run acts on the mode, provider and
 * locationManager that init leaves, so init is called before start to get anything but cell mode.
 */
package com.oppo.speechassist.engine.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LocationThread implements Runnable, LocationProvider {
    final private String logTag = "IFlyLocationThread";
    /**
     * Lookup strategies stored in mode; run switches on these values.
     */
    final private int modeGps = 1;
    final private int modeNetwork = 2;
    final private int modeCell = 3;
    
    final private Context context;
    private Handler handler = null;
    private LocationManager locationManager;
    
    /**
     * volatile so stop() on another thread is seen by run's loops.
     */
    private volatile boolean running;
    /**
     * Defaults to cell mode, which run uses when init is not called or finds a GSM cell.
     */
    private int mode = modeCell;
    private String provider;
    private Location lastLocation;
    /**
     * Empty until a lookup resolves an address; notifyHandler posts nothing while it stays empty.
     */
    private String address = "";
    private String latitude = "";
    private String longitude = "";
    private String province = "";
    private String city = "";
    
    /**
     * A single listener instance, so removeUpdates in handleLocation unregisters exactly what was
     * registered.
     */
    private final LocationListener locationListener = new LocationListenerAdapter(this);
    
    /**
     * handler may be null; notifyHandler then posts nothing and reports failure.
     */
    public LocationThread(Context ctx, Handler handler) {
        this.context = ctx;
        this.handler = handler;
    }
    
    @Override
    public void init() {
    	// Resetting first makes a repeated init decide again from cell mode.
    	mode = modeCell;
    	TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	CellLocation cellLocation = manager.getCellLocation();
    	// A non-GSM or absent cell location counts as no cell and steers to network or GPS.
    	GsmCellLocation location = cellLocation instanceof GsmCellLocation ? (GsmCellLocation) cellLocation : null;
    	if(location == null) {
    		WifiManager mWifiManager= (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    		// Wi-Fi on, or else an available active data connection, chooses network mode; with
    		// neither, GPS.
    		if (mWifiManager.isWifiEnabled()) {
        		mode = modeNetwork;
        		requestNetworkUpdates();
    		} else {
    			boolean isDataOn = false;
    			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    			// getActiveNetworkInfo is null when no network is active, so data is then treated
    			// as off.
    			if(null != connMgr && null != connMgr.getActiveNetworkInfo()) {
    				isDataOn = connMgr.getActiveNetworkInfo().isAvailable();
    			}
        		if (isDataOn) {
        			mode = modeNetwork;
        			requestNetworkUpdates();
        		} else {
        			mode = modeGps;
        			requestGpsUpdates();
        		}
    		}
    	}
    }
    
    /** Runs the lookup on a thread of its own. */
    @Override
    public void start() {
        new Thread(this).start();
    }

    @Override
    public void stop() {
        // Only clears the flag; the GPS/network poll exits at its next check, but the cell retry
        // loop does not read it and runs out its attempts.
        running = false;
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
    	return province;
    }
    
    @Override
    public String getStreet() {
    	return city;
	}
    
    private void requestGpsUpdates() {
    	SpeechLog.log(logTag, "LocationGPSInit......");
    	locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    	provider = LocationManager.GPS_PROVIDER;
    	// Falls back to the network provider's cached fix when GPS has none and switches mode so
    	// run polls that provider.
    	lastLocation = locationManager.getLastKnownLocation(provider);
    	if(lastLocation == null){
    		provider = LocationManager.NETWORK_PROVIDER;
        	lastLocation = locationManager.getLastKnownLocation(provider);
        	mode = modeNetwork;
    	}
    	// handleLocation returns at once on null, leaving the registered listener to deliver a fix
    	// later.
    	handleLocation(lastLocation);
    	// Updates at most every 2000 ms or 10 m; the first non-null fix unregisters the listener.
    	locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
    }
    
    private void requestNetworkUpdates() {
    	SpeechLog.log(logTag, "LocationGPSInit......");
    	locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    	provider = LocationManager.NETWORK_PROVIDER;
    	// Reverse of requestGpsUpdates: network first, GPS as the fallback, with mode switched to
    	// match.
    	lastLocation = locationManager.getLastKnownLocation(provider);
    	if(lastLocation == null){
    		provider = LocationManager.GPS_PROVIDER;
        	lastLocation = locationManager.getLastKnownLocation(provider);
        	mode = modeGps;
    	}
    	handleLocation(lastLocation);
    	locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
    }
    
    void handleLocation(Location location) {
    	SpeechLog.log(logTag, "getLocationInfo......");
      // Null fixes change nothing, so earlier coordinates and address stay in place.
      if(location != null) {
    		SpeechLog.log(logTag,"getLocationInfo......parse......");
        latitude = Double.toString(location.getLatitude());
        longitude = Double.toString(location.getLongitude());
        resolveAddress();
        // One fix is enough: the listener is removed before the handler is told.
        locationManager.removeUpdates(locationListener);
        notifyHandler();
      }
    }
    
    @Override
    public void run() {
        // Each branch ends the loop after one lookup, except the cell branch without telephony,
        // which switches to GPS and loops once more.
        running = true;
        SpeechLog.log(logTag,"run......");
        while (running) {
        	switch (mode) {
				case modeCell: {
					// Try the cell tower lookup a few times; fall back to GPS without telephony.
					TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
					if(manager != null){
						 final int delay = 500;
						 // Up to 5 attempts with a 500 ms sleep after each failure, so five
						 // failures add 2500 ms of waiting; success needs both coordinates and a
						 // non-empty address.
						 for (int retryTimes = 5; retryTimes > 0; --retryTimes) {
				            try {
				                long startTime = System.currentTimeMillis();
				                SpeechLog.log(logTag,"run......startTime:" + startTime);
				                boolean locationOK = queryCellLocation(manager);
				                // notifyHandler returning false (no handler or empty address)
				                // counts as a failed attempt.
				                if (locationOK && notifyHandler()) {
				                	long endTime = System.currentTimeMillis();
				        			SpeechLog.log(logTag,"G=run......endTime:" + endTime);
				        			SpeechLog.log(logTag,"run......dur:" + (endTime - startTime));
				                    running = false;
				                    break;
				                }
				                Thread.sleep(delay);
				            } catch (Exception e) {
				            	e.toString();
				            }
				         }
				        // Cell mode stops after the attempts whether or not one succeeded.
				        running = false;
					}else{
						// Without telephony, switch to GPS and let the next loop pass poll that
						// provider.
						mode = modeGps;
                    	requestGpsUpdates();
					}
				}
				break;
				case modeNetwork:
				case modeGps: {
					// Poll until the provider has a known location or stop() is called.
					while(running && (lastLocation = locationManager.getLastKnownLocation(provider)) == null) {
	                	try {
	                		SpeechLog.log(logTag,"run......mLocation:" + lastLocation);
	                		// Checks every 100 ms.
	                		Thread.sleep(100);
	                	} catch (Exception e) {
	                		e.toString();
                		}
	                }
					// After stop(), lastLocation is null here and handleLocation leaves the fields
					// unchanged.
					handleLocation(lastLocation);
	                notifyHandler();
	                running = false;
				}
				break;
			}
      }
    }
    
    private boolean notifyHandler() {
    	// Posts only when a handler exists and an address was resolved; the returned flag lets the
    	// cell loop tell success from failure.
    	boolean posted = handler != null && !address.equals("");
    	SpeechLog.log(logTag,"doPostHandler......");
    	if (posted){
    		// Dropping any pending what-1 message first keeps at most one of them queued.
    		handler.removeMessages(1);
    		handler.sendEmptyMessage(1);
    	}
    	return posted;
    }
    
    // Resolves the current GSM cell to coordinates through the location web service.
    private boolean queryCellLocation(TelephonyManager manager) {
    	SpeechLog.log(logTag,"doGetLocation......");
    	boolean locationOK = false;
		// A non-GSM cell location makes this cast throw; run's catch treats that as a failed
		// attempt.
		GsmCellLocation location =(GsmCellLocation) manager.getCellLocation();
        if (location == null) return locationOK;
        int cid = location.getCid();
        int lac = location.getLac();
        // Negative cid or lac means the ids are not known, so no request is sent.
        if((cid < 0) || (lac < 0)) return locationOK;
        int mcc;
        int mnc;
        try {
        	// MCC is the first three characters of the operator string and MNC the next two:
        	// "12345" gives 123 and 45; a string shorter than five characters or with non-digits
        	// throws and returns false.
        	mcc = Integer.valueOf(manager.getNetworkOperator().substring(0,3));
        	mnc = Integer.valueOf(manager.getNetworkOperator().substring(3,5));
        } catch(Exception e) {
            return  locationOK;
        }
		try {
	        // Request body lists a single cell tower with its four ids and asks for an address.
	        JSONObject holder = new JSONObject();
        	holder.put("version", "1.1.0");
			holder.put("host", "maps.google.com");
			holder.put("request_address", true);
			JSONArray array = new JSONArray();
			JSONObject data = new JSONObject();
			data.put("cell_id", cid);
			data.put("location_area_code", lac);
			data.put("mobile_country_code", mcc);
			data.put("mobile_network_code", mnc);
			array.put(data);
			holder.put("cell_towers", array);
			DefaultHttpClient client = new DefaultHttpClient();
			// The whole response body is joined into one string; the reader and the client's
			// connections are closed in finally blocks even on error.
			StringBuffer sb = new StringBuffer();
			try {
				HttpPost post = new HttpPost("http://www.google.com/loc/json");
				StringEntity se = new StringEntity(holder.toString());
				post.setEntity(se);
				HttpResponse response = client.execute(post);
				HttpEntity entity = response.getEntity();
				BufferedReader bre = new BufferedReader(new InputStreamReader(entity.getContent()));
				try {
					String result = bre.readLine();
					while (result != null) {
						sb.append(result);
						result = bre.readLine(); 
					}
				} finally {
					bre.close();
				}
			} finally {
				client.getConnectionManager().shutdown();
			}
			SpeechLog.log(logTag,"doGetLocation......result:" + sb.toString());
			// Expects an object whose location member holds latitude and longitude; a missing key
			// or parse error lands in the catch and returns false.
			JSONObject jsonObject = new JSONObject(sb.toString());
			JSONObject loc = new JSONObject(jsonObject.getString("location"));
			latitude = loc.getString("latitude");
            longitude = loc.getString("longitude");
            // latitude and longitude are already assigned before resolveAddress runs.
            resolveAddress();
            locationOK = true;
        } catch (Exception e) {
        	e.printStackTrace();
		}
		
        return locationOK;
    }
    
    private void resolveAddress() {
        // Builds a new AddressResolver each time and copies its address, city and district into
        // address, province and city.
        AddressResolver addrResolver = new AddressResolver(context);
        addrResolver.resolve(latitude, longitude);
        address = addrResolver.getAddress();
        province = addrResolver.getCity();
        city = addrResolver.getDistrict();
    }
}
