// Stand-in for the UnionPay plug-in launcher: by default the plug-in is not installed and
// startPay returns -1 (the caller then reports "needs the plug-in").
// Test hook: UPPayAssistEx.setPaid(true) makes startPay return 0 (plug-in started); the test then
// delivers the plug-in's result to the paying activity's onActivityResult with getResultData()
// (an Intent whose extra "pay_result" is "success"). setPaid(false) restores the default.
package com.unionpay;

import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
	private static volatile boolean paid;
	private static volatile Intent resultData;

	private UPPayAssistEx() {
	}

	/** Test hook, see the file comment. Default false. */
	public static void setPaid(boolean value) {
		paid = value;
		resultData = null;
	}

	/** The result of the last paid startPay (extra "pay_result" = "success"), else null. */
	public static Intent getResultData() {
		return resultData;
	}

	public static int startPay(Context context, String spId, String sysProvider, String orderInfo,
			String mode) {
		if (!paid) {
			return -1;
		}
		resultData = new Intent().putExtra("pay_result", "success");
		return 0;
	}
}
