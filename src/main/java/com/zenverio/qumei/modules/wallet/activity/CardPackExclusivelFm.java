package com.zenverio.qumei.modules.wallet.activity;

import afm.fragment.AfmFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.wallet.adapter.CardPackAdapter;
import com.zenverio.qumei.modules.wallet.bean.CardPackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The exclusive card list (专属 tab of CardPackFmAty), shaped like CardPackUniversalFm: ten
 * placeholder rows; there is no request to page through yet, so a pull ends at once.
 */
public class CardPackExclusivelFm extends AfmFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView mRefreshListv;
	private CardPackAdapter mAdapter;
	private TextView mTv_list_info;
	private TextView mNullLayout;

	private List<CardPackBean> mList;

	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return R.layout.fm_cardpack_universal_layout;
	}

	@Override
	public void findViews(View rootView) {
		hideAppTitleBar();

		mRefreshListv = (PullToRefreshListView) rootView.findViewById(R.id.fm_cardpack_universal_rlistv);
		mRefreshListv.setMode(PullToRefreshBase.Mode.BOTH);
		mTv_list_info = (TextView) rootView.findViewById(R.id.tv_list_info);
		mTv_list_info.setVisibility(View.VISIBLE);
		mNullLayout = (TextView) rootView.findViewById(R.id.list_empty);
		mNullLayout.setVisibility(View.GONE);
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<CardPackBean>();
		mAdapter = new CardPackAdapter(getActivity(), mList, 0);
	}

	@Override
	public void loadData(int dataType) {
		refreshData();
	}

	@Override
	public void setViewAdapter() {
		mRefreshListv.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mRefreshListv.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getCardPackAction();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getCardPackAction();
	}

	/*
	 * 填充占位数据
	 */
	private void refreshData() {
		for (int i = 0; i < 10; i++) {
			mList.add(new CardPackBean());
		}
		mAdapter.notifyDataSetChanged();
	}

	private void getCardPackAction() {
		mRefreshListv.onRefreshComplete();
	}
}
