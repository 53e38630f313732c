/*
 * Callbacks a third-party login flow reports through: start, completion with a typed result, error
 * with code and message, cancel, and finish.
 */
package afm.otherlogin.listener;

import afm.otherlogin.LoginType;

public interface OtherLoginListener {

	void onOtherLogining();

	void onOtherLoginComplete(LoginType loginType, Object result);

	void onOtherLoginError(LoginType loginType, int errCode, String errMsg);
	
	void onOtherLoginCancel();
	
	void onOtherLoginFinish();
}
