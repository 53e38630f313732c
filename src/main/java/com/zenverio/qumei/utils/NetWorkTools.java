/*
 * Reports whether a network is active and names its type. The Context overload reads the active
 * network from ConnectivityManager and labels Wi-Fi directly. Mobile connections are passed by
 * subtype to the int overload, which maps TelephonyManager constants to display names.
 */
package com.zenverio.qumei.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkTools {

	/**
	 * 判断网络是否连接
	 * 
	 * @param context
	 */
	public static boolean isNetWorkConnected(Context context) {
		// A null context and a missing active network both yield false; only an active network is
		// asked whether it is available.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 获取当前网络的类型
	 * 
	 * @param context
	 */
	public static String getNetworkTypeName(Context context) {
		String netType = "";
		if (context == null) {
			// Returns a message text instead of a type name when no context is given.
			netType = "context is null !";
		} else {
			ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectMgr == null) {
				// A missing manager and a missing active network both go to the int overload and
				// get its default label UNKNOWN.
				return getNetworkTypeName(TelephonyManager.NETWORK_TYPE_UNKNOWN);
			}

			NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
			if (activeNetInfo == null) {
				return getNetworkTypeName(TelephonyManager.NETWORK_TYPE_UNKNOWN);
			}

			switch (activeNetInfo.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				netType = "WIFI";
				break;

			case ConnectivityManager.TYPE_MOBILE:
				// For example, a mobile network whose subtype is NETWORK_TYPE_LTE comes back as
				// LTE.
				netType = getNetworkTypeName(activeNetInfo.getSubtype());
				break;

			default:
				// Any other connection type returns the fixed prefix followed by the platform's
				// own type name.
				netType = "未知的类型，请断点调试" + activeNetInfo.getTypeName();
				break;
			}
		}
		return netType;
	}

	/**
	 * 获取当前网络的类型
	 * 
	 * @param networkType
	 */
	public static String getNetworkTypeName(int networkType) {
		String typeName = "";
		switch (networkType) { /* Network type */
		case TelephonyManager.NETWORK_TYPE_GPRS:
			typeName = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			typeName = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			typeName = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			typeName = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			typeName = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			typeName = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			typeName = "HSPA+";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			typeName = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			typeName = "LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			typeName = "CDMA - eHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			typeName = "CDMA - EvDo rev. 0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			typeName = "CDMA - EvDo rev. A";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			typeName = "CDMA - EvDo rev. B";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			typeName = "CDMA - 1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			typeName = "iDEN";
			break;
		// Subtypes not listed above, including NETWORK_TYPE_UNKNOWN, all end up here.
		default:
			typeName = "UNKNOWN";
		}
		return typeName;
	}

}
