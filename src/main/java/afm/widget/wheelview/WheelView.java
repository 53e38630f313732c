/*
 * Vertical picker that draws adapter items around a selected centre row and lets the user drag to
 * change the selection. Touch moves add to a pixel offset. Each time the offset passes half a row,
 * the selected index steps and the offset moves back by one row, so it stays within half a row of
 * centre. Every row is drawn shifted by that offset, and lifting the finger resets it to zero,
 * which snaps the display to the current item. Row height is twice the text size, so setTextSize
 * also changes the measured height.
 */
package afm.widget.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮：上下拖动选择一项，当前项显示在中间
 * 
 */
public class WheelView extends View {

	// 显示的行数，当前项在中间
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter mAdapter;
	private int mCurrentItem = 0;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	// 拖动中相对当前项的偏移 单位：px
	private float mScrollOffset;
	private float mLastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(Color.LTGRAY);
		setTextSize(18);
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		notifyDataSetChanged();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count > 0) {
			// Clamped into the adapter's range, e.g. index 10 with 4 items selects 3. With no
			// items, the call changes nothing.
			mCurrentItem = Math.max(0, Math.min(index, count - 1));
			mScrollOffset = 0;
			invalidate();
		}
	}

	/**
	 * @param size 单位：sp
	 */
	public void setTextSize(int size) {
		// Converts sp to pixels with the current display metrics. requestLayout is needed because
		// row height, and so the measured height, follows the text size.
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				getResources().getDisplayMetrics()));
		requestLayout();
		invalidate();
	}

	/**
	 * 数据变化后刷新，当前项超出范围时移到最后一项
	 */
	public void notifyDataSetChanged() {
		int count = getItemsCount();
		if (mCurrentItem >= count) {
			// An empty adapter leaves the index at 0.
			mCurrentItem = Math.max(0, count - 1);
		}
		mScrollOffset = 0;
		invalidate();
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private int getItemHeight() {
		// Example: 18sp at a scaled density of 2 gives 36px text and 72px rows.
		return (int) (mTextPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five rows plus padding. With 72px rows and no padding the wanted height is 360px, which
		// resolveSize may shrink to fit the parent's spec.
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// 中间选中行的上下分隔线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
		int count = getItemsCount();
		// Distance from a row's centre line down to its text baseline; ascent is negative.
		float baseline = -(mTextPaint.descent() + mTextPaint.ascent()) / 2;
		// i runs from -3 to 3: the five visible rows plus one on each side, which slide into view
		// while the offset is non-zero.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = mCurrentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			String text = mAdapter.getItem(index);
			mTextPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text == null ? "" : text, centerX, centerY + i * itemHeight + mScrollOffset + baseline,
					mTextPaint);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging down gives a positive delta, which moves the rows down.
			mScrollOffset += event.getY() - mLastY;
			mLastY = event.getY();
			// 往下拖显示上一项，往上拖显示下一项；超过半行就换当前项
			while (mScrollOffset > itemHeight / 2f && mCurrentItem > 0) {
				mCurrentItem--;
				mScrollOffset -= itemHeight;
			}
			while (mScrollOffset < -itemHeight / 2f && mCurrentItem < count - 1) {
				mCurrentItem++;
				mScrollOffset += itemHeight;
			}
			// At either end of the list the loops cannot step, so this clamp stops the rows from
			// being dragged more than half a row past the first or last item.
			mScrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, mScrollOffset));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mScrollOffset = 0;
			break;
		}
		invalidate();
		return true;
	}
}
