/*
 * Guide screen that hides the app title bar and shows three guide fragments in a pager, in a fixed
 * order. The adapter is created and filled in setViewAdapter and only then attached to the pager
 * and the circle indicator. The indicator also receives page-change callbacks, but those handlers
 * are empty. The indicator's colors are set in initObject.
 */
package com.zenverio.qumei.activity;

import afm.activity.AfmFragmentActivity;
import afm.adapter.FragmentAdapter;
import afm.widget.CirclePageIndicator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenverio.qumei.R;
import com.zenverio.qumei.fragment.guideview.FmFirstGuide;
import com.zenverio.qumei.fragment.guideview.FmSecondGuide;
import com.zenverio.qumei.fragment.guideview.FmThirdGuide;

/**
 * 引导页
 */
public class GuideViewFmAty extends AfmFragmentActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager mPager; // 页卡内容
	private FragmentAdapter mAdapter;
	private CirclePageIndicator mPagerIndicator;

	@Override
	public int onCreateView(Bundle state) {
		return R.layout.aty_guide_layout;
	}

	@Override
	public void findViews() {
		hideAppTitleBar();

		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPagerIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// Hidden here and not made visible anywhere else in this class; the colors set in
		// initObject only show if it is displayed.
		mPagerIndicator.setVisibility(View.GONE);
	}

	@Override
	public void setViewsListener() {
		mPagerIndicator.setOnPageChangeListener(this);
	}

	@Override
	public void initObject(int action) {
		mPagerIndicator.setFillColor(getResources().getColor(
				android.R.color.white));
		mPagerIndicator.setStrokeColor(getResources().getColor(
				android.R.color.darker_gray));
		mPagerIndicator.setPageColor(getResources().getColor(
				android.R.color.darker_gray));
	}

	@Override
	public void loadData(int action) {

	}

	@Override
	public void setViewAdapter() {
		// 新建适配器
		mAdapter = new FragmentAdapter(getSupportFragmentManager());

		// 添加页卡视图
		addGuide(new FmFirstGuide());
		addGuide(new FmSecondGuide());
		addGuide(new FmThirdGuide());

		mPager.setAdapter(mAdapter);

		mPagerIndicator.setViewPager(mPager);

		
	}

	@Override
	public void onClick(View v, boolean enableClick) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	/**
	 * 填加向导Fragment
	 */
	private void addGuide(Fragment fragment) {
		mAdapter.addItem(fragment);
	}

}
