/*
 * Starts and stops QuMeiLocationService through explicit Intents on the given context. Both
 * methods name the same service class, so a stop call targets whatever a start call launched.
 */
package com.zenverio.qumei.utils;

import android.content.Context;
import android.content.Intent;

import com.zenverio.qumei.service.QuMeiLocationService;

public class ServiceUtil {
	
	public static void startLocationService(Context context) {
		Intent intent = new Intent(context, QuMeiLocationService.class);
		context.startService(intent);
	}
	public static void stopLocationService(Context context) {
		Intent intent = new Intent(context, com.zenverio.qumei.service.QuMeiLocationService.class);
		context.stopService(intent);
	}
}
