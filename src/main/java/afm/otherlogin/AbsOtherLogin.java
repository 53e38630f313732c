/*
 * Base for the stacked login actions. It holds the activity, config, listener and saved-parameter
 * helper that the subclasses read. initOtherLogin must fill these before any login action runs,
 * since those actions call the listener and config directly.
 */
package afm.otherlogin;

import afm.otherlogin.listener.OtherLoginListener;
import afm.otherlogin.utils.LoginParamSharedUtil;

import android.app.Activity;

public abstract class AbsOtherLogin {
	
	protected Activity mActivity;

	protected OtherLoginConfig mLoginConfig;

	protected OtherLoginListener mListener;

	protected LoginParamSharedUtil mParamSharedUtil;

	public abstract void initOtherLogin(Activity activity,
                                        OtherLoginConfig loginConfig, OtherLoginListener listener);
	
	public abstract void loginWithWeChatAction();

	public abstract void loginWithQQAction();
	
	public abstract void loginWithWeiboAction();

	public abstract void releaseLogin();
}
