// Stand-in for the Baidu map SDK initializer: keeps the application context, which the geocoder
// stand-in hands to the platform's own geocoder.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context appContext;

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
		appContext = context.getApplicationContext();
	}

	/** The context given to initialize, or null before it. */
	public static Context getContext() {
		return appContext;
	}
}
