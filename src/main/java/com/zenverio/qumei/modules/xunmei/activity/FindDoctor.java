/*
 * Lists treatment projects in a pull-to-refresh grid so the user can pick one and see its doctors.
 * Tapping a cell opens the doctor list for that project's fid and name, and submitting search text
 * opens a search-results screen. The first load and every pull-down send the same request under
 * code 0. A non-empty response replaces the contents of mList in place, and the adapter shares
 * that list, so notifyDataSetChanged is enough to redraw the grid.
 */
package com.zenverio.qumei.modules.xunmei.activity;

import afm.activity.AfmHttpRequestActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import afm.util.AfmUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.xunmei.adapter.DoctorProjectAdapter;
import com.zenverio.qumei.modules.xunmei.bean.DoctorProjectBean;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.widget.SearchBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 按项目查找医生
 */
public class FindDoctor extends AfmHttpRequestActivity implements AdapterView.OnItemClickListener,SearchBar.SearchBarListener,
													PullToRefreshBase.OnRefreshListener2<GridView>{

	private SearchBar mSearchBar;//搜索栏
	private PullToRefreshGridView mRefreshGridV;
	private DoctorProjectAdapter mAdapter;//适配器
	private List<DoctorProjectBean> mList;//数据集合
	
	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_xm_find_doctor_by_project_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.find_doctor);
		mSearchBar = (SearchBar)findViewById(R.id.aty_xm_find_doctor_by_project_sbar);
		mSearchBar.setSearchHintText(this.getResources().getString(R.string.doctor));
		
		mRefreshGridV = (PullToRefreshGridView)findViewById(R.id.aty_xm_find_doctor_by_project_rgridv);
		// Only pulling down from the top is enabled, so onPullUpToRefresh has nothing to do.
		mRefreshGridV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void initObject(int type) {
		// The adapter is built on this same list instance. refreshDoctorProject therefore mutates
		// it rather than assigning a new list.
		mList = new ArrayList<DoctorProjectBean>();
		mAdapter = new DoctorProjectAdapter(this, mList);
	}

	@Override
	public void loadData(int dataType) {
		getDoctorProjectAction();
	}

	@Override
	public void setViewAdapter() {
		mRefreshGridV.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mRefreshGridV.setOnItemClickListener(this);
		mRefreshGridV.setOnRefreshListener(this);
		mSearchBar.setSearchBarListener(this);
	}

	@Override
	public void onClick(View view, boolean isCanOnClick) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Grid positions index mList directly, which holds because the adapter shows exactly that
		// list.
		XunMeiJumpMg.getInstance().jumpToFindDoctorAty(FindDoctor.this, R.string.kong, mList.get(position).getFid(), mList.get(position).getName());
	}

	@Override
	public void hideSearchBarKeyboard(EditText editText) {
		AfmUtils.hideKeyboard(editText);
	}

	@Override
	public void onSearchBarInputText(EditText editText, String query) {
		XunMeiJumpMg.getInstance().jumpToFindDoctorBySearch(FindDoctor.this, R.string.kong, query);
	}
	
	@Override
	public void isSearchBarInputText(boolean hasText) {
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		getDoctorProjectAction();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		
	}

	@Override
	public void onRequestStart(int requestCode) {
		showTitleProgressBar(R.string.find_doctor);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		// Code 0 is the only request this screen sends.
		switch (requestCode) {
		case 0:
			List<DoctorProjectBean> list = (List<DoctorProjectBean>)result;
			refreshDoctorProject(list);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		
	}

	@Override
	public void onRequestErrResult(int requestCode, int statusCode,
			String statusMsg) {
		
	}

	@Override
	public void onRequestFinish(int requestCode) {
		// onRefreshComplete ends the pull-down indicator as well as the title progress.
		hideTitleProgressBar();
		mRefreshGridV.onRefreshComplete();
	}
	
	//更新视图
	private void refreshDoctorProject(List<DoctorProjectBean> list){
		// A null or empty response keeps the grid's previous contents instead of clearing them.
		if(list != null && list.size() > 0){
			mList.clear();
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	//设请求
	private void getDoctorProjectAction(){
		invokeAsyncRequest(0, 
				QuMeiDao.getInstance().getXunmeiImpl().getDoctorProject());
	}

}
