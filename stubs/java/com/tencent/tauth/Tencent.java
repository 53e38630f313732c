// Stand-in for the QQ SDK entry point. QQ is not installed: createInstance returns an instance,
// isSessionValid() is false, login() answers listener.onCancel(), shareToQQ/shareToQzone answer
// listener.onError(new UiError(-1, "not installed", null)), all synchronously.
// onActivityResultData returns false and handleResultData does nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	private String openId;
	private String accessToken;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		if (listener != null) {
			listener.onCancel();
		}
		return 0;
	}

	public boolean isSessionValid() {
		return false;
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		notInstalled(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		notInstalled(listener);
	}

	public void releaseResource() {
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
			IUiListener listener) {
		return false;
	}

	public static void handleResultData(Intent data, IUiListener listener) {
	}

	private static void notInstalled(IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(-1, "not installed", null));
		}
	}
}
