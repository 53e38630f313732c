/*
 * Red-packet shaking screen for the wallet. It supplies its layout and sets its title in
 * findViews. The object, data, adapter, listener and click hooks are all empty, so nothing reacts
 * to input or loads data.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmActivity;

import android.os.Bundle;
import android.view.View;

import com.zenverio.qumei.R;

/**
 * @Title: 摇红包
 */
public class ShakeRedPacketAty extends AfmActivity {

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_shake_red_packet_layout;
	}

	@Override
	public void findViews() {
		setTitle("摇红包");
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
