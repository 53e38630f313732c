/*
 * Lays adapter views out in wrapping rows. The adapter's data observer rebuilds all child views
 * whenever the data changes. Measuring and layout walk the children in the same order and wrap on
 * the same test, so the rows computed in onMeasure match where onLayout places the views.
 */
package com.zenverio.qumei.modules.meiyuan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays its adapter's item views left to right, wrapping into rows, with dividerWidth between the
 * items of a row and dividerHeight between rows (the strong-project cells of a hospital).
 */
public class CustomListView extends ViewGroup {

	private BaseAdapter mAdapter;
	private int dividerWidth, dividerHeight;
	/**
	 * A single final instance, so the observer that setAdapter unregisters is the same one it
	 * registered earlier.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindItems();
		}
	};

	public CustomListView(Context context) {
		this(context, null);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDividerWidth(int width) {
		dividerWidth = width;
		requestLayout();
	}

	public void setDividerHeight(int height) {
		dividerHeight = height;
		requestLayout();
	}

	public void setAdapter(BaseAdapter adapter) {
		// The old adapter is unregistered first, so its later data changes no longer rebuild this
		// view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		bindItems();
	}

	private void bindItems() {
		// Every change drops all children and asks the adapter for new ones with a null
		// convertView, so no item view is reused.
		removeAllViews();
		for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
			addView(mAdapter.getView(i, null, this));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// When the width is UNSPECIFIED there is no limit, so every item stays in one row.
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int x = 0, rowHeight = 0, height = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The x > 0 check keeps an item wider than the row on its own row instead of leaving
			// an empty row. With maxWidth 300, 100-wide items and a divider of 10, x becomes 110,
			// then 220, and the third item wraps because 220 + 100 > 300.
			if (x > 0 && bounded && x + w > maxWidth) {
				height += rowHeight + dividerHeight;
				x = 0;
				rowHeight = 0;
			}
			x += w + dividerWidth;
			// The trailing divider is subtracted, so in the example above the first row measures
			// 210, not 220.
			width = Math.max(width, x - dividerWidth);
			rowHeight = Math.max(rowHeight, h);
		}
		// The last row's height is added without a divider below it.
		height += rowHeight;
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout always wraps against the real bounds and does not check whether the measured
		// width was bounded.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				y += rowHeight + dividerHeight;
				x = getPaddingLeft();
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + dividerWidth;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
