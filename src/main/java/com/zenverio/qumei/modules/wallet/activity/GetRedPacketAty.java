/*
 * Lists red packets in a pull-to-refresh ListView under three header TextViews. It pages the same
 * way as the card-pack list: pager is reset on pull-down and advanced on pull-up, and isRefresh
 * chooses between clearing and appending. loadData first calls getRedPacketsAction, which ends the
 * pull indicator, then fills mList with ten blank beans and writes the count into the third header
 * field. Request code 0 drives the callbacks: start shows the title progress bar, a non-empty
 * success updates mList and empties the header fields, and finish hides the progress bar and ends
 * the pull indicator.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmHttpRequestActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.wallet.adapter.GetRedPacketAdapter;
import com.zenverio.qumei.modules.wallet.bean.GetRedPacketBean;
import com.zenverio.qumei.modules.wallet.inf.WalletHttpI;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: 领取红包
 */
public class GetRedPacketAty extends AfmHttpRequestActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private TextView mTv1_name;
	private TextView mTv2_sum;
	private TextView mTv3_num;
	private PullToRefreshListView mlv4;
	private AfmHttpRequestInvoker mRequestInvoker;
	private WalletHttpI mWalletHttpI;

	private List<GetRedPacketBean> mList;
	private GetRedPacketAdapter mAdapter;
	/**
	 * First page number; pull-down resets pager to it and pull-up counts up from it.
	 */
	private int defaultPager = 1;
	private int pager = defaultPager;
	/**
	 * True means the next successful page replaces mList; false means it is appended.
	 */
	private boolean isRefresh = true;
	
	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_red_packet_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.get_red_packet);
		
		mTv1_name = (TextView)findViewById(R.id.aty_wallet_red_packet_tv1_name);
		mTv2_sum = (TextView)findViewById(R.id.aty_wallet_red_packet_tv2_sum);
		mTv3_num = (TextView)findViewById(R.id.aty_wallet_red_packet_tv3_num);
		mlv4 = (PullToRefreshListView)findViewById(R.id.aty_wallet_red_packet_lv4);
		// BOTH lets the user pull either way, reaching onPullDownToRefresh or onPullUpToRefresh.
		mlv4.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void initObject(int type) {
		mRequestInvoker = new AfmHttpRequestInvoker(this);
		
		mWalletHttpI = QuMeiDao.getInstance().getWalletHttpImpl();
		
		mList = new ArrayList<GetRedPacketBean>();
		mAdapter = new GetRedPacketAdapter(this, mList);
	}

	@Override
	public void loadData(int dataType) {
		// The action runs before refreshData, so the pull indicator is stopped first and the ten
		// blank rows are added afterwards.
		getRedPacketsAction();
		refreshData(mList);
	}

	@Override
	public void setViewAdapter() {
		mlv4.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mlv4.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		
	}

	@Override
	public void onRequestStart(int requestCode) {
		switch (requestCode) {
		case 0:
			showTitleProgressBar(R.string.get_red_packet);
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		switch (requestCode) {
		case 0:
			List<GetRedPacketBean> list = (List<GetRedPacketBean>)result;
			
			if(list != null && list.size() > 0){
				// Null or empty results skip this branch, leaving the list and header fields
				// unchanged and showing a toast chosen by isRefresh.
				if(isRefresh){
					mList.clear();
				}
				
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
				
				//重新填参数
				mTv1_name.setText("");
				mTv2_sum.setText("");
				mTv3_num.setText("");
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
		
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		
	}

	@Override
	public void onRequestFinish(int requestCode) {
		switch (requestCode) {
		case 0:
			hideTitleProgressBar();
			mlv4.onRefreshComplete();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pager = defaultPager;
		isRefresh = true;
		getRedPacketsAction();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: starting at 1, two pull-ups give 2 then 3; a pull-down sets pager back to 1,
		// and the next successful page clears the list.
		pager++;
		isRefresh = false;
		getRedPacketsAction();
	}
	
	
	/*
	 * 刷新视图
	 */
	private void refreshData(List<GetRedPacketBean> beans){
		for (int i = 0; i < 10; i++) {
			GetRedPacketBean bean = new GetRedPacketBean();
			
			mList.add(bean);
		}
		// Example: on the first load mList grows from 0 to 10 items, so the field shows "10"; a
		// second call would show "20".
		mTv3_num.setText(mList.size()+"");
		
		mAdapter.notifyDataSetChanged();
	}
	
	private void getRedPacketsAction(){
		// Only ends the pull indicator; no request is built here.
		mlv4.onRefreshComplete();
	}
	

}
