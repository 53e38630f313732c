// Stand-in for the Baidu MapView: a plain FrameLayout that owns one BaiduMap and renders no tiles,
// only a plain ground and each marker's icon where its point falls around the map's centre at the
// map's zoom (256 px per 360 degrees at zoom 0); the info window is a child view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWillNotDraw(false);
		setBackgroundColor(0xFFEDEAE2);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.hideInfoWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LatLng centre = map.getMapStatus().target;
		double pxPerDegree = 256 * Math.pow(2, map.getMapStatus().zoom) / 360;
		for (Marker marker : map.getMarkers()) {
			LatLng p = marker.getPosition();
			BitmapDescriptor icon = marker.getIcon();
			if (p == null || icon == null || icon.resourceId == 0) {
				continue;
			}
			Drawable d = getResources().getDrawable(icon.resourceId, null);
			double dx = centre == null ? 0 : (p.longitude - centre.longitude) * pxPerDegree;
			double dy = centre == null ? 0 : (centre.latitude - p.latitude) * pxPerDegree;
			int x = (int) (getWidth() / 2 + dx), y = (int) (getHeight() / 2 + dy);
			d.setBounds(x - d.getIntrinsicWidth() / 2, y - d.getIntrinsicHeight(), x + d.getIntrinsicWidth() / 2, y);
			d.draw(canvas);
		}
	}
}
