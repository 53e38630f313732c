/*
 * Shows a map screen centred on a point read from the intent. It forwards the activity's resume,
 * pause and destroy to the MapView, which the map SDK requires.
 */
package afm.map;

import afm.activity.AfmActivity;
import afm.aframe.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图界面，以intent的"x"(纬度)、"y"(经度)为中心
 */
public class BaseMapDemo extends AfmActivity {

	private MapView mMapView;
	private LatLng mCenter;

	@Override
	protected void onCreateByIntent(Intent intent, Bundle savedInstanceState) {
		// Missing extras default to 0, so without them the map centres on latitude 0, longitude 0.
		mCenter = new LatLng(intent.getDoubleExtra("x", 0), intent.getDoubleExtra("y", 0));
	}

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_base_map_layout;
	}

	@Override
	public void findViews() {
		setTitle("地图");
		mMapView = (MapView) findViewById(R.id.base_map_mapv);
	}

	@Override
	public void initObject(int type) {
		// Reads both mMapView and mCenter, so it must run after findViews and onCreateByIntent.
		mMapView.getMap().setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(mCenter).build()));
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {
	}

	@Override
	public void setViewsListener() {
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map view is torn down before the activity's own destroy runs.
		mMapView.onDestroy();
		super.onDestroy();
	}
}
