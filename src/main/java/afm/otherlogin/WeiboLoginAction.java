/*
 * Adds Weibo login as the outermost layer. loginWithWeiboAction builds the AuthInfo and SSO
 * handler on first use and starts authorisation with a new AuthListener. Activity results go first
 * to the SSO handler, then to the QQ handling. The listener turns each SDK outcome into one
 * listener call followed by onOtherLoginFinish.
 */
package afm.otherlogin;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class WeiboLoginAction extends QQLoginAction {

	/** 微博授权对象 */
	private AuthInfo mAuthInfo;

	/** SSO 授权 */
	private SsoHandler mSsoHandler;

	/** 创建授权监听器,当应用程序调用 mSsoHandler.authorize(您的微博 SSO 回调接口实现类); 时，将触发后续操作 */
	private AuthListener mAuthListener;

	@Override
	public void loginWithWeiboAction() {
		if (isInitWeiboLogin()) {
			mSsoHandler.authorize(mAuthListener);
		}
	}

	/**
	 * Both SDKs see every activity result. The Weibo handler is skipped only when no Weibo login
	 * has created it yet.
	 */
	@Override
	public void onActivityResultData(int requestCode, int resultCode, Intent data) {
		// SSO 授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResultData(requestCode, resultCode, data);
	}

	/**
	 * Notifies that login has started, then creates AuthInfo and SsoHandler once from the config.
	 * A fresh AuthListener replaces the old one on each call, and the method always returns true.
	 */
	private boolean isInitWeiboLogin() {
		mListener.onOtherLogining();
		if (mAuthInfo == null) {
			mAuthInfo = new AuthInfo(mActivity, mLoginConfig.WEIBO_APP_ID, mLoginConfig.WEIBO_REDIRECT_URL,
					mLoginConfig.WEIBO_SCOPE);
		}
		if (mSsoHandler == null && mAuthInfo != null) {
			mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
		}

		mAuthListener = new AuthListener();
		return true;
	}

	private class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a parsed, session-valid token is passed on to the listener. A null or invalid
			// token becomes error 1000 with the failure message.
			if (mAccessToken != null && mAccessToken.isSessionValid()) {
				// 当前 Token 的生命周期
				long expires = mAccessToken.getExpiresTime();
				SimpleDateFormat simpeDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				simpeDateFormat.format(new Date(expires));
				mListener.onOtherLoginComplete(LoginType.WEIBO, mAccessToken);
			} else {
				mListener.onOtherLoginError(LoginType.WEIBO, 1000, "微博授权失败");
			}
			mListener.onOtherLoginFinish();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			mListener.onOtherLoginError(LoginType.WEIBO, e.hashCode(), e.getMessage());
			mListener.onOtherLoginFinish();
		}

		@Override
		public void onCancel() {
			mListener.onOtherLoginCancel();
			mListener.onOtherLoginFinish();
		}
	}
}
