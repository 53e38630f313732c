/*
 * Declares error and right toast helpers in short and long forms, each taking a string resource id
 * or text; two error forms also take a click listener, and getAfmToast returns the instance to
 * call them on.
 */
package afm.inf;

import android.view.View;

public interface AfmToastI {

	public AfmToastI getAfmToast();

	/**
	 * 显示吐司
	 */
	public void showlongErrToast(int errMsgResId);

	public void showlongErrMsg(CharSequence msg);

	public void showRightToast(int rightTipResId);

	public void showlongRightToast(int rightTipResId);

	public void showlongRightToast(CharSequence msg);

	public void showRightToast(CharSequence rightTip);

	public void showErrToast(int errMsgResId, View.OnClickListener listener);

	public void showErrToast(CharSequence msg, View.OnClickListener listener);

	public void showErrToast(int errMsgResId);

	public void showErrToast(CharSequence msg);
}
