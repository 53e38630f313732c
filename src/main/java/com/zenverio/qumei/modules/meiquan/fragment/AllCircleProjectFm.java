/*
 * Shows a pull-to-refresh list of circles, fetched with getBeautyCircle type 1 for the stored user
 * id, and lets the user open a circle or ask to join one. The fragment is its own listener for
 * HTTP results, list taps, refresh gestures and the adapter's join button. Request code 1 loads
 * the list, and request code 5 joins a circle. After a failed join, or an OK return from the
 * detail screen, the list is fetched again and the optional JoinCircleRefreshListener is notified.
 */
package com.zenverio.qumei.modules.meiquan.fragment;

import afm.action.AfmHttpRequestInvoker;
import afm.fragment.AfmFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import afm.listener.AfmHttpRequestListener;
import afm.widget.BottomDialogMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.meiquan.adapter.HotCircleAdapter;
import com.zenverio.qumei.modules.meiquan.bean.HotCircleBean;
import com.zenverio.qumei.modules.meiquan.listener.JoinCircleRefreshListener;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;
import com.zenverio.qumei.utils.MeilisheJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.ArrayList;
import java.util.List;

public class AllCircleProjectFm extends AfmFragment implements
AfmHttpRequestListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
HotCircleAdapter.JoinCircleListener {
	
	
	/**
	 * Request code for the circle detail screen; onActivityResult matches it to tell that the
	 * return came from there.
	 */
	public static final int CIRCLE_REQUEST_CODE = 17;
	
	
	private PullToRefreshListView mRefreshListv;
	private HotCircleAdapter mAdapter;
	/**
	 * The same instance the adapter was built with, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private List<HotCircleBean> mList;
	
	private AfmHttpRequestInvoker mRequestInvoker;
	
	/**
	 * Optional; set by the host through setJoinCircleRefreshListener and null-checked before each
	 * use.
	 */
	private JoinCircleRefreshListener mJoinCircleRefreshListener;

	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return R.layout.fm_circle_project_layout;
	}

	@Override
	public void findViews(View rootView) {
		
		hideAppTitleBar();
		
		mRefreshListv = (PullToRefreshListView) rootView.findViewById(R.id.fm_circle_project_refresh_listv);
	}

	@Override
	public void initObject(int type) {
		
		mList = new ArrayList<HotCircleBean>();
		// The adapter gets this fragment as its join listener, so its join action arrives in
		// onJoinCircle.
		mAdapter = new HotCircleAdapter(getActivity(), mList, this);
		
		// Every request sent through this invoker reports back to this fragment's
		// AfmHttpRequestListener methods.
		mRequestInvoker = new AfmHttpRequestInvoker(this);
	}

	@Override
	public void loadData(int dataType) {
		
		// Needs initObject to have created mRequestInvoker first.
		getAllProjectCircleAction();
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
	public void onJoinCircle(final HotCircleBean bean) {
		
		String[] items = {"加入","取消"};
		
		new BottomDialogMenu(getActivity(), items, new BottomDialogMenu.OnBottomDialogMenuListener() {
			
			@Override
			public void OnClickBottomDialogMenuItem(int index) {
				
				switch (index) {
				   case 0:
					   // Index 0 is the first menu item; any other index closes the menu without
					   // sending a request.
					   joinBeautyCircleAction(bean.getId());
					   break;
				   default:
					   break;
				}
			}
		}).show();
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		
		getAllProjectCircleAction();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Positions run one higher than mList indices, so position 1 opens mList.get(0); the
		// request code routes the detail screen's result back to onActivityResult.
		BeautyCircleJumpToManage.getInstance().JumpToCircleDetailAty(
				getActivity(), R.string.meiquan, mList.get(position-1).getId(), CIRCLE_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		if(Activity.RESULT_OK == resultCode){
			
			switch (requestCode) {
			case CIRCLE_REQUEST_CODE:
				
				getAllProjectCircleAction();
				if(null != mJoinCircleRefreshListener){
					
					// A null argument is passed, naming no particular circle.
					mJoinCircleRefreshListener.JoinCircleRefresh(null);
				}
				break;
			}
		}
	}

	@Override
	public void onRequestStart(int requestCode) {
		
		showTitleProgressBar("");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		
		// Only code 1, the list fetch, is handled; its result is cast unchecked to a list of
		// HotCircleBean.
		switch (requestCode) {
		case 1:
			List<HotCircleBean> list = (List<HotCircleBean>) result;
			refreshData(list);
			break;
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		
		// A failed join (code 5) still fetches the list again and notifies the listener, while a
		// failed list fetch only shows the message.
		if(5 == requestCode){
			
			getAllProjectCircleAction();
			if(null != mJoinCircleRefreshListener){
				
				mJoinCircleRefreshListener.JoinCircleRefresh(null);
			}
		}
		
		// String.valueOf turns a null message into the text "null" instead of throwing.
		showToast(String.valueOf(statusMsg));
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		
		showToast(String.valueOf(errMsg));
	}

	@Override
	public void onRequestFinish(int requestCode) {
		
		// Runs for requests of either code and stops both the title spinner and the
		// pull-to-refresh animation.
		hideTitleProgressBar();
		mRefreshListv.onRefreshComplete();
	}
	
	
	public void setJoinCircleRefreshListener(JoinCircleRefreshListener listener){
		
		this.mJoinCircleRefreshListener = listener;
	}
	
	
	private void refreshData(List<HotCircleBean> list){
		
		// A null result leaves the current list and adapter untouched.
		if(null != list){
			
			mList.clear();
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 获取所有项目圈
	 */
	private void getAllProjectCircleAction(){

		// Type 1 selects this fragment's circles; the user id is read from the stored login info
		// without checking the login state.
		mRequestInvoker.invokeAsyncRequest(
				1, 
				QuMeiDao.getInstance().getBeautyCircleHttpI().getBeautyCircle(
						1, MeilisheSP.getUserLoginInfo().getUserid()));
	}
	
	
	/**
	 * 申请加入项目圈
	 */
	private void joinBeautyCircleAction(int cirId){

		// When the user is not logged in, no request is sent and the login screen opens instead.
		if(MeilisheSP.getUserLoginState()){
			
			mRequestInvoker.invokeAsyncRequest(
					5, 
					QuMeiDao.getInstance().getBeautyCircleHttpI().joinBeautyCircle(
							cirId, MeilisheSP.getUserLoginInfo().getUserid()));
		}else{
			
			MeilisheJumpMg.getInstance().jumpToAtyLogin(getActivity(), R.string.quanzi);
		}
	}

}
