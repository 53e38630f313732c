/*
 * Order payment screen that inflates the trade detail layout and sets its title; every other
 * lifecycle hook and the click handler are empty, so it shows that layout with no data or
 * listeners.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmActivity;

import android.os.Bundle;
import android.view.View;

import com.zenverio.qumei.R;

/**
 * @Title: 订单付款
 */
public class PayForOrderAty extends AfmActivity {

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_trade_detail_layout;
	}

	@Override
	public void findViews() {
		setTitle("订单付款");
	}

	@Override
	public void initObject(int type) {

	}

	@Override
	public void loadData(int dataType) {

	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void setViewsListener() {

	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {

	}

}
