/*
 * Shows a fixed layout and nothing else: every lifecycle and click callback is empty, so no view
 * is looked up, no data is loaded and no listener is set.
 */
package com.zenverio.qumei.modules.meiquan.ativity;

import afm.activity.AfmActivity;

import android.os.Bundle;
import android.view.View;

import com.zenverio.qumei.R;

public class MeasureFaceAty extends AfmActivity{

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_mq_measure_face_layout;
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
