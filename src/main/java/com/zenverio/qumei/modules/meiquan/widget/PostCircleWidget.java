/*
 * Hosts two pages in a ViewPager, good posts at index 0 and hot circles at index 1, with a tab
 * text for each. initObject builds both child components and collects their root views for the
 * pager, and setViewAdapter installs them and selects page 0. Tab taps and page swipes both go
 * through setCurrentItemAndChangeTextVState, which moves the pager, colours the tab texts and
 * tells the OnPostCircleWidgetListener the selected page. Data and listeners given to the widget
 * pass straight to the matching child, so those calls need initObject to have run first.
 */
package com.zenverio.qumei.modules.meiquan.widget;

import afm.adapter.ViewPagerAdapter;
import afm.widget.AfmLinearLayoutWidget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.bean.CirclePostBean;
import com.zenverio.qumei.modules.meiquan.bean.HotCircleBean;
import com.zenverio.qumei.modules.meiquan.listener.JoinCircleRefreshListener;
import com.zenverio.qumei.modules.meiquan.listener.LoadMoreGoodPostListener;
import com.zenverio.qumei.modules.meiquan.view.BeautyCirclePostView;
import com.zenverio.qumei.modules.meiquan.view.HotCircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精华帖和热门圈子的VPagerTab--0:精华帖;1:热门圈子
 */
