/*
 * Draws and drives a sliding on/off switch from three drawables: an off background, a rounded red
 * on background whose alpha follows the thumb, and a thumb on top. Each size change recomputes the
 * background, safe and thumb rectangles, and the thumb is placed at the end that mIsChecked
 * selects. Touch drags the thumb through moveThumb, which clamps it to the safe zone. On release,
 * a short tap goes through performClick, which CompoundButton routes to toggle(); any other
 * release animates to the nearer end. The AnimationController's listener moves the thumb each
 * frame and commits the checked state when the animation ends, and isAnimating blocks touches
 * meanwhile.
 */
package afm.widget.switchbtn;

import afm.aframe.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

/***
 * @ClassName: SwitchButton
 * @Description: 选择器
 * 
 */
public class SwitchButton extends CompoundButton {

	/**
	 * Pixel width of the decoded thumb bitmap; the thumb is drawn as a square of this size.
	 */
	private int thumbWidth;

	/**
	 * The back zone holds both backgrounds, the safe zone is the padded area the thumb may travel
	 * in, and the thumb zone is the thumb's current bounds.
	 */
	private Rect mBackZone, mThumbZone, mSafeZone;

	private Drawable thumbDrawable;

	/**
	 * Thumb left edge that divides the two states: on release or at the end of an animation, a
	 * left edge beyond this means checked.
	 */
	private float mCenterPos;

	private boolean canMove = true;

	/**
	 * Where the gesture went down, used on release to tell a tap from a drag.
	 */
	private float mStartX, mStartY;
	/**
	 * Previous move x, so each move shifts the thumb by the step since the last event, not by the
	 * total.
	 */
	private float mLastX;

	private int mTouchSlop;

	/**
	 * A gesture counts as a tap only if it is shorter than the pressed duration plus the tap
	 * timeout.
	 */
	private int mClickTimeout;

	private SBAnimationListener mOnAnimateListener;

	private AnimationController mAnimationController;

	private Drawable offDrawable;

	private Drawable onDrawable;

	private Context mctx;

	/**
	 * Set true by the listener when an animation starts and false when it completes; while true,
	 * touches and new slides are ignored.
	 */
	private boolean isAnimating;

	private int velocity;

	private float density;

	private OnCheckedChangeListener mOnCheckedChangeListener;

