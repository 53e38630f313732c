// Stand-in for the Weibo app credentials holder (kept by nobody: sign-in never reaches Weibo).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
