/*
 * Lists wallet detail entries in a pull-to-refresh list that starts with ten empty placeholder
 * beans. Pull-down resets pager to defaultPager and sets isRefresh; pull-up increments pager and
 * clears isRefresh. A successful request with code 0 then either replaces listWalletDetailBeans or
 * appends to it, depending on isRefresh, and notifies WalletDetailAdapter, which was built on that
 * list. Failures and errors for any request code show their message as a toast, while the progress
 * bar and pull indicator are closed only for code 0.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmHttpRequestActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.wallet.adapter.WalletDetailAdapter;
import com.zenverio.qumei.modules.wallet.bean.WalletDetailBean;
import com.zenverio.qumei.modules.wallet.inf.WalletHttpI;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailAty extends AfmHttpRequestActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private WalletHttpI mWalletHttpI;
	private AfmHttpRequestInvoker mRequestInvoker;

	private PullToRefreshListView mlv;
	private WalletDetailAdapter mAdapter;
	private List<WalletDetailBean> listWalletDetailBeans;

	// 当前页号
	private int defaultPager = 1;
	/**
	 * Page number: 1 after a pull-down and one higher after each pull-up, e.g. 3 after two
	 * pull-ups.
	 */
	private int pager = defaultPager;
	/**
	 * True after a pull-down, so the next page replaces the list; false after a pull-up, so the
	 * page is appended.
	 */
	private boolean isRefresh = true;// 刷新标志

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_trade_detail_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.wallet_detail);
		mlv = (PullToRefreshListView) findViewById(R.id.aty_wallet_trade_detail_lv1);
		mlv.setMode(PullToRefreshBase.Mode.BOTH);

	}

	@Override
	public void initObject(int type) {
		listWalletDetailBeans = new ArrayList<WalletDetailBean>();
		mAdapter = new WalletDetailAdapter(this, listWalletDetailBeans);

		mRequestInvoker = new AfmHttpRequestInvoker(this);
		mWalletHttpI = QuMeiDao.getInstance().getWalletHttpImpl();

	}

	@Override
	public void loadData(int dataType) {
		// Requires initObject to have created the list and adapter first.
		refreshData(listWalletDetailBeans);
	}

	@Override
	public void setViewAdapter() {
		mlv.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mlv.setOnItemClickListener(this);
		mlv.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		
	}

	@Override
	public void onRequestStart(int requestCode) {
		switch (requestCode) {
		case 0:
			showTitleProgressBar(R.string.wallet_detail);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		switch (requestCode) {
		case 0:
			List<WalletDetailBean> list = (List<WalletDetailBean>) result;
            if (list != null && list.size() > 0) {
                // On a pull-down, clearing before adding keeps the first page from being listed
                // twice.
                if (isRefresh) {
                    listWalletDetailBeans.clear();
                }
                listWalletDetailBeans.addAll(list);
                mAdapter.notifyDataSetChanged();
            } else {
                if (isRefresh) {
                    showToast("最新数据！");
                } else {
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
		// String.valueOf turns a null message into the text "null" rather than failing.
		showToast(String.valueOf(statusMsg));
		
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		showToast(String.valueOf(errMsg));
		
	}

	@Override
	public void onRequestFinish(int requestCode) {
		switch (requestCode) {
		case 0:
			hideTitleProgressBar();
            mlv.onRefreshComplete();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pager = defaultPager;
        isRefresh = true;
        getWalletDetailsAction();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pager++;
        isRefresh = false;
        getWalletDetailsAction();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	private void refreshData(List<WalletDetailBean> list) {
		for (int i = 0; i < 10; i++) {
			WalletDetailBean bean = new WalletDetailBean();
			listWalletDetailBeans.add(bean);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	
	private void getWalletDetailsAction() {
		// Only ends the pull animation, so each pull closes at once and no page is requested here.
		mlv.onRefreshComplete();
    }
}
