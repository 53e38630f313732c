/*
 * An IndicatorViewPager whose height grows to its tallest page, so it can sit inside a ScrollView.
 * Scroll events reach the indicator only after setViewTop has run and the view has a width.
 */
package com.zenverio.qumei.modules.meiquan.widget;

import afm.widget.IndicatorViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下标签指示器ViewPager，高度随页面内容展开，用于嵌套在ScrollView中
 */
public class FullScreenIndicatorViewPager extends IndicatorViewPager {

	/**
	 * setViewTop is posted after the pager is set up, so scrolls before it must not move the
	 * indicator.
	 */
	private boolean hasViewTop;

	public FullScreenIndicatorViewPager(Context context) {
		super(context);
	}

	public FullScreenIndicatorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewTop(View viewTop, int count) {
		super.setViewTop(viewTop, count);
		hasViewTop = true;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// getWidth() is 0 before the first layout; scroll changes that arrive then are dropped
		// instead of being forwarded to the indicator logic.
		if (hasViewTop && getWidth() > 0) {
			super.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度取最高的页面
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// UNSPECIFIED height lets each page report its full content height. For example, pages
			// of 300 and 800 px make the pager 800 px tall, and with no pages it is 0.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
