package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.wallet.adapter.TradeListAdapter;
import com.zenverio.qumei.modules.wallet.bean.TradeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: 明细账（交易列表）
 * Like WalletDetailAty: ten placeholder rows; there is no request to page through yet, so a pull
 * ends at once.
 */
public class TradeListAty extends AfmActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView mlv;
	private TradeListAdapter mAdapter;
	private List<TradeListBean> mList;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_trade_detail_layout;
	}

	@Override
	public void findViews() {
		setTitle("明细账");
		mlv = (PullToRefreshListView) findViewById(R.id.aty_wallet_trade_detail_lv1);
		mlv.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<TradeListBean>();
		mAdapter = new TradeListAdapter(this, mList);
	}

	@Override
	public void loadData(int dataType) {
		refreshData();
	}

	@Override
	public void setViewAdapter() {
		mlv.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mlv.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getTradeListAction();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getTradeListAction();
	}

	/**
	 * Appends ten placeholder beans and redraws.
	 */
	private void refreshData() {
		for (int i = 0; i < 10; i++) {
			mList.add(new TradeListBean());
		}
		mAdapter.notifyDataSetChanged();
	}

	private void getTradeListAction() {
		mlv.onRefreshComplete();
	}
}
