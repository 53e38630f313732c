// Stand-in for the Baidu statistics service: every call is accepted and does nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Every method body is empty, so nothing is recorded or sent, unlike Baidu's statistics service.
 */
public class StatService {
	private StatService() {
	}

	public static void setAppChannel(Context context, String channel, boolean saveChannel) {
	}

	public static void setSessionTimeOut(int seconds) {
	}

	public static void setOn(Context context, int exceptionLogFlags) {
	}

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval,
			boolean onlyWifi) {
	}

	public static void setDebugOn(boolean on) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Fragment fragment) {
	}

	public static void onPause(Fragment fragment) {
	}
}
