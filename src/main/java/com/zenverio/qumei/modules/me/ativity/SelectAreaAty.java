/*
 * Lets the user set their area, either the stored location city or a province then city picked
 * from a two-level widget. The choice is sent as HTTP request 1. The province list comes from a
 * local cache read through async method 1, with a network fetch (request 0) as fallback, whose
 * result is then cached. curProvinceName, curCityName and curIsLocation carry the choice across
 * the async update. The failure callback, which treats status 1 as done, then writes the area into
 * the stored user and closes with RESULT_OK.
 */
package com.zenverio.qumei.modules.me.ativity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmAsyncActivity;
import afm.listener.AfmHttpRequestListener;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.me.bean.AreaBean;
import com.zenverio.qumei.modules.me.bean.AreasBean;
import com.zenverio.qumei.modules.me.inf.MeHttpI;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.widget.AreaSeletedWidget;

import java.util.ArrayList;
import java.util.List;

/****
 * 
 * 地区选择
 * 
 */
public class SelectAreaAty extends AfmAsyncActivity implements
		AfmHttpRequestListener, AreaSeletedWidget.OnSelecAreaListener {
	private TextView mLocationTv;
	private AreaSeletedWidget mAreaWidget;
	
	private MeHttpI mMeHttpI;
	/**
	 * Backing list handed to the widget; refreshAreasData replaces its contents but keeps the same
	 * list object.
	 */
	private List<AreasBean> areaList;
	
	private String curProvinceName;
	private String curCityName;
	/**
	 * True after a tap on the location text; picks whether the area names come from the stored
	 * location or from the widget.
	 */
	private boolean curIsLocation;
	
	private AfmHttpRequestInvoker mRequestInvoker;
	
	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_select_area_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.area);
		mLocationTv = (TextView) findViewById(R.id.aty_select_area_addree_tv);
		mAreaWidget = (AreaSeletedWidget) findViewById(R.id.aty_select_area_area_seleted_widget);
	}

	@Override
	public void initObject(int type) {
		mMeHttpI = QuMeiDao.getInstance().getMeHttpImpl();
		areaList = new ArrayList<AreasBean>();
		// String.valueOf shows a null city as the text "null" instead of failing.
		mLocationTv.setText(String.valueOf(MeilisheSP.getUserLocationCity()));
		mRequestInvoker = new AfmHttpRequestInvoker(this);
	}

	@Override
	public void loadData(int dataType) {
		// Reads only the cache here; the network is asked only when the cache returns null.
		invokeAsyncMehtod(1, 0);
	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void setViewsListener() {
		mAreaWidget.setOnSelecAreaListener(this);
		setOnClickListener(mLocationTv);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		if (v.getId() == R.id.aty_select_area_addree_tv) {
			curIsLocation = true;
			updateAreaAction(MeilisheSP.getUserLocationCityCode());
		}
	}

	@Override
	public void onSelectProvince(int position, Object province) {
		AreasBean province_temp = (AreasBean) province;
		curProvinceName = province_temp.getName();
		// Choosing a province only fills the city menu with its children; nothing is sent until a
		// city is chosen.
		mAreaWidget.setCityMenu(province_temp.getChrild());
	}

	@Override
	public void onSelectCity(int position, Object city) {
		AreaBean city_temp = (AreaBean) city;
		curCityName = city_temp.getName();
		// Sends the city's linkage id. curIsLocation is cleared after the call, which still takes
		// effect because the outcome arrives in later callbacks.
		updateAreaAction(city_temp.getLinkageid());
		curIsLocation = false;
	}

	@Override
	protected Object asyncMethodExecutor(int requestCode, Object... params)
			throws Exception {
		if (requestCode == 1) {
			return MeilisheSP.getAreasSeletedData();
		}
		return null;
	}

	@Override
	protected void onAsyncMethodExecuteResult(int requestCode, int resultCode,
			Object result) {
		if (requestCode == 1) {
			List<AreasBean> list = (List<AreasBean>) result;
			// A null cache means nothing has been saved yet, so the list is fetched as request 0.
			if (list == null) {
				mRequestInvoker.invokeAsyncRequest(0, mMeHttpI.getArea());
			} else {
				refreshAreasData(list);
			}
		}
	}

	@Override
	public void onRequestStart(int requestCode) {
		showTitleProgressBar(R.string.area);
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		if (requestCode == 0) {// 地址
			List<AreasBean> list = (List<AreasBean>) result;
			refreshAreasData(list);
			// Caches the fetched list so that later visits skip the network.
			MeilisheSP.saveAreasSeletedData(list);
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		// For request 1, status 1 is treated as a completed update; the area is written locally
		// and the screen closes.
		if (requestCode == 1 && statusCode == 1) {// 修改地址
			if (curIsLocation) {
				// A location tap has no widget names, so the stored location province and city are
				// used.
				curProvinceName = MeilisheSP.getUserLocationProvince();
				curCityName = MeilisheSP.getUserLocationCity();
				updateUserInfo(curProvinceName, curCityName);
			} else {
				updateUserInfo(curProvinceName, curCityName);
			}
			setResult(Activity.RESULT_OK);
			onBackPressed();
		} else {
			showToast("statusCode:" + statusCode + "_statusMsg:" + statusMsg);
		}
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		showToast("errCode:" + errCode + "_errMsg:" + errMsg);
	}

	@Override
	public void onRequestFinish(int requestCode) {
		// Hides the progress bar shown in onRequestStart, for both request codes.
		hideTitleProgressBar();
	}

	/****
	 * 更新省级和市级
	 * 
	 * @param list
	 */
	private void refreshAreasData(List<AreasBean> list) {
		areaList.clear();
		areaList.addAll(list);
		
		mAreaWidget.setProvinceMenu(areaList);
	}

	private void updateUserInfo(String provinceName, String cityName) {
		QuMeiUser user = MeilisheSP.getUserInfo();
		// Province "P" and city "P" give area "P"; "P" and "C" give "P C"; a city alone gives "C".
		// An empty city leaves the stored area unchanged even when a province is set.
		if (!TextUtils.isEmpty(provinceName)
				&& !TextUtils.isEmpty(cityName)
				&& provinceName.equals(cityName))
			user.setArea(cityName);
		else if (!TextUtils.isEmpty(provinceName)
				&& !TextUtils.isEmpty(cityName))
			user.setArea(provinceName + " " + cityName);
		else if (!TextUtils.isEmpty(cityName))
			user.setArea(cityName);
		MeilisheSP.setUserInfo(user);
	}
	
	private void updateAreaAction(int cityId){
		// Only the city id carries a value; nickname and the last argument are null and sex is 0,
		// just as the sex update in PersonalInfoAty passes 0 for the id.
		mRequestInvoker.invokeAsyncRequest(1, mMeHttpI.updateUserInfo(MeilisheSP
				.getUserInfo().getUserid(), null, 0,
				cityId, null));
	}
	}
