// Stand-in for the Baidu geocoder: hands the city and address on to Android's own
// android.location.Geocoder (the platform's service) and answers, posted to the main looper, with
// its first result, or RESULT_NOT_FOUND when it finds none, fails or is not present.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

public class GeoCoder {
	private static Geocoder platform;
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	/** The platform geocoder the requests go to (one per process), or null before the SDK is initialized. */
	public static synchronized Geocoder platformGeocoder() {
		if (platform == null && SDKInitializer.getContext() != null) {
			platform = new Geocoder(SDKInitializer.getContext(), Locale.CHINA);
		}
		return platform;
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Drops the listener, so an answer still on its way reaches no one. */
	public void destroy() {
		listener = null;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		Geocoder geocoder = platformGeocoder();
		if (geocoder != null && Geocoder.isPresent()) {
			String name = (option.city == null ? "" : option.city) + (option.address == null ? "" : option.address);
			geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
				@Override
				public void onGeocode(List<Address> addresses) {
					if (!addresses.isEmpty() && addresses.get(0).hasLatitude() && addresses.get(0).hasLongitude()) {
						result.setLocation(new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude()));
						result.error = SearchResult.ERRORNO.NO_ERROR;
					}
					answer(result);
				}

				@Override
				public void onError(String message) {
					answer(result);
				}
			});
		} else {
			answer(result);
		}
		return true;
	}

	private void answer(final GeoCodeResult result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
	}
}
