/*
 * Shows the universal card-pack list in a pull-to-refresh ListView, fed from mList through
 * CardPackAdapter. loadData fills mList with ten blank CardPackBean items. Pulling down resets
 * curPage to the first page and pulling up advances it, with isRefresh recording which kind of
 * load is pending. getCardPackAction ends the pull indicator. The request callbacks handle request
 * code 11: a non-empty page replaces or extends mList depending on isRefresh, failure status 2
 * swaps the list for the empty-state view, and onRequestFinish ends the pull indicator.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.fragment.AfmFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import afm.listener.AfmHttpRequestListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.wallet.adapter.CardPackAdapter;
import com.zenverio.qumei.modules.wallet.bean.CardPackBean;
import com.zenverio.qumei.modules.wallet.inf.WalletHttpI;

import java.util.ArrayList;
import java.util.List;

public class CardPackUniversalFm extends AfmFragment implements AdapterView.OnItemClickListener,AfmHttpRequestListener,PullToRefreshBase.OnRefreshListener2<ListView>{
	
	private PullToRefreshListView mRefreshListv;
	private CardPackAdapter mAdapter;
	private TextView mTv_list_info;
	private TextView mNullLayout;
	private AfmHttpRequestInvoker mRequestInvoker;
	private WalletHttpI mWalletHttpI;
	
	private List<CardPackBean> mList;

	/**
	 * First page number; a pull-down restores curPage to it.
	 */
	private int defultPage = 1;
	private int curPage = defultPage;
	/**
	 * Set by the pull handlers before a load and read in onRequestSuccResult. True clears mList
	 * before the new page is added; false appends to it.
	 */
	private boolean isRefresh = true;
	
	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return R.layout.fm_cardpack_universal_layout;
	}

	@Override
	public void findViews(View rootView) {
		hideAppTitleBar();
		
		mRefreshListv = (PullToRefreshListView)rootView.findViewById(R.id.fm_cardpack_universal_rlistv);
		// BOTH enables pulling either way, which arrives as onPullDownToRefresh or
		// onPullUpToRefresh.
		mRefreshListv.setMode(PullToRefreshBase.Mode.BOTH);
		mTv_list_info = (TextView)rootView.findViewById(R.id.tv_list_info);
		mTv_list_info.setVisibility(View.VISIBLE);
		mNullLayout = (TextView)rootView.findViewById(R.id.list_empty);
		mNullLayout.setVisibility(View.GONE);
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<CardPackBean>();
		// mList is the list handed to the adapter; later code changes mList and then calls
		// notifyDataSetChanged so the rows are redrawn.
		mAdapter = new CardPackAdapter(getActivity(), mList, 0);
		
		mRequestInvoker = new AfmHttpRequestInvoker(this);
		
		mWalletHttpI = QuMeiDao.getInstance().getWalletHttpImpl();
	}

	@Override
	public void loadData(int dataType) {
		refreshData(mList);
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

	/*
	 * 下拉获取最新券
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		curPage = defultPage;
		isRefresh = true;
		getCardPackAction();
	}

	/*
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: from page 1, one pull-up sets curPage to 2 and a second sets it to 3; a
		// pull-down sets it back to 1.
		curPage++;
		isRefresh = false;
		getCardPackAction();
	}

	@Override
	public void onRequestStart(int requestCode) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		switch (requestCode) {
		case 11:
			final List<CardPackBean> list = (List<CardPackBean>)result;
			
			// A null or empty page leaves mList untouched and only shows a toast, whose text is
			// chosen by isRefresh.
			if(list != null && list.size() > 0){
				//刷新或第一次登录，首先清空列表，再加载
				if(isRefresh){
					mList.clear();
				}
				
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}else{
				if(isRefresh){
					showToast("最新数据！");
				}else{
					showToast("没有更多数据！");
				}
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg) {
		switch (requestCode) {
		case 11:
			
			//无数据时显示空列表提示
			if(statusCode == 2){
				mRefreshListv.setVisibility(View.GONE);
				mTv_list_info.setVisibility(View.GONE);
				mNullLayout.setVisibility(View.VISIBLE);
			}
			
			break;
			
		default:
			// Failures for other request codes show the server message; String.valueOf turns a
			// null message into the text "null" instead of throwing.
			showToast(String.valueOf(statusMsg));
			break;
		}
		
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		showToast(String.valueOf(errMsg));
	}

	@Override
	public void onRequestFinish(int requestCode) {
		switch (requestCode) {
		case 11:
			// Ends the pull-to-refresh indicator for code 11 requests so the list can be pulled
			// again.
			mRefreshListv.onRefreshComplete();
			break;

		default:
			break;
		}		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
	}
	
	/*
	 * 填充占位数据
	 */
	private void refreshData(List<CardPackBean> list){
		// Appends ten blank CardPackBean items to mList and redraws, so each call grows the list
		// by ten rows.
		for (int i = 0; i < 10; i++) {
			CardPackBean bean = new CardPackBean();
			mList.add(bean);
		}
		
		mAdapter.notifyDataSetChanged();
	}

	private void getCardPackAction(){
		// Stops the pull indicator straight away; no request is built here.
		mRefreshListv.onRefreshComplete();
	}

}
