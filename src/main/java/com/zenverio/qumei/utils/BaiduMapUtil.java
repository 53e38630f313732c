/*
 * Registers a broadcast receiver for three SDK status actions (permission check ok, permission
 * check error, network error) as soon as an instance is built, and the receiver branches on the
 * action string. Each instance keeps that registration on the given context until
 * unregisterReceiver is called.
 */
package com.zenverio.qumei.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BaiduMapUtil {
	private Context mContext;
	private SDKReceiver mReceiver;

	public BaiduMapUtil(Context context) {
		mContext = context;

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check ok");
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");

		mReceiver = new SDKReceiver();
		mContext.registerReceiver(mReceiver, iFilter);
	}

	public void unregisterReceiver() {
		mContext.unregisterReceiver(mReceiver);
	}

	/**
	 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
	 */
	public class SDKReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();

			if (s.equals("permission check error")) {

			} else if (s.equals("permission check ok")) {

			} else if (s.equals("network error")) {

			}
		}
	}
}
