/*
 * Trade-result screen that supplies its layout and sets its title in findViews. All the remaining
 * framework hooks and the click handler are empty, so the layout is displayed as it is, with no
 * data loaded.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmActivity;

import android.os.Bundle;
import android.view.View;

import com.zenverio.qumei.R;

/**
 * @Title: 交易详情结果
 */
public class TradeDetailResultAty extends AfmActivity {

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_trade_detail_result_layout;
	}

	@Override
	public void findViews() {
		setTitle("交易详情");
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
