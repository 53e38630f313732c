/*
 * Contract for driving a title bar: its title, left and right buttons by resource id, text or
 * drawable with click listeners, a progress indicator with a message, and hiding or showing the
 * buttons or the whole bar.
 */
package afm.inf;

import afm.widget.AppTitleBarImpl;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface AppTitleBarI {

	public AppTitleBarImpl getAppTitleBar();

	public void setRigthBtn(int resId, View.OnClickListener listener);

	public void setRigthBtn(CharSequence btnStr, View.OnClickListener listener);

	public void setLeftBtn(int resId, View.OnClickListener listener);

	public void setLeftBtn(CharSequence btnStr, View.OnClickListener listener);

	public void setTitle(int titleResId);

	public void setTitle(CharSequence title);

	public void hideTitleProgressBar();

	public void showTitleProgressBar(int messageResId);

	public void showTitleProgressBar(CharSequence message);

	/**
	 * The combined setters change the title and one button in a single call, while the
	 * two-argument setTitle forms attach a listener to the title itself.
	 */
	public void setTitleAndLeftBtn(CharSequence title, CharSequence btnStr, View.OnClickListener onClickListener);

	public void setTitle(int titleResId, View.OnClickListener titleOnClickListener);

	public void setTitleAndLeftBtn(int titleResId, int btnResId, View.OnClickListener onClickListener);

	public void setTitle(CharSequence title, View.OnClickListener titleOnClickListener);

	public void setTitleAndRigthBtn(int titleResId, int btnResId, View.OnClickListener onClickListener);

	public void setTitleAndRigthBtn(CharSequence title, CharSequence btnStr, View.OnClickListener onClickListener);

	/**
	 * The ImgBtn forms give the right button an image, by resource id or Drawable, where
	 * setTitleAndRigthBtn gives it text.
	 */
	public void setTitleAndRigthImgBtn(int titleResId, int btnResId, View.OnClickListener onClickListener);

	public void setTitleAndRigthImgBtn(CharSequence title, Drawable dra, View.OnClickListener onClickListener);

	public void hideLeftBtn();

	public void showLeftBtn();

	public void hideRigthBtn();

	public void showRigthBtn();

	public void hideAppTitleBar();
}
