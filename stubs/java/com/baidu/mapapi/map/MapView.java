// Stand-in for the Baidu MapView: a plain FrameLayout that owns one BaiduMap and renders no tiles,
// only a plain ground and each marker's icon where its point falls around the map's centre at the
// map's zoom (256 px per 360 degrees at zoom 0); the info window is a child view above its point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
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

	/** Where a point falls on the view. */
	private int[] pointOf(LatLng p) {
		LatLng centre = map.getMapStatus().target;
		double pxPerDegree = 256 * Math.pow(2, map.getMapStatus().zoom) / 360;
		double dx = centre == null ? 0 : (p.longitude - centre.longitude) * pxPerDegree;
		double dy = centre == null ? 0 : (centre.latitude - p.latitude) * pxPerDegree;
		return new int[] { (int) (getWidth() / 2 + dx), (int) (getHeight() / 2 + dy) };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Marker marker : map.getMarkers()) {
			BitmapDescriptor icon = marker.getIcon();
			if (marker.getPosition() == null || icon == null || icon.resourceId == 0) {
				continue;
			}
			Drawable d = getResources().getDrawable(icon.resourceId, null);
			int[] at = pointOf(marker.getPosition());
			d.setBounds(at[0] - d.getIntrinsicWidth() / 2, at[1] - d.getIntrinsicHeight(), at[0] + d.getIntrinsicWidth() / 2, at[1]);
			d.draw(canvas);
		}
	}

	/** The info window's view sits with its bottom centre at its point, moved up by its offset. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		InfoWindow window = map.getShownInfoWindow();
		View view = window == null || window.descriptor == null ? null : window.descriptor.view;
		if (view != null && view.getParent() == this && window.position != null) {
			int[] at = pointOf(window.position);
			int left = at[0] - view.getMeasuredWidth() / 2, bottom = at[1] + window.yOffset;
			view.layout(left, bottom - view.getMeasuredHeight(), left + view.getMeasuredWidth(), bottom);
		}
	}
}
