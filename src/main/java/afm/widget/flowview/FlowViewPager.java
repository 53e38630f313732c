/*
 * Hosts a ViewPager of caller-supplied views with a circle page indicator, inside a
 * relative-layout widget whose base class calls the overridden setup hooks. Pages are kept in
 * mViews and given to one ViewPagerAdapter; each change edits that list and then notifies the
 * adapter. Page changes come back through onPageSelected, which records the index and moves the
 * indicator. Subclasses supply pages through addChildeView or addChildeViews, after the hooks have
 * built the pager and the list.
 */
package afm.widget.flowview;

import afm.adapter.ViewPagerAdapter;
import afm.aframe.R;
import afm.widget.AfmRelativeLayoutWidget;
import afm.widget.CirclePageIndicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class FlowViewPager extends AfmRelativeLayoutWidget implements
		ViewPager.OnPageChangeListener {

	private List<View> mViews;
	/**
	 * Last index reported by onPageSelected; addChildeView uses it to return to the page the user
	 * was on.
	 */
	private int curSeletedVpager;
	private ViewPager mVPager;
	private ViewPagerAdapter mVPagerAdapter;
	private CirclePageIndicator mIndicator;//分页标签

	public FlowViewPager(Context context) {
		this(context, null);
	}

	public FlowViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int onCreateRootView() {
		return R.layout.flow_viewpage_layout;
	}

	@Override
	public void findViews(View view) {
		mVPager = (ViewPager) findViewById(R.id.smilies_vpager);
		mIndicator = ((CirclePageIndicator) findViewById(R.id.vpaper_indicator));
		mIndicator.setFillColor(getResources().getColor(android.R.color.white));
		mIndicator.setStrokeColor(getResources().getColor(
				android.R.color.darker_gray));
		mIndicator.setPageColor(getResources().getColor(
				android.R.color.darker_gray));
	}

	@Override
	public void initObject(int type) {
		// mViews exists only after this hook, so addChildeView and addChildeViews must not be
		// called before it has run.
		mViews = new ArrayList<View>();
		mVPagerAdapter = new ViewPagerAdapter(mViews);
	}

	@Override
	public void loadData(int dataType) {

	}

	@Override
	public void setViewAdapter() {

		// Needs mVPager and mIndicator from findViews and the adapter from initObject, so both
		// must have run first; the indicator is bound after the pager has its adapter.
		mVPager.setAdapter(mVPagerAdapter);
		mIndicator.setViewPager(mVPager);

	}

	@Override
	public void setViewsListener() {
		mVPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		curSeletedVpager = position;
		// Keeps the dots in step with swipes as well as with setCurrentItem calls.
		mIndicator.setCurrentItem(position);
	}

	/**
	 * 添加子view
	 * 
	 * @param view
	 */
	public void addChildeView(View view) {
		mViews.add(view);
		// Setting the adapter again makes the pager rebuild its pages and reset to the first one,
		// so the saved index is restored right after.
		mVPager.setAdapter(mVPagerAdapter);
		mVPager.setCurrentItem(curSeletedVpager);
		mVPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * 添加子views
	 * 
	 * @param views
	 */
	public void addChildeViews(List<View> views) {
		// Replaces every page; unlike addChildeView it does not restore curSeletedVpager.
		mVPager.removeAllViews();
		mViews.clear();
		mViews.addAll(views);
		mVPagerAdapter.notifyDataSetChanged();
	}

}
