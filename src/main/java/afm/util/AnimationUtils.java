/*
 * Plays slide animations on views. Each of the four TranslateAnimation objects is built once and
 * cached in a static field shared by all views. showDurationMillis changes the duration and clears
 * the cache, so the next call rebuilds each animation with the new value; the default is 200 ms.
 */
package afm.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 方向动画
 */
public class AnimationUtils extends Animation{

	private static TranslateAnimation mUpAnimation;
	private static TranslateAnimation mDownAnimation;
	private static TranslateAnimation mLeftAnimation;
	private static TranslateAnimation mRigthAnimation;
	// 动画持续时间
	private static int mDurationMillis = 200;

	public void initAnim(){
		
	}
	/**
	 * 设置动画持续时间
	 * @param durationMillis
	 */
	public static void showDurationMillis(int durationMillis) {
		mDurationMillis = durationMillis;
		mUpAnimation = mDownAnimation = mLeftAnimation = mRigthAnimation = null;
	}

	/**
	 * 上
	 * 
	 * @param view
	 */
	public static void showUpAnimation(View view) {
		if (null == mUpAnimation) {
			// Offsets are fractions of the view's own size: y runs from 1 to 0, so the view enters
			// from one full height below into place.
			mUpAnimation = new TranslateAnimation(RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF, 0,
					RELATIVE_TO_SELF, 1, RELATIVE_TO_SELF, 0);
			mUpAnimation.setDuration(mDurationMillis);
		}
		view.startAnimation(mUpAnimation);
	}

	/**
	 * 下 TranslateAnimation
	 */
	public static void showDownAnimation(View view) {

		if (null == mDownAnimation) {
			// y runs from 0 to 1, so the view moves from its place down by one full height.
			mDownAnimation = new TranslateAnimation(RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF, 0,
					RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF, 1);
			mDownAnimation.setDuration(mDurationMillis);
		}
		view.startAnimation(mDownAnimation);

	}

	/**
	 * 左
	 */
	public static void showLeftAnimation(View view) {

		if (null == mLeftAnimation) {
			// x runs from 1 to 0, so the view slides leftward into place from one width to its
			// right; the right animation runs 0 to 1 and moves it out.
			mLeftAnimation = new TranslateAnimation(RELATIVE_TO_SELF, 1,
					RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF,
					0);
			mLeftAnimation.setDuration(mDurationMillis);
		}
		view.startAnimation(mLeftAnimation);

	}

	/**
	 * 右
	 */
	public static void showRightAnimation(View view) {
		if (null == mRigthAnimation) {
			mRigthAnimation = new TranslateAnimation(RELATIVE_TO_SELF, 0,
					RELATIVE_TO_SELF, 1, RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF,
					0);
			mRigthAnimation.setDuration(mDurationMillis);
		}
		view.startAnimation(mRigthAnimation);

	}

}
