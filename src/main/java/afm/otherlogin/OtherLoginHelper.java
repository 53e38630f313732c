/*
 * Single entry point that combines the Weibo, QQ and WeChat login actions through inheritance.
 * getInstance hands out one shared object, and initOtherLogin gives it the activity, config and
 * listener. releaseLogin frees the SDK objects and drops the instance.
 */
package afm.otherlogin;

import afm.otherlogin.listener.OtherLoginListener;
import afm.otherlogin.utils.LoginParamSharedUtil;

import android.app.Activity;

public class OtherLoginHelper extends WeiboLoginAction {

	private static volatile OtherLoginHelper instance;

	/** 禁止在外部实例化 */
	private OtherLoginHelper() {
	}

	public static OtherLoginHelper getInstance() {
		synchronized (OtherLoginHelper.class) {
			if (instance == null) {
				instance = new OtherLoginHelper();
			}
		}
		return instance;
	}
	
	public void setOtherLoginListener(OtherLoginListener listener){
		this.mListener = listener;
	}

	@Override
	public void initOtherLogin(Activity activity, OtherLoginConfig loginConfig, OtherLoginListener listener) {
		this.mActivity = activity;
		this.mLoginConfig = loginConfig;
		this.mListener = listener;
		this.mParamSharedUtil = LoginParamSharedUtil.getInstance();
	}

	@Override
	public void releaseLogin() {
		super.releaseLogin();
		// Clearing the instance makes the next getInstance build a fresh helper, which must be
		// initialised again.
		instance = null;
	}
}
