/*
 * Shows the user's own posts in a pull-to-refresh list that pages in both directions. Each load is
 * request code 11 to getMyPost with type "post" and curPage. isRefresh decides whether a
 * successful page replaces mList or is appended to it. A status-2 failure on a refresh replaces
 * the list with the empty-text view. Item taps open post detail by pid.
 */
package com.zenverio.qumei.modules.meiquan.fragment;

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
import com.zenverio.qumei.modules.meiquan.adapter.BeautyCirclePostAdapter;
import com.zenverio.qumei.modules.meiquan.bean.CirclePostBean;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpI;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的贴子
 *
 */

public class MyPostFm extends AfmFragment implements AdapterView.OnItemClickListener,AfmHttpRequestListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	private AfmHttpRequestInvoker mRequestInvoker;
	private BeautyCircleHttpI mBeautyCircleHttpI;
	
	private PullToRefreshListView mRefreshListv;
	private BeautyCirclePostAdapter mAdapter;
	private List<CirclePostBean> mList;
	private TextView mNullLayout;
	
	/**
	 * Pages start at 1. isRefresh starts true, so the first load from loadData replaces the list
	 * rather than appending.
	 */
	private int defultPage = 1;
	private int curPage = defultPage;
	private boolean isRefresh = true;
	
	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return R.layout.fm_my_post_layout;
	}

	@Override
	public void findViews(View rootView) {
		hideAppTitleBar();
		mRefreshListv = (PullToRefreshListView) rootView.findViewById(R.id.fm_my_post_rlistv);
		// BOTH mode sends pull-down to onPullDownToRefresh and pull-up to onPullUpToRefresh.
		mRefreshListv.setMode(PullToRefreshBase.Mode.BOTH);
		mNullLayout = (TextView) rootView.findViewById(R.id.list_empty);
		mNullLayout.setVisibility(View.GONE);
	}

	@Override
	public void initObject(int type) {
		// mList is the adapter's backing list, so changes followed by notifyDataSetChanged show up
		// on screen.
		mList = new ArrayList<CirclePostBean>();
		mAdapter = new BeautyCirclePostAdapter(getActivity(), mList);
		mRequestInvoker = new AfmHttpRequestInvoker(this);
		mBeautyCircleHttpI = QuMeiDao.getInstance().getBeautyCircleHttpI();
		
	}

	@Override
	public void loadData(int dataType) {
		getMyPostAction();
		
	}

	@Override
	public void setViewAdapter() {
		mRefreshListv.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mRefreshListv.setOnItemClickListener(this);
		mRefreshListv.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
	}

	@Override
	public void onRequestStart(int requestCode) {
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		switch (requestCode) {
		case 11:
			List<CirclePostBean> list = (List<CirclePostBean>) result;
			// An empty or null page keeps the current rows and only shows a toast, chosen by
			// refresh or load-more.
			if(list!=null&&list.size()>0){
				if(isRefresh){
					mList.clear();
				}
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
				mRefreshListv.setVisibility(View.VISIBLE);
				mNullLayout.setVisibility(View.GONE);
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
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		// Rolls back a failed load-more page but never below 1. For example, if page 2 fails,
		// curPage goes back to 1 and the next pull-up asks for 2 again.
		if(requestCode==11&&!isRefresh&&curPage>defultPage){ curPage--; }
		// Status 2 on a refresh means the user has no posts, so the empty text replaces the list;
		// on load-more it only reports that nothing more is left.
		if(requestCode==11&&statusCode==2){
			if(isRefresh){
				showToast("没有数据！");
				mRefreshListv.setVisibility(View.GONE);
				mNullLayout.setVisibility(View.VISIBLE);
			}else{
				showToast("没有更多数据！");
			}
		}else if(statusMsg!=null){
			showToast(String.valueOf(statusMsg));
		}
		
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode,String errMsg) {
		if(requestCode==11&&!isRefresh&&curPage>defultPage){ curPage--; }
		if(errMsg!=null){
			showToast(String.valueOf(errMsg));
		}
	}

	@Override
	public void onRequestFinish(int requestCode) {
		switch (requestCode) {
		case 11:
			// Ends the pull animation whether the request succeeded or not.
			mRefreshListv.onRefreshComplete();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Adds ten new blank CirclePostBean items to mList without reading its argument, then redraws.
	 */
	private void refreshData(List<CirclePostBean> list){
		for (int i = 0; i < 10; i++) {
			CirclePostBean bean = new CirclePostBean();
			mList.add(bean);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	private void getMyPostAction(){
		// Uses the "post" type and the current page; a missing login info object would fail here,
		// since getUserLoginInfo is called without a check.
		mRequestInvoker.invokeAsyncRequest(11, mBeautyCircleHttpI.getMyPost(MeilisheSP.getUserLoginInfo().getUserid(),"post",curPage));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		curPage = defultPage;
		isRefresh = true;
		getMyPostAction();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page goes up before the request, so the failure and error callbacks can roll it
		// back.
		curPage++;
		isRefresh = false;
		getMyPostAction();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one from position because the pull-to-refresh list's header row comes before
		// the first data row.
		BeautyCircleJumpToManage.getInstance().JumpToPostDetailAty(getActivity(), R.string.meiquan, mList.get(position-1).getPid());
		
	}

}
