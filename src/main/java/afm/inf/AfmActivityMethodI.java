/*
 * Lets upper layers reach the current AfmApplication and the shared ImageLoader, and show toasts,
 * show or hide the soft keyboard for a view, and show or dismiss a progress dialog.
 */
package afm.inf;

import afm.AfmApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.view.View;

/**
 * 上层能 获取当前的application
 */
public interface AfmActivityMethodI {
	
	public AfmApplication getAfmApp();

	public ImageLoader getImageLoader();

	public void showToast(String message);

	public void showToast(int resId);

	public void showInputSoftKey(View v);

	public void hideInputSoftKey(View v);

	public void showDialogProgress(boolean cancle);

	public void showDialogProgress();

	public void dismissDialogProgress();
}
