/*
 * Shows a screen with only the private-doctor layout and title; every other lifecycle hook is
 * empty, so it loads no data and handles no taps.
 */
package com.zenverio.qumei.modules.xunmei.activity;

import afm.activity.AfmActivity;

import android.os.Bundle;
import android.view.View;

import com.zenverio.qumei.R;

public class PrivateDoctorAty extends AfmActivity {
	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_xm_prvivatedoctor;
	}

	@Override
	public void findViews() {
		setTitle(R.string.sirenyisheng);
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
