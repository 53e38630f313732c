/*
 * Started service that finds the device's position once, turns it into an address, stores both,
 * and then asks the server for the city's code. onStartCommand uses the first last-known fix among
 * the enabled providers, or else subscribes to all of them. onLocationChanged stops listening and
 * hands the fix to GeocodeHandler, whose background step reverse-geocodes it and whose result step
 * calls saveLocation. saveLocation writes to MeilisheSP and starts the code request, and the
 * service stops itself when that request finishes, when there is no city to ask about, or when
 * location access is refused.
 */
package com.zenverio.qumei.service;

import afm.action.AfmHttpRequestInvoker;
import afm.handler.AfmAysncHandler;
import afm.listener.AfmHttpRequestListener;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.zenverio.qumei.beans.LocationInfo;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.utils.MeilisheSP;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * 后台定位服务：定位当前位置和城市，保存后向服务器获取城市编码
 */
public class QuMeiLocationService extends Service implements LocationListener, AfmHttpRequestListener {
	private LocationManager mLocationManager;
	private final GeocodeHandler mGeocodeHandler = new GeocodeHandler();

	@Override
	public IBinder onBind(Intent intent) {
		// This is a start-only service, so binding gives no interface.
		return null;
	}

	@SuppressLint("MissingPermission")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// getProviders(true) lists only enabled providers, and the first cached fix found is
			// used without any live request.
			for (String provider : mLocationManager.getProviders(true)) {
				Location location = mLocationManager.getLastKnownLocation(provider);
				if (location != null) {
					onLocationChanged(location);
					// With NOT_STICKY, the system does not restart the service to try again if its
					// process is killed.
					return START_NOT_STICKY;
				}
			}
			for (String provider : mLocationManager.getProviders(true)) {
				// A zero time and distance make the first new fix from any provider arrive as
				// early as possible; onLocationChanged then unregisters all of them.
				mLocationManager.requestLocationUpdates(provider, 0, 0, this);
			}
		} catch (SecurityException e) {
			// Without location permission the service ends with nothing saved.
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Listening is removed first, so that once one fix has come, later updates from other
		// providers stop.
		mLocationManager.removeUpdates(this);
		// Geocoder lookups can block on the network, so this one runs in the handler's background
		// step with request code 0.
		mGeocodeHandler.doAsyncMehtod(0, location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onDestroy() {
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	/** 保存定位信息，并请求城市编码 */
	private void saveLocation(Location location, Address address) {
		LocationInfo info = new LocationInfo();
		info.setLatitude(location.getLatitude());
		info.setLongitude(location.getLongitude());
		// Without an address only the coordinates are saved, and the province and city entries in
		// MeilisheSP keep their earlier values.
		if (address != null) {
			info.setProvince(address.getAdminArea());
			info.setCity(address.getLocality());
			info.setAddress(address.getAddressLine(0));
			MeilisheSP.saveUserLocationProvince(address.getAdminArea());
			MeilisheSP.saveUserLocationCity(address.getLocality());
		}
		MeilisheSP.saveLocationInfo(info);
		// The code lookup needs a city name; when there is none, the service stops here instead of
		// waiting for a request that was never sent.
		if (address != null && address.getLocality() != null) {
			new AfmHttpRequestInvoker(this).invokeAsyncRequest(0,
					QuMeiDao.getInstance().getMeilisheImpl().getUserCurrentCityCode(address.getLocality()));
		} else {
			stopSelf();
		}
	}

	@Override
	public void onRequestStart(int requestCode) {
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		try {
			// The body is parsed as JSON and only its integer linkageid is kept, so
			// {"linkageid":12} stores 12. A body without that key is logged and nothing is saved.
			MeilisheSP.saveUserLocationCityCode(new JSONObject(String.valueOf(result)).getInt("linkageid"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg) {
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
	}

	@Override
	public void onRequestFinish(int requestCode) {
		// This ends the service once the city-code request is over, whatever its outcome was.
		stopSelf();
	}

	@SuppressLint("HandlerLeak")
	private class GeocodeHandler extends AfmAysncHandler {

		@Override
		protected Object mAsyncMethodExecutor(int requestCode, Object... params) throws Exception {
			Location location = (Location) params[0];
			List<Address> addresses;
			try {
				// The Chinese locale is used for the address names, and at most one result is
				// asked for.
				addresses = new Geocoder(QuMeiLocationService.this, Locale.CHINA)
						.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			} catch (Exception e) {
				e.printStackTrace();
				addresses = null;
			}
			// The fix is paired with the first address, or with null if geocoding threw or found
			// nothing, so saveLocation still stores the coordinates.
			return new Object[] { location, addresses == null || addresses.isEmpty() ? null : addresses.get(0) };
		}

		@Override
		protected void onAsyncExecutOkResult(int requestCode, int resultCode, Object result) {
			// Index 0 of the pair built above is the Location, and index 1 is the Address or null.
			Object[] located = (Object[]) result;
			saveLocation((Location) located[0], (Address) located[1]);
		}
	}
}
