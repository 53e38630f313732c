/*
 * Fragment that shows a list of strings in a FullScreenListView. initObject uses lv, so it must
 * run after findViews. refreshData uses both mList and the adapter, so it must come after
 * initObject. Each refresh replaces the list contents in place and shows placeholder text when
 * there is no usable first entry.
 */
package com.zenverio.qumei.modules.xunmei.fragment;

import afm.fragment.AfmFragment;
import afm.widget.FullScreenListView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.xunmei.adapter.MingDoctorInfoSCListVAdapter;
import com.zenverio.qumei.modules.xunmei.listener.RefreshDataListener;

import java.util.ArrayList;
import java.util.List;

public class MingDoctorInfoCG1 extends AfmFragment implements RefreshDataListener
{

	private FullScreenListView lv;
	private List<String> mList;
	private MingDoctorInfoSCListVAdapter doctorInfoSCListVAdapter;

	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return R.layout.aty_xm_mingdoctorinfo_cg1;
	}

	@Override
	public void findViews(View rootView)
	{
		hideAppTitleBar();
		lv = (FullScreenListView) rootView.findViewById(R.id.aty_xm_mingdoctorinfo_cg1_lv);
	}

	@Override
	public void initObject(int type)
	{
		mList = new ArrayList<String>();
		// refreshData mutates this same mList in place and then only notifies the adapter; it
		// never hands the adapter a new list.
		doctorInfoSCListVAdapter = new MingDoctorInfoSCListVAdapter(getActivity(), mList, 15.0F, R.color.guanzhu_un, true);
		lv.setAdapter(doctorInfoSCListVAdapter);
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
		// This is an unchecked cast, so obj must be a List of Strings. A null obj makes addAll
		// throw NullPointerException after mList has already been cleared.
		List<String> tempList = (List<String>) obj;
		mList.clear();
		mList.addAll(tempList);
		// An empty string as the first entry counts as no data. For example, [] becomes
		// [placeholder], and ["", "a"] becomes [placeholder, "a"], so later entries are kept.
		if ((mList.size() > 0) && !"".equals(mList.get(0)))
		{
			doctorInfoSCListVAdapter.notifyDataSetChanged();
		}
		else
		{
			if (mList.isEmpty())
			{
				mList.add("暂无信息");
			}
			else
			{
				mList.set(0, "暂无信息");
			}
			doctorInfoSCListVAdapter.notifyDataSetChanged();
		}

	}

}
