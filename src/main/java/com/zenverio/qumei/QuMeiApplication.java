/*
 * Application entry point: on process start it stores itself as the static instance, then sets up
 * the local database, the instant-messaging SDK, and Baidu map with background location, in that
 * order. It also gives the base class its path config and feature flags. It keeps the current
 * login bean in memory for other code to read through getInstance().
 */
package com.zenverio.qumei;

import afm.AfmAppPathConfig;
import afm.AfmApplication;

import com.baidu.mapapi.SDKInitializer;
import com.zenverio.qumei.beans.LoginBean;
import com.zenverio.qumei.db.QuMeiDb;
import com.zenverio.qumei.im.controller.IMHelper;
import com.zenverio.qumei.utils.BaiduMapUtil;
import com.zenverio.qumei.utils.ServiceUtil;

public class QuMeiApplication extends AfmApplication {

	/**
     * 当前用户nickname
     */
    public static String currentUserNick = "";
	private static QuMeiApplication instance;
	private QuMeiDb mQuMeiDb;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Assigned first, so getInstance() already returns this object while the init steps below
		// run.
		instance = this;
		
		initMeilisheDb();
		// 初始化环信EMSDK
		IMHelper.getSingleton().onInitEMSDK(this);
		
		initBaiduMap();
	}

	@Override
	public AfmAppPathConfig initAppPathConfig() {
		return new AppPathConfig();
	}

	@Override
	public boolean isRestartIfAppException() {
		return false;
	}
	
	@Override
	public boolean isInitiateBaiduMobstat() {
		return true;
	}

	private void initMeilisheDb() {
		mQuMeiDb = QuMeiDb.getMeilisheDb();
		mQuMeiDb.initMeilisheDb(this);
	}
	
	private void initBaiduMap() {
		//在使用SDK各组件之前初始化context信息
        SDKInitializer.initialize(this);
        
        new BaiduMapUtil(this);
        
        // 启动后台定位服务
        ServiceUtil.startLocationService(this);
	}

	public static QuMeiApplication getInstance() {
		return instance;
	}

	/**
	 * Held only in memory: it is null until setLoginInfo is called and is lost when the process
	 * ends.
	 */
	private LoginBean curLoginInfo;

	public void setLoginInfo(LoginBean bean) {
		curLoginInfo = bean;
	}

	public LoginBean getLoginInfo() {
		return curLoginInfo;
	}

    public final String PREF_USERNAME = "username";
}
