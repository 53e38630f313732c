// Stand-in for the Alipay payment task: by default the user cancels, pay() returns
// "resultStatus={6001};memo={user cancelled};result={}".
// Test hook: PayTask.setPaid(true) makes pay() return "resultStatus={9000};memo={};result={success=\"true\"}";
// setPaid(false) restores the default.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** Test hook, see the file comment. Default false. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public String pay(String payInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={success=\"true\"}";
		}
		return "resultStatus={6001};memo={user cancelled};result={}";
	}
}
