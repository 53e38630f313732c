/*
 * Relative-layout widget that overrides every hook of AfmRelativeLayoutWidget with an empty body,
 * so it adds no views, data, adapter or listeners of its own.
 */
package com.zenverio.qumei.widget;

import afm.widget.AfmRelativeLayoutWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自适应item widget
 * 
 */
public class AdaptiveItemMenu extends AfmRelativeLayoutWidget {

	public AdaptiveItemMenu(Context context) {
		super(context);
	}

	public AdaptiveItemMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdaptiveItemMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int onCreateRootView() {
		// Returns 0 rather than a layout resource id, unlike widgets that inflate their own
		// layout.
		return 0;
	}

	@Override
	public void findViews(View rootView) {

	}

	@Override
	public void initObject(int type) {

	}

	@Override
	public void loadData(int dataType) {

	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void setViewsListener() {

	}
}
