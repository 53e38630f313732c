/*
 * Lists hot circles, with a footer row at the end that leads to the full circle list. One
 * item-click handler serves both: positions within the data open that circle's detail, and the
 * position one past the data is the footer. The adapter reports a join through onJoinCircle, and
 * the view forwards it to the owner's JoinCircleRefreshListener. refreshData always replaces the
 * whole list.
 */
package com.zenverio.qumei.modules.meiquan.view;

import afm.widget.AfmComponent;
import afm.widget.FullScreenListView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.adapter.HotCircleAdapter;
import com.zenverio.qumei.modules.meiquan.bean.HotCircleBean;
import com.zenverio.qumei.modules.meiquan.listener.JoinCircleRefreshListener;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选热门圈子,底部Footer跳转到全部圈子
 */
public class HotCircleView extends AfmComponent implements AdapterView.OnItemClickListener,
		HotCircleAdapter.JoinCircleListener {

	private Activity mActivity;
	private List<HotCircleBean> mList;
	private HotCircleAdapter mAdapter;
	private FullScreenListView mListV;
	private JoinCircleRefreshListener mJoinCircleRefreshListener;

	@Override
	public int onCreateRootView() {
		return R.layout.view_hot_circle_layout;
	}

	@Override
	public void findViews(View rootView) {
		mListV = (FullScreenListView) rootView.findViewById(R.id.item_hot_circle_flistv);
		// Added in findViews, ahead of setViewAdapter; ListView before Android 4.4 accepts footers
		// only if they are added before its adapter is set.
		mListV.addFooterView(getFooterView());
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<HotCircleBean>();
		// Passing this makes the adapter report joins through onJoinCircle.
		mAdapter = new HotCircleAdapter(getContext(), mList, this);
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {
		mListV.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mListV.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Footer位于列表末尾
		if (mList.size() == position) {
			BeautyCircleJumpToManage.getInstance().JumpToAllCircleAty(mActivity,
					R.string.meiquan, 18);
		} else {
			BeautyCircleJumpToManage.getInstance().JumpToCircleDetailAty(
					mActivity, R.string.meiquan, mList.get(position).getId(),
					18);
		}
	}

	@Override
	public void onJoinCircle(HotCircleBean bean) {
		// Does nothing until setJoinCircleRefreshListener has been called.
		if (mJoinCircleRefreshListener != null) {
			mJoinCircleRefreshListener.JoinCircleRefresh(bean);
		}
	}

	public void setJoinCircleRefreshListener(
			JoinCircleRefreshListener joinCircleRefreshListener) {
		this.mJoinCircleRefreshListener = joinCircleRefreshListener;
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void refreshData(List<HotCircleBean> list) {
		if (list != null) {
			// There is no append mode here. A non-null list replaces all circles, while null keeps
			// the current ones.
			mList.clear();
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
	}

	@SuppressLint("InflateParams")
	private View getFooterView() {
		// Inflated with no parent, so the layout's root params are not applied at inflation; the
		// list supplies its own when it adds the footer.
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.item_hot_circle_footer_view_layout, null);
		return rootView;
	}

}