public class PostCircleWidget extends AfmLinearLayoutWidget implements
		AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, View.OnClickListener {

	private List<View> listVs;
	private Resources rs;
	private ViewPagerAdapter mAdvertiseVPagerAdapter;
	private OnPostCircleWidgetListener mListener;

	/**
	 * Page indexes double as indexes into tViews, so the tab order in findViews must match the
	 * page order in initObject.
	 */
	private final int VPAGER_ITEM_GOOD_POST = 0;// 精华帖
	private final int VPAGER_ITEM_HOT_CIRCLE = 1;// 热门圈子

	private BeautyCirclePostView mGoodPostView;
	private HotCircleView mHotCircleView;
	// view
	private LinearLayout goodPostLlayout;
	private LinearLayout hotCircleLlayout;
	private TextView tViews[];
	private View mMenuIndicator;
	private FullScreenIndicatorViewPager mMenuVPager;

	public PostCircleWidget(Context context) {
		super(context);
	}

	public PostCircleWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PostCircleWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// ===========================================================
	// AfmComponent
	// ===========================================================

	@Override
	public int onCreateRootView() {
		return R.layout.fm_meiquan_layout_tmp;
	}

	@Override
	public void findViews(View rootView) {
		// 精华帖
		goodPostLlayout = (LinearLayout) rootView.findViewById(R.id.fm_mq_menu_attention_llayout);
		// 热门圈子
		hotCircleLlayout = (LinearLayout) rootView.findViewById(R.id.fm_mq_menu_maga_llayout);

		// Index 0 must be the good-post tab and index 1 the hot-circle tab, matching
		// VPAGER_ITEM_GOOD_POST and VPAGER_ITEM_HOT_CIRCLE.
		tViews = new TextView[2];
		tViews[0] = (TextView) rootView.findViewById(R.id.fm_mq_menu_attention_tv);
		tViews[1] = (TextView) rootView.findViewById(R.id.fm_mq_menu_maga_tv);

		mMenuIndicator = rootView.findViewById(R.id.menu_title_indicator_view);
		mMenuVPager = (FullScreenIndicatorViewPager) rootView.findViewById(R.id.menu_vpager);

		rs = getResources();
	}

	@Override
	public void initObject(int type) {
		listVs = new ArrayList<View>();

		mGoodPostView = new BeautyCirclePostView();
		mGoodPostView.initAfmComponent(getContext());

		mHotCircleView = new HotCircleView();
		mHotCircleView.initAfmComponent(getContext());

		// Added in page order: the post view becomes page 0 and the circle view page 1.
		listVs.add(mGoodPostView.getRootView());
		listVs.add(mHotCircleView.getRootView());
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {
		mAdvertiseVPagerAdapter = new ViewPagerAdapter(listVs);
		mMenuVPager.setAdapter(mAdvertiseVPagerAdapter);
		mMenuVPager.setCurrentItem(0, true);
		// Posted to the view's message queue, so it runs after this setup returns rather than
		// during it. It receives the indicator view and the page count, 2.
		goodPostLlayout.post(new Runnable() {
			@Override
			public void run() {
				mMenuVPager.setViewTop(mMenuIndicator, listVs.size());
			}
		});
		// Also colours the tab texts, and notifies mListener for page 0 if a listener is already
		// set at this point.
		setCurrentItemAndChangeTextVState(VPAGER_ITEM_GOOD_POST);
	}

	@Override
	public void setViewsListener() {
		goodPostLlayout.setOnClickListener(this);
		hotCircleLlayout.setOnClickListener(this);
		mMenuVPager.setOnPageChangeListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	// ===========================================================
	// public method
	// ===========================================================
	/**
	 * 设置Activity
	 */
	public void setActivity(Activity activity) {
		// Needs initObject to have run, since both children are created there.
		mGoodPostView.setActivity(activity);
		mHotCircleView.setActivity(activity);
	}

	/**
	 * 加载更多的精选圈子的贴子
	 * 
	 * @param loadMoreGoodPostListener
	 */
	public void setLoadMoreGoodPostListener(
			LoadMoreGoodPostListener loadMoreGoodPostListener) {
		mGoodPostView.setLoadMoreGoodPostListener(loadMoreGoodPostListener);
	}

	/**
	 * 热门圈子中的某一个圈子关注或取消状态刷新
	 * 
	 * @param joinCircleRefreshListener
	 */
	public void setJoinCircleRefreshListener(
			JoinCircleRefreshListener joinCircleRefreshListener) {
		mHotCircleView
				.setJoinCircleRefreshListener(joinCircleRefreshListener);
	}

	// ===========================================================
	// OnPageChangeListener
	// ===========================================================
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Only indexes 0 and 1 are handled, because listVs holds exactly two views.
		switch (arg0) {
		case VPAGER_ITEM_GOOD_POST:
			setCurrentItemAndChangeTextVState(VPAGER_ITEM_GOOD_POST);
			break;
		case VPAGER_ITEM_HOT_CIRCLE:
			setCurrentItemAndChangeTextVState(VPAGER_ITEM_HOT_CIRCLE);
			break;
		default:
			break;
		}
	}

	// ===========================================================
	// onClickListener
	// ===========================================================
	@Override
	public void onClick(View v) {
		// 精华帖,热门圈子
		if (v.getId() == goodPostLlayout.getId()) {
			setCurrentItemAndChangeTextVState(VPAGER_ITEM_GOOD_POST);
		} else if (v.getId() == hotCircleLlayout.getId()) {
			// 热门圈子
			setCurrentItemAndChangeTextVState(VPAGER_ITEM_HOT_CIRCLE);
		}
	}

	// ===========================================================
	// private method
	// ===========================================================
	/**
	 * 点击了精华帖,热门圈子,跳转到当前Page
	 * 
	 * @param vpagerItem
	 */
	private void setCurrentItemAndChangeTextVState(int vpagerItem) {
		// When called from onPageSelected the pager is already on this page, so what changes is
		// the text colours and the listener call.
		mMenuVPager.setCurrentItem(vpagerItem, true);
		int tViewsSize = tViews.length;
		// Exactly one text, the one whose index equals vpagerItem, gets the selected colour. For
		// example, item 1 colours tViews[1] selected and tViews[0] normal.
		for (int i = 0; i < tViewsSize; i++) {
			if (vpagerItem == i) {
				tViews[i].setTextColor(rs
						.getColor(R.color.vpater_item_text_color_seleted));
			} else {
				tViews[i].setTextColor(rs
						.getColor(R.color.vpater_item_text_color_normal));
			}
		}

		// Reached from tab taps, from swipes through onPageSelected and from setViewAdapter, so
		// the listener hears about every selection once it is set.
		if (mListener != null) {
			mListener.onPostCircleSeleted(vpagerItem);
		}
	}

	public void setOnPostCircleWidgetListener(
			OnPostCircleWidgetListener listener) {
		this.mListener = listener;
	}

	public interface OnPostCircleWidgetListener {
		public void onPostCircleSeleted(int vpagerItem);
	}

	public void refreshHotCircleData(List<HotCircleBean> list) {
		// Replaces all hot circles; this page has no append mode.
		mHotCircleView.refreshData(list);
	}

	public void refreshCircleGoodPostData(List<CirclePostBean> list,
			boolean isLoadMore) {
		// isLoadMore true appends to the current posts, and false replaces them.
		mGoodPostView.refreshData(list, isLoadMore);
	}
	/**
	 * 获取精华帖View
	 */
	public BeautyCirclePostView getGoodPostView() {
		// Gives callers direct access to the post page, e.g. to show or hide its load-more text.
		return mGoodPostView;
	}

}
