/*
 * Adds QQ login on top of WeChat login. A login either reuses a saved, unexpired token from
 * LoginParamSharedUtil or starts the Tencent SDK login with this object as its listener. SDK
 * results return through onActivityResultData into onComplete, onError or onCancel, and each of
 * these ends with onOtherLoginFinish.
 */
package afm.otherlogin;

import afm.otherlogin.bean.QQLoginResult;

import android.content.Intent;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public abstract class QQLoginAction extends WeChatLoginAction implements IUiListener {

	private Tencent mTencent;

	@Override
	public void loginWithQQAction() {
		loginWithQQAction(true);
	}

	/**
	 * When reLogin is true, a saved token may be reused; when it is false, the SDK login always
	 * runs. The cached path reports completion and finish at once, with no SDK round trip.
	 */
	public void loginWithQQAction(boolean reLogin) {
		mListener.onOtherLogining();
		if (mTencent == null) {
			mTencent = Tencent.createInstance(mLoginConfig.QQ_APP_ID, mActivity);
		}
		QQLoginResult qqLoginResult = null;
		if ((qqLoginResult = mParamSharedUtil.getQQLoginParam()) != null && !mParamSharedUtil.isQQLoginExpires()
				&& reLogin) {
			dealWithQQLoginParamInfo(qqLoginResult, null);
			mListener.onOtherLoginFinish();
		} else {
			if (!mTencent.isSessionValid())
				mTencent.login(mActivity, "all", this);
		}

	}

	@Override
	public void releaseLogin() {
		// Releases the WeChat objects through the parent first, then the Tencent instance, which
		// the next QQ login creates again.
		super.releaseLogin();
		if (mTencent != null) {
			mTencent.releaseResource();
			mTencent = null;
		}
	}

	/**
	 * Every activity result goes to the Tencent SDK. Only request code 10100 with result code
	 * 11101 is also passed to handleResultData.
	 */
	public void onActivityResultData(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, this);
		if (requestCode == 10100) {
			if (resultCode == 11101) {
				Tencent.handleResultData(data, this);
			}
		}
	}

	/**
	 * A missing field or a response that is not a JSONObject throws and is reported as a parse
	 * error. Only ret 0 saves and applies the token, and onOtherLoginFinish follows in every
	 * branch.
	 */
	@Override
	public void onComplete(Object response) {
		if (response != null) {
			Log.d("Otherlogin", "QQjSON received");
			try {
				JSONObject jsonObject = (JSONObject) response;
				QQLoginResult qqLoginResult = new QQLoginResult();
				qqLoginResult.setExpires_in(jsonObject.getString("expires_in"));
				qqLoginResult.setAccess_token(jsonObject.getString("access_token"));
				qqLoginResult.setOpenid(jsonObject.getString("openid"));
				qqLoginResult.setRet(jsonObject.getInt("ret"));
				if (qqLoginResult != null && qqLoginResult.getRet() == 0) {
					mParamSharedUtil.setQQLoginParam(qqLoginResult);
					dealWithQQLoginParamInfo(qqLoginResult, response);
				} else {
					mListener.onOtherLoginError(LoginType.QQ, 1000, "响应出错!");
				}
			} catch (Exception e) {
				e.printStackTrace();
				mListener.onOtherLoginError(LoginType.QQ, 1000, "数据解析错误");
			}
		} else {
			mListener.onOtherLoginError(LoginType.QQ, 1000, "登录授权响应数据为null");
		}
		mListener.onOtherLoginFinish();
	}

	@Override
	public void onError(UiError uiError) {
		mListener.onOtherLoginError(LoginType.QQ, uiError.errorCode, uiError.errorMessage);
		mListener.onOtherLoginFinish();
	}

	@Override
	public void onCancel() {
		mListener.onOtherLoginCancel();
		mListener.onOtherLoginFinish();
	}

	private void dealWithQQLoginParamInfo(QQLoginResult qqLoginResult, Object response) {
		// The token is applied to the Tencent instance before the listener sees it. For a saved
		// deadline 7,200,000 ms after the current time, the SDK receives "7200".
		mTencent.setOpenId(qqLoginResult.getOpenid());
		// expires_in is saved as an epoch-millis deadline; the SDK takes seconds from now.
		mTencent.setAccessToken(qqLoginResult.getAccess_token(),
				String.valueOf((Long.parseLong(qqLoginResult.getExpires_in()) - System.currentTimeMillis()) / 1000));
		mListener.onOtherLoginComplete(LoginType.QQ, qqLoginResult);
		logoutLogin();
		Log.d("login", "QQToken received");
	}

	private void logoutLogin() {
		mTencent.logout(mActivity);
	}

}
