/*
 * Shows one hospital's location on a Baidu map by geocoding the street address passed in the
 * Intent. onCreateByIntent reads the city, name and address extras. initObject builds the map, the
 * marker icon and the GeoCoder, setViewsListener attaches the geocode and marker callbacks, and
 * loadData starts the lookup. A successful lookup drops a marker at the result; a failed lookup or
 * a missing address pans to a fixed fallback coordinate instead. Tapping the marker zooms in and
 * opens a bubble with the name and address, and the bubble closes on a tap on the window or its
 * close icon.
 */
package com.zenverio.qumei.modules.meiyuan.activity;

import afm.activity.AfmActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage;

/**
 * 展示医院的地图位置aty
 */
public class HospitalMapAty extends AfmActivity implements BaiduMap.OnMarkerClickListener, InfoWindow.OnInfoWindowClickListener, OnGetGeoCoderResultListener {
	
	private String curHospitalCity;//当前医院所在的城市
	private String hospitalName;//医院的名称
	private String HospitalAddr;//医院所在的街道地址
	
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor mAddrBitmap;
	/**
	 * The only marker that onMarkerClick reacts to; it stays null until a geocode succeeds, so no
	 * tap opens the bubble before then.
	 */
	private Marker mAddrMarker;
    private InfoWindow mAddrWindow;
	
    /**
     * Fallback position used by showCompanyAddr when there is no address or the lookup fails;
     * LatLng takes latitude first, so curY is passed before curX.
     */
    private double curX = 114.038097;// x为经度，y为纬度
	private double curY = 22.540166;
	//搜索相关
	private GeoCoder mSearch = null; // 地址搜索
	
	@Override
	protected void onCreateByIntent(Intent paramIntent,
									Bundle paramBundle){
		this.curHospitalCity = paramIntent.getStringExtra(BeautyYuanJumpToManage.BeautyYuanJExtraName.HOSPICTAL_CITY.name());
		this.hospitalName = paramIntent.getStringExtra(BeautyYuanJumpToManage.BeautyYuanJExtraName.HOSPICTAL_NAME.name());
		this.HospitalAddr = paramIntent.getStringExtra(BeautyYuanJumpToManage.BeautyYuanJExtraName.HOSPICTAL_ADRESS.name());
	}

	@Override
	public int onCreateView(Bundle paramBundle) {
		return R.layout.aty_hospital_map_layout;
	}

	@Override
	public void findViews() {
		this.setTitle(R.string.hospital_address);
		mMapView = (MapView) findViewById(R.id.aty_hospital_map_mapv);
	}

	@Override
	public void initObject(int revCode) {
		// Must run before setViewsListener and loadData, since both dereference mBaiduMap and
		// mSearch created here.
		mBaiduMap = this.mMapView.getMap();
        mAddrBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        mSearch = GeoCoder.newInstance();
	}

	@Override
	public void loadData(int loadCode) {
		AddressGeocodeAction();
	}

	@Override
	public void setViewAdapter() {
		
	}

	@Override
	public void setViewsListener() {
		mSearch.setOnGetGeoCodeResultListener(this);
		mBaiduMap.setOnMarkerClickListener(this);
	}

	@Override
	public void onClick(View paramView, boolean rapidClick) {}

	/**
	 * 返回地址查询结果的回调
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		// A null result or any error code takes the fallback path; both branches hide the title
		// progress bar that AddressGeocodeAction showed before searching.
		if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			// 地址检索失败，显示公司地址
			showToast("抱歉，未能找到结果");
			hideTitleProgressBar();
			showCompanyAddr();
		} else {// 地址标记到地图中
			// %f prints six decimals, so a latitude of 22.5 is shown as 22.500000.
			String strInfo = String.format("纬度：%f 经度：%f",
					geoCodeResult.getLocation().latitude,
					geoCodeResult.getLocation().longitude);
			showToast(strInfo);
			hideTitleProgressBar();
			initOverlay(geoCodeResult.getLocation());
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker == mAddrMarker){
        	LatLng ll = marker.getPosition();
        	// The bubble view is inflated anew on every tap, so it always reflects the current
        	// hospitalName and HospitalAddr.
        	mAddrWindow = new InfoWindow(BitmapDescriptorFactory.fromView(getAddressView()), ll, -47, this);
        	mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(20).build()));
        	mBaiduMap.showInfoWindow(mAddrWindow);
		}
		// Returns true for every marker, including any marker other than mAddrMarker.
		return true;
	}

	@Override
	public void onInfoWindowClick() {
		mBaiduMap.hideInfoWindow();
	}

	
    /**
     * 获取医院地址气泡view
     */
    private View getAddressView(){
    	LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View rootView = inflater.inflate(R.layout.map_item_hospital_address_layout, null);
    	TextView hospitalNameTv = (TextView)rootView.findViewById(R.id.map_item_hospital_address_name_tv);
    	TextView addrTv = (TextView)rootView.findViewById(R.id.map_item_hospital_address_addr_tv);
    	ImageView shutdownImgv = (ImageView)rootView.findViewById(R.id.map_item_hospital_address_shutdown_imgv);
    	// An empty name or address leaves that TextView with the layout's own text.
    	if(!TextUtils.isEmpty(this.hospitalName)){
    		hospitalNameTv.setText(this.hospitalName);
    	}
    	if(!TextUtils.isEmpty(this.HospitalAddr)){
    		addrTv.setText(this.HospitalAddr);
    	}
    	// The close icon hides the bubble the same way onInfoWindowClick does for a tap on the
    	// window itself.
    	shutdownImgv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBaiduMap.hideInfoWindow();
			}
		});
    	return rootView;
    }
	
	/**
	 * 在地图中添加自定义标点
	 */
	private void initOverlay(LatLng p){
		// 将点设置到地图上
        MarkerOptions ooA = new MarkerOptions().position(p).icon(mAddrBitmap).zIndex(9).draggable(true);
        ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
        // Each call adds a new overlay; mAddrMarker keeps only the latest, so only that marker
        // opens the bubble.
        mAddrMarker = (Marker)(mBaiduMap.addOverlay(ooA));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(p));
	}
	
	/**
	 * 在地图中显示公司的地址
	 */
	private void showCompanyAddr(){
		LatLng p = new LatLng(curY, curX);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(p);
		// Animates to the fallback point, whereas initOverlay moves the map without animation.
		mBaiduMap.animateMapStatus(u);
	}
	
	private void AddressGeocodeAction(){
		if (!TextUtils.isEmpty(HospitalAddr)) {
			showTitleProgressBar(R.string.hospital_address);
			// A null city is sent as an empty string; the answer arrives later through
			// onGetGeoCodeResult.
			mSearch.geocode(new GeoCodeOption()
					.city(this.curHospitalCity == null ? "" : this.curHospitalCity)
					.address(HospitalAddr));	
		} else {
			// With no address no search starts and no progress bar is shown, so this branch has
			// nothing to hide.
			showToast("没有你要查询的地址!");
			showCompanyAddr();
		}
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
    }
	
	@Override
    public void onResume() {
        super.onResume();
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();//地图在activity结束时要同步销毁
        // After recycling, the icon cannot be used for new markers, so initOverlay must not run
        // after onDestroy.
        mAddrBitmap.recycle();//图片要回收
        mSearch.destroy();
    }

}
