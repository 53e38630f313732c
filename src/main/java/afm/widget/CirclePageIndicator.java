/*
 * Draws one outlined dot per adapter page of the bound ViewPager, filling the dot for mCurrentPage
 * with the fill paint and the others with the page paint. Binding makes this view the pager's
 * page-change listener, so a page selection updates mCurrentPage and redraws before being
 * forwarded to mListener. Radius and gap scale with screen density, and the page count is read
 * from the adapter on every measure and draw, so nothing is cached between them.
 */
package afm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点分页指示器：每页一个圆点，当前页用填充色标出。
 * 绑定ViewPager后作为它的OnPageChangeListener，事件再转给setOnPageChangeListener设置的监听器
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	// 圆点半径、间距 单位：px
	private float mRadius;
	private float mGap;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// A 3 dp radius and a 6 dp gap; at density 2 that is 6 px and 12 px.
		mRadius = 3 * density;
		mGap = 6 * density;
		mPaintPage.setStyle(Paint.Style.FILL);
		mPaintPage.setColor(Color.LTGRAY);
		mPaintStroke.setStyle(Paint.Style.STROKE);
		// The outline is 1 dp wide.
		mPaintStroke.setStrokeWidth(density);
		mPaintStroke.setColor(Color.GRAY);
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(Color.WHITE);
	}

	public void setFillColor(int fillColor) {
		mPaintFill.setColor(fillColor);
		invalidate();
	}

	public void setStrokeColor(int strokeColor) {
		mPaintStroke.setColor(strokeColor);
		invalidate();
	}

	public void setPageColor(int pageColor) {
		mPaintPage.setColor(pageColor);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Rebinding the same pager returns early, so it does not reset mCurrentPage.
		if (mViewPager == view) {
			return;
		}
		// The adapter is required because the page count is read from it.
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		// This replaces any listener already on the pager; code that needs page events should
		// register through this view's setOnPageChangeListener instead.
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = mViewPager.getCurrentItem();
		// Width depends on the page count, so a new pager needs a new layout pass as well as a
		// redraw.
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		// setViewPager must come first, because setCurrentItem throws when no pager is bound.
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		// mCurrentPage is set here as well, so the dot moves even if the pager reports no
		// selection change, for example when item is already current.
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Call this after the adapter's count changes, because the measured width depends on it.
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The indicator is updated before forwarding, so a listener that reads the view sees the
		// new page.
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	private int getPageCount() {
		// Gives 0 when no pager or adapter is bound, which makes onDraw draw nothing.
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Example: 3 pages, radius 6 px, gap 12 px, no padding: 3*12 + 2*12 + 2 = 62 px wide.
		// max(0, ...) keeps the gap term at zero for zero pages, and resolveSize applies the
		// parent's constraints.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mGap + 2);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// 圆点整体居中
		float total = count * 2 * mRadius + (count - 1) * mGap;
		// Centring example: width 100, 3 dots with total 60 gives left 20 and centres at 26, 50
		// and 74, leaving 20 px on each side.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + mRadius + i * (2 * mRadius + mGap);
			canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
			// The outline is drawn after the fill so it stays visible on top of both fill colours.
			canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
		}
	}
}
