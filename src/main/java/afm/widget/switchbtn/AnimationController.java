/*
 * Drives a frame loop on the main thread. startAnimation sets a signed step from the direction of
 * from to to, then a runnable calls onFrameUpdate with that step every 16 ms until
 * continueAnimating returns false, and then calls onAnimateComplete. init must supply a listener
 * before startAnimation runs.
 */
package afm.widget.switchbtn;

import android.os.Handler;
import android.os.Looper;

/***
 * @ClassName: AnimationController
 * @Description: 开关滑块动画：每帧(约16ms)把滑块向目标移动velocity像素，直到监听器说停止
 * 
 */
public class AnimationController {

	private static final int FRAME_DURATION = 16;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private OnAnimateListener mListener;

	private int mVelocity = 8;

	private int mFrame;

	private final Runnable mFrameRunnable = new Runnable() {

		@Override
		public void run() {
			// 先移动再判断，滑块从一端出发时continueAnimating()还是false
			mListener.onFrameUpdate(mFrame);
			if (mListener.continueAnimating()) {
				mHandler.postDelayed(this, FRAME_DURATION);
			} else {
				mListener.onAnimateComplete();
			}
		}
	};

	/**
	 * 每个开关各用一个控制器
	 */
	public static AnimationController getDefault() {
		return new AnimationController();
	}

	public AnimationController init(OnAnimateListener listener) {
		mListener = listener;
		return this;
	}

	public void setVelocity(int velocity) {
		// Stored as a magnitude; startAnimation supplies the sign.
		mVelocity = Math.abs(velocity);
	}

	public void startAnimation(int from, int to) {
		// Example with velocity 8: from 0 to 100 steps +8 per frame, and from 100 to 0 steps -8.
		mFrame = to > from ? mVelocity : -mVelocity;
		mListener.onAnimationStart();
		if (from == to) {
			mListener.onAnimateComplete();
			return;
		}
		// Dropping any pending frame first keeps a single loop running when startAnimation is
		// called mid-animation.
		mHandler.removeCallbacks(mFrameRunnable);
		mHandler.post(mFrameRunnable);
	}

	/**
	 * 动画监听器
	 */
	public interface OnAnimateListener {
		void onAnimationStart();

		boolean continueAnimating();

		void onFrameUpdate(int frame);

		void onAnimateComplete();
	}
}
