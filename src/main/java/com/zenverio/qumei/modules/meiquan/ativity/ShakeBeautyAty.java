/*
 * Inflates the shake layout and nothing more: every lifecycle hook of the base activity is left
 * empty, so the screen has no view lookups, data loading or click handling.
 */
package com.zenverio.qumei.modules.meiquan.ativity;

import afm.activity.AfmActivity;

import android.os.Bundle;
import android.view.View;

import com.zenverio.qumei.R;

public class ShakeBeautyAty extends AfmActivity{

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_mq_shake_beauty_layout;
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
