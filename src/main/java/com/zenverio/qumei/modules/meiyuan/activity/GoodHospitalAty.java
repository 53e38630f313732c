/*
 * Shows a paged, pull-to-refresh list of hospitals that can be filtered by region from a title-bar
 * dropdown, and opens a hospital's detail screen on tap. Each load goes through
 * getGoodHospitalAction with request code 0, using the shared curCityCode and curPager. The
 * isRefresh flag, set before each request, tells the result callbacks whether to replace the list
 * or append to it. Pull-down and a region choice reset to the first page, while pull-up advances
 * one page. A failed or errored pull-up request steps the page back, so the next pull-up asks for
 * the same page again.
 */
package com.zenverio.qumei.modules.meiyuan.activity;

import afm.activity.AfmHttpRequestActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import afm.widget.AfmPopMenu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.meiyuan.adapter.GoodHospitalAdapter;
import com.zenverio.qumei.modules.meiyuan.bean.GoodHospitalBean;
import com.zenverio.qumei.modules.meiyuan.inf.BeautyYuanI;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage;

import java.util.ArrayList;
import java.util.List;

public class GoodHospitalAty extends AfmHttpRequestActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * City filter sent with each request; it stays 0 until the region menu changes it, and the
	 * first menu entry sets it back to 0.
	 */
	private int curCityCode = 0;
	
	private PullToRefreshListView mRefreshListV;
	private List<GoodHospitalBean> mList;
	private GoodHospitalAdapter mAdapter;
	private TextView mNoDataTv;
	
	private List<AfmPopMenu.PopMenuInfo> popMenuInfos;
	private AfmPopMenu mRegionPopMenu;
	
	private BeautyYuanI mBeautyYuanI;
	
	private int defaultPager=1;//默认的页数
	private int curPager=defaultPager;//当前页数
	/**
	 * True when the pending request loads the first page, so results replace mList; false for a
	 * pull-up, so results are appended and a failure undoes the page increment.
	 */
	private boolean isRefresh=true;

	
	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_good_hospital_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.good_hospital);
		mRefreshListV = (PullToRefreshListView) findViewById(R.id.aty_good_hospital_rlistv);
		// Allows both pulling down to reload and pulling up for the next page; pull-up is switched
		// off once the server reports no more data.
		mRefreshListV.setMode(PullToRefreshBase.Mode.BOTH);
		mNoDataTv = (TextView) findViewById(R.id.aty_good_hospital_nodata_tv);
		mNoDataTv.setVisibility(View.GONE);
		// The right title button opens the region menu in onClick; its label is later replaced
		// with the chosen region's name.
		getAppTitleBar().setRigthBtn("地区", R.drawable.arrows_select_bottom, getAfmOnClickListenter());
	}

	@Override
	public void initObject(int position) {
		mList = new ArrayList<GoodHospitalBean>();
		mAdapter = new GoodHospitalAdapter(this, mList);
		mBeautyYuanI = QuMeiDao.getInstance().getBeautyYuanImpl();
		initRegionPopMenu();
	}

	@Override
	public void loadData(int positon) {
		getGoodHospitalAction();
	}

	@Override
	public void setViewAdapter() {
		mRefreshListV.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mRefreshListV.setOnItemClickListener(this);
		mRefreshListV.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v, boolean isView) {
		if(v.getId() == getAppTitleBar().getRigthBtnId()){
			mRegionPopMenu.showAsDropDown(v);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list adds a header row to its inner ListView, so the tapped position
		// is one past the index in mList.
		BeautyYuanJumpToManage.getInstance().jumpToHospitalDetailsActivity(this, R.string.good_hospital, 
				mList.get(position-1).getHosp_id(), HospitalDetailsAty.HospitalType.GOOD_TYPE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		curPager=defaultPager;
		isRefresh=true;
		mRefreshListV.setMode(PullToRefreshBase.Mode.BOTH);
		getGoodHospitalAction();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advance before requesting; e.g. on page 2 this requests page 3, and a failure or error
		// brings it back to 2.
		curPager++;
		isRefresh=false;
		getGoodHospitalAction();
	}
	
	@Override
	public void onRequestStart(int requestCode) {
		showTitleProgressBar(R.string.good_hospital);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestSuccResult(int requestCode, Object object) {
		if(requestCode==0){
			List<GoodHospitalBean> beans=(List<GoodHospitalBean>) object;
			// A null or empty success result leaves the list and its visibility as they are.
			if(beans!=null&&beans.size()>0){
				dealWithGoodHospitalData(beans);
			}
		} 
	}

	@Override
	public void onRequestFailureResult(int requestCode, int resultStatus,
			String resultMsg) {
		// On a first-page load, status 2 clears the list so the no-data text shows; on a pull-up
		// it stops further pull-ups until the next reload.
		if(requestCode==0 && resultStatus == 2){//没有更多内容
			if(isRefresh){
				dealWithGoodHospitalData(new ArrayList<GoodHospitalBean>());
			}else{
				showToast("没有更多数据！");
				mRefreshListV.onRefreshComplete();
				// Only pull-down stays enabled; onPullDownToRefresh and the region menu set BOTH
				// again.
				mRefreshListV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}else {
			if(!isRefresh){
				curPager--;
			}
			showToast(String.valueOf(resultMsg));
		}
	}

	@Override
	public void onRequestErrResult(int requestCode, int errorStatus,
			String errorMsg) {
		if(!isRefresh){
			curPager--;
		}
		showToast(String.valueOf(errorMsg));
	}

	@Override
	public void onRequestFinish(int requestCode) {
		// Releases the pull indicator and the title progress shown in onRequestStart, whichever
		// result callback ran.
		mRefreshListV.onRefreshComplete();
		hideTitleProgressBar();
	}
	
	private void dealWithGoodHospitalData(List<GoodHospitalBean> beans){
		if(isRefresh){
			mList.clear();
		}
		mList.addAll(beans);
		mAdapter.notifyDataSetChanged();
		
		// Checks the merged list, so an empty page appended to existing items keeps the list
		// visible.
		if(mList.size()==0){
			mNoDataTv.setVisibility(View.VISIBLE);
			mRefreshListV.setVisibility(View.GONE);
		}else{
			mNoDataTv.setVisibility(View.GONE);
			mRefreshListV.setVisibility(View.VISIBLE);
		}
	}
	
	private void getGoodHospitalAction() {
		invokeAsyncRequest(0, mBeautyYuanI.getGoodHospital(curCityCode, curPager));
	}
	
	/**
	 * 初始化地区弹出框
	 */
	private void initRegionPopMenu() {
		
		popMenuInfos = new ArrayList<AfmPopMenu.PopMenuInfo>();

		AfmPopMenu.PopMenuInfo popMenuInfo1 = new AfmPopMenu.PopMenuInfo();
		popMenuInfo1.setPopMenuName("全部");
		popMenuInfos.add(popMenuInfo1);

		AfmPopMenu.PopMenuInfo popMenuInfo2 = new AfmPopMenu.PopMenuInfo();
		popMenuInfo2.setPopMenuName("广州");
		popMenuInfos.add(popMenuInfo2);
		
		AfmPopMenu.PopMenuInfo popMenuInfo3 = new AfmPopMenu.PopMenuInfo();
		popMenuInfo3.setPopMenuName("深圳");
		popMenuInfos.add(popMenuInfo3);

		mRegionPopMenu = new AfmPopMenu(this, popMenuInfos, R.color.black, true);
		mRegionPopMenu.setTextCenter(true);
		mRegionPopMenu
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions follow the order the three entries were added above; any other
						// position keeps the current city code but still reloads.
						switch (position) {
						case 0:
							curCityCode=0;
							break;
						case 1:
							curCityCode=326;
							break;
						case 2:
							curCityCode=328;
							break;

						default:
							break;
						}
						// A region change restarts paging from page one and replaces the list,
						// like a pull-down.
						curPager=defaultPager;
						isRefresh=true;
						mRefreshListV.setMode(PullToRefreshBase.Mode.BOTH);
						
						getAppTitleBar().setRigthBtn(popMenuInfos.get(position).getPopMenuName(), R.drawable.arrows_select_bottom, getAfmOnClickListenter());
						getGoodHospitalAction();
						mRegionPopMenu.dismiss();
					}
				});
	}
}
