// Stand-in for the Baidu map controller: keeps the markers, map status and info window the code
// sets so a test can read them back; the MapView draws the markers and shows the info window's view.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private MapStatus mapStatus = new MapStatus(null, 12f);
	private OnMarkerClickListener markerClickListener;
	private InfoWindow infoWindow;
	private View infoWindowView;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		mapView.invalidate();
		return marker;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
		mapView.invalidate();
	}

	/** Applied at once; there is no animation. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** Shows the window; a window made from a view adds that view to the MapView. */
	public void showInfoWindow(final InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		View view = window.descriptor == null ? null : window.descriptor.view;
		if (view != null && view.getParent() == null) {
			if (window.listener != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.listener.onInfoWindowClick();
					}
				});
			}
			mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			infoWindowView = view;
		}
	}

	public void hideInfoWindow() {
		if (infoWindowView != null) {
			mapView.removeView(infoWindowView);
			infoWindowView = null;
		}
		infoWindow = null;
	}

	// Read-back for tests.

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	/** Markers added so far, oldest first (a copy). */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** The window shown now, or null. */
	public InfoWindow getShownInfoWindow() {
		return infoWindow;
	}

	/** A tap on a marker: hands it to the registered listener; false if none. */
	public boolean clickMarker(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}
}
