/*
 * Shows the voucher usage help screen by supplying only its layout and title; the object, data,
 * adapter, listener and click hooks are all left empty, so the screen does nothing beyond display.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmActivity;

import android.os.Bundle;
import android.view.View;

import com.zenverio.qumei.R;

public class VoucherUseHelpAty extends AfmActivity {

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_voucher_usehelp_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.aty_wallet_voucher_usehelp);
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
