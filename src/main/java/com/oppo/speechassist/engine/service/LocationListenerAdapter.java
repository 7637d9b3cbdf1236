/*
 * Forwards each location fix from LocationManager to the owning LocationThread, which registers
 * this listener in requestGpsUpdates and requestNetworkUpdates; status and provider on/off events
 * are dropped.
 */
package com.oppo.speechassist.engine.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationListenerAdapter implements LocationListener {
      final LocationThread outer;
      
      LocationListenerAdapter(LocationThread lThread) {
          outer = lThread;
      }
      
      @Override
      public void onLocationChanged(Location location) {
          // handleLocation ignores null and unregisters this listener after the first real fix.
          outer.handleLocation(location);
      }

      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {
          // ignore
      }
      
      @Override
      public void onProviderEnabled(String provider) {
          // ignore
      }
      
      @Override
      public void onProviderDisabled(String provider) {
          // ignore
      }
  }
