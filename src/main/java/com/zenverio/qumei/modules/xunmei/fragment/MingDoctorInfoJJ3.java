/*
 * Fragment that shows one text value in a TextView, with placeholder text when the value is null
 * or empty. refreshData can be called at any time, but text only appears once findViews has set
 * tv.
 */
package com.zenverio.qumei.modules.xunmei.fragment;

import afm.fragment.AfmFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.xunmei.listener.RefreshDataListener;

public class MingDoctorInfoJJ3 extends AfmFragment implements RefreshDataListener
{

	private TextView tv;
	private String string;

	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return R.layout.aty_xm_mingdoctorinfo_jj3;
	}

	@Override
	public void findViews(View rootView)
	{
		hideAppTitleBar();
		tv = (TextView) rootView.findViewById(R.id.aty_xm_mingdoctorinfo_jj3_tv);
		// The view starts blank. If refreshData ran before this point, the value it stored in
		// string is overwritten with "" here and is not shown.
		string = "";
		tv.setText(string);
	}

	@Override
	public void initObject(int type)
	{

	}

	@Override
	public void loadData(int dataType)
	{

	}

	@Override
	public void setViewAdapter()
	{

	}

	@Override
	public void setViewsListener()
	{

	}

	@Override
	public void onClick(View v, boolean isCanOnClick)
	{

	}

	@Override
	public void refreshData(Object obj)
	{
		// obj must be a String or null, or the cast throws ClassCastException. The tv null checks
		// let a call made before findViews pass without error, but nothing is displayed then.
		string = (String) obj;
		if ((string != null) && !"".equals(string) && (tv != null))
		{
			tv.setText(string);
		}
		else if (tv != null)
		{
			tv.setText("暂无信息");
		}
	}

}