	/****
	 * 当前 选择开关状态，true 打开状态，false 关闭状态
	 */
	private boolean mIsChecked;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mctx = context;
		mOnAnimateListener = new SBAnimationListener();
		isAnimating = false;
		velocity = 8;
		// Scale factor used to turn the dp insets of the back zone into pixels.
		density = context.getResources().getDisplayMetrics().density;
		initView();
	}

	private void initView() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mClickTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		mAnimationController = AnimationController.getDefault().init(
				mOnAnimateListener);
		mAnimationController.setVelocity(velocity);
		thumbDrawable = getResources().getDrawable(R.drawable.ios_thumb);
		offDrawable = getResources().getDrawable(R.drawable.ios_off);
		onDrawable = new GradientDrawable();
		((GradientDrawable) onDrawable).setCornerRadius(999);
		((GradientDrawable) onDrawable).setColor(Color.parseColor("#F05541"));
		// The bitmap is decoded only to learn the thumb's width, which then sets the measured size
		// and the travel range.
		Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ios_thumb);
		thumbWidth = thumbBitmap.getWidth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs: width is 1.5 thumb widths and height one thumb width, plus
		// padding. With a 100 px thumb and no padding the view is 150 by 100.
		setMeasuredDimension((int) (thumbWidth * 1.5 + getPaddingLeft()
				+ getPaddingRight()), (int) (thumbWidth + getPaddingTop()
				+ getPaddingBottom()));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setup();
	}

	private void setup() {
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		// The safe zone must be computed before the thumb zone, because setupThumbZone places the
		// thumb relative to mSafeZone.
		setupBackZone(w, h);
		setupSafeZone(w, h);
		setupThumbZone(w, h);
		onDrawable.setBounds(mBackZone);
		offDrawable.setBounds(mBackZone);
		thumbDrawable.setBounds(mThumbZone);
	}

	private void setupSafeZone(int w, int h) {
		if (mSafeZone == null) {
			mSafeZone = new Rect();
		}
		int left = getPaddingLeft();
		int right = w - getPaddingRight();
		int top = getPaddingTop();
		int bottom = h - getPaddingBottom();
		mSafeZone.set(left, top, right, bottom);
		// Rect fields are ints, so this halves with integer division. With a 150 px safe zone
		// starting at 0 and a 100 px thumb, (0 + 150 - 100) / 2 gives 25.
		mCenterPos = (mSafeZone.left + mSafeZone.right - thumbWidth) / 2;
	}

	private void setupBackZone(int w, int h) {
		if (mBackZone == null) {
			mBackZone = new Rect();
		}

		// The background is inset 5 dp on each side, 2.5 dp at the top and 8 dp at the bottom, so
		// it sits inside the thumb's travel area.
		int left = getPaddingLeft() + (int) (5 * density);
		int right = w - getPaddingRight() - (int) (5 * density);
		int top = getPaddingTop() + (int) (2.5 * density);
		int bottom = h - getPaddingBottom() - (int) (8 * density);
		mBackZone.set(left, top, right, bottom);
	}

	private void setupThumbZone(int w, int h) {
		if (mThumbZone == null) {
			mThumbZone = new Rect();
		}
		int left;
		// Checked puts the thumb flush against the right edge of the safe zone; unchecked puts it
		// against the left edge.
		if (mIsChecked) {
			left = mSafeZone.right - thumbWidth;
		} else {
			left = mSafeZone.left;
		}
		int right = left + thumbWidth;
		int top = mSafeZone.top;
		int bottom = top + thumbWidth;
		mThumbZone.set(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The on background is drawn over the off one with an alpha that rises as the thumb moves
		// right, so the colour fades in; the thumb is drawn last, on top.
		offDrawable.draw(canvas);

		onDrawable.setAlpha(calcAlpha());
		onDrawable.draw(canvas);

		thumbDrawable.draw(canvas);
	}

	private int calcAlpha() {
		int alpha = 255;
		// Before layout, or with no width, the on colour is drawn fully opaque.
		if (mSafeZone == null || mSafeZone.right == mSafeZone.left)
			return alpha;

		// Travel distance of the thumb's left edge; no room to travel also gives full opacity.
		int backWidth = mSafeZone.right - thumbWidth - mSafeZone.left;
		if (backWidth <= 0)
			return 255;

		// Linear in thumb position: with 50 px of travel and the thumb 25 px from the left, 25 *
		// 255 / 50 gives 127.
		alpha = ((mThumbZone.left - mSafeZone.left) * 255) / backWidth;
		return alpha;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isAnimating || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		// Computed before ACTION_DOWN stores the new start, so these are only meaningful on up or
		// cancel, where they give the total movement since the down.
		float diffX = x - mStartX;
		float diffY = y - mStartY;
		boolean nextStatus = mIsChecked;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartX = x;
			mStartY = y;
			mLastX = mStartX;
			setPressed(true);
			break;
		case MotionEvent.ACTION_MOVE:
			x = event.getX();
			moveThumb((int) (x - mLastX));
			mLastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			// Picks the end the thumb is past: a left edge beyond mCenterPos means checked.
			nextStatus = mThumbZone.left > mCenterPos;
			float time = event.getEventTime() - event.getDownTime();
			// A tap is an up that stayed within the touch slop on both axes and ended before the
			// click timeout; a cancel always slides to the nearer end.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& Math.abs(diffX) < mTouchSlop && Math.abs(diffY) < mTouchSlop
					&& time < mClickTimeout) {
				performClick();
			} else {
				slideToChecked(nextStatus);
			}
			break;
		}
		invalidate();
		// Returns true for every event while enabled and idle so the view keeps receiving the rest
		// of the gesture.
		return true;
	}

	@Override
	public void setChecked(boolean checked) {
		// Before the first layout mThumbZone is null, so only the state is stored and
		// setupThumbZone places the thumb later. Afterwards a shift of the full width is clamped
		// by moveThumb to the chosen end.
		if (mThumbZone != null) {
			moveThumb(checked ? getMeasuredWidth() : -getMeasuredWidth());
		}
		setCheckedInClass(checked);
	}

	@Override
	public boolean isChecked() {
		return mIsChecked;
	}

	@Override
	public void toggle() {
		toggle(true);
	}

	public void toggle(boolean withAnimation) {
		if (withAnimation) {
			slideToChecked(!mIsChecked);
		} else {
			// Without animation, setChecked jumps the thumb to the new end and reports the change
			// at once.
			setChecked(!mIsChecked);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Passes the view's pressed, checked and other states to all three drawables so
		// state-aware drawables can change their look.
		setDrawableState(thumbDrawable);
		setDrawableState(onDrawable);
		setDrawableState(offDrawable);
	}

	private void setDrawableState(Drawable drawable) {
		if (drawable != null) {
			int[] myDrawableState = getDrawableState();
			drawable.setState(myDrawableState);
			invalidate();
		}
	}

	@Override
	public void setOnCheckedChangeListener(
			OnCheckedChangeListener onCheckedChangeListener) {
		// Null is rejected, so once set the listener cannot be cleared.
		if (onCheckedChangeListener == null) {
			throw new IllegalArgumentException(
					"onCheckedChangeListener can not be null");
		} else {
			mOnCheckedChangeListener = onCheckedChangeListener;
		}
	}

	private void setCheckedInClass(boolean checked) {
		// Repeated calls with the same value do nothing, so the listener fires only on a real
		// change.
		if (mIsChecked != checked) {
			mIsChecked = checked;
			// Triggers drawableStateChanged, which pushes the new checked state to the drawables.
			refreshDrawableState();
			if (mOnCheckedChangeListener != null) {
				mOnCheckedChangeListener.onCheckedChanged(this, mIsChecked);
			}
		}
	}

	/**
	 * 滑动到指定状态
	 * 
	 * @param checked
	 */
	public void slideToChecked(boolean checked) {
		if (isAnimating) {
			return;
		}
		// Starts from wherever the thumb is, so a partly dragged thumb animates only the remaining
		// distance; needs the zones from setup.
		int from = mThumbZone.left;
		int goTo = checked ? mSafeZone.right - thumbWidth : mSafeZone.left;
		mAnimationController.startAnimation(from, goTo);
	}

	/**
	 * 拖动滑块移动
	 * 
	 * @param delta
	 */
	private void moveThumb(int delta) {
		int l = mThumbZone.left + delta;
		int r = mThumbZone.right + delta;

		// Clamps to the safe zone while keeping the width: a thumb at left 10 moved by -30 with
		// the zone starting at 0 lands at left 0.
		if (l < mSafeZone.left) {
			l = mSafeZone.left;
			r = l + thumbWidth;
		}
		if (r > mSafeZone.right) {
			r = mSafeZone.right;
			l = r - thumbWidth;
		}
		mThumbZone.set(l, mThumbZone.top, r, mThumbZone.bottom);
		thumbDrawable.setBounds(mThumbZone);
	}

	/**
	 * 自定义 动画监听类
	 * 
	 * 
	 */
	class SBAnimationListener implements
			AnimationController.OnAnimateListener {

		@Override
		public void onAnimationStart() {
			isAnimating = true;
		}

		@Override
		public boolean continueAnimating() {
			// True only while the thumb is strictly inside both edges; once moveThumb clamps it to
			// either edge this turns false.
			return mThumbZone.right < mSafeZone.right
					&& mThumbZone.left > mSafeZone.left;
		}

		@Override
		public void onFrameUpdate(int frame) {
			// The frame value is used as a pixel step for the thumb, not as a position.
			moveThumb(frame);
			postInvalidate();
		}

		@Override
		public void onAnimateComplete() {
			// The final state is read from where the thumb stopped, not from the requested target.
			setCheckedInClass(mThumbZone.left > mCenterPos);
			isAnimating = false;
		}
	}
}
