/*
 * Shows two lists as newline-separated text under their titles. The refresh methods write to views
 * that findViews looks up, so they only work after findViews has run. The other lifecycle hooks
 * are empty.
 */
package com.zenverio.qumei.modules.meiyuan.widget;

import afm.widget.AfmLinearLayoutWidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenverio.qumei.R;

import java.util.List;

/**
 * A good hospital's technologies (前沿技术) and honours (所获荣誉), one per line under each title.
 */
public class TechnologyHonorWidget extends AfmLinearLayoutWidget {

	private TextView mTechnologyTv, mHonorTv;

	public TechnologyHonorWidget(Context context) {
		this(context, null);
	}

	public TechnologyHonorWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int onCreateRootView() {
		return R.layout.widget_meiyuan_technology_honor_layout;
	}

	@Override
	public void findViews(View rootView) {
		mTechnologyTv = (TextView) rootView.findViewById(R.id.widget_meiyuan_technology_tv);
		mHonorTv = (TextView) rootView.findViewById(R.id.widget_meiyuan_honor_tv);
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

	public void refreshTechnologyData(List<String> technologys) {
		mTechnologyTv.setText(lines(technologys));
	}

	public void refreshHonorData(List<String> honors) {
		mHonorTv.setText(lines(honors));
	}

	/**
	 * Joins the items with newlines and trims the result. ["A", "B"] gives "A\nB", while an empty
	 * list, or one holding only blank entries, shows "暂无信息".
	 */
	private String lines(List<String> items) {
		String text = TextUtils.join("\n", items).trim();
		return text.length() == 0 ? "暂无信息" : text;
	}
}
