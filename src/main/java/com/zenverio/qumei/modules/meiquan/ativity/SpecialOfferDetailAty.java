/*
 * Special-offer detail screen that only supplies its layout resource to the base activity. Its
 * view lookup, setup, loading, adapter, listener and click overrides all have empty bodies.
 */
package com.zenverio.qumei.modules.meiquan.ativity;

import afm.activity.AfmActivity;

import android.os.Bundle;
import android.view.View;

import com.zenverio.qumei.R;

/**
 *  特价服务详细信息
 */
public class SpecialOfferDetailAty extends AfmActivity{

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_mq_special_offer_detail_layout;
	}

	@Override
	public void findViews() {
		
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
