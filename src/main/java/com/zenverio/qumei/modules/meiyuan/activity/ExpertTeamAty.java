/*
 * Lists the doctors of one hospital in a paged pull-to-refresh list; the hospital id comes from
 * the start intent. Pull-down reloads page 1 and replaces the rows, and pull-up requests the next
 * page and appends it. Both go through getExpertTeamDataAtion as request 0, and isRefresh tells
 * the response handlers which of the two is pending. The request result arrives already as a list
 * of ExpertTeamBean, and a tap opens a regular or a famous doctor page depending on the row.
 */
package com.zenverio.qumei.modules.meiyuan.activity;

import afm.activity.AfmHttpRequestActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.meiyuan.adapter.ExpertTeamAdapter;
import com.zenverio.qumei.modules.meiyuan.bean.ExpertTeamBean;
import com.zenverio.qumei.modules.meiyuan.inf.BeautyYuanI;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院专家团队页
 *
 */
public class ExpertTeamAty extends AfmHttpRequestActivity implements
		OnItemClickListener, OnRefreshListener2<ListView> {

	private ExpertTeamAdapter mAdapter;
	/** 医院数据接口 **/
	private BeautyYuanI mBeautyYuanI;
	private PullToRefreshListView mRefreshListV;
	private List<ExpertTeamBean> mList;

	/**
	 * curHid stays 0 when the start intent carries no hospital extra; curPager starts at page 1.
	 */
	private int curHid, defaultPager = 1, curPager = defaultPager;
	private boolean isRefresh = true;

	@Override
	protected void onCreateByIntent(Intent startIntent, Bundle savedInstanceState) {
		// The extra key is the enum constant's name, so the sender must use the same constant.
		curHid = startIntent.getIntExtra(BeautyYuanJumpToManage.BeautyYuanJExtraName.HOSPICTAL_HID.name(), 0);
	}

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_expert_team_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.expert_team);
		mRefreshListV = (PullToRefreshListView) findViewById(R.id.aty_expert_team_rlistv);
		// Both pull directions are enabled from the start, and this activity never changes the
		// mode afterwards.
		mRefreshListV.setMode(Mode.BOTH);
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<>();
		mAdapter = new ExpertTeamAdapter(ExpertTeamAty.this, mList);
		mBeautyYuanI = QuMeiDao.getInstance().getBeautyYuanImpl();
	}

	@Override
	public void loadData(int dataType) {
		getExpertTeamDataAtion();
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
	public void onClick(View v, boolean isCanOnClick) {}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one to index mList. An is_famous of 0 opens the regular
		// doctor page and any other value opens the famous doctor page; both receive the doctor
		// id.
		ExpertTeamBean expertTeamBean = mList.get(position - 1);
		if (expertTeamBean.getIs_famous() == 0) {
			XunMeiJumpMg.getInstance().jumpToDoctorInfoAty(this, R.string.hospital_details, expertTeamBean.getDoc_id());
		} else {
			XunMeiJumpMg.getInstance().jumpToMingDoctorInfoAty(this, R.string.hospital_details,
					expertTeamBean.getDoc_id());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		curPager = defaultPager;
		isRefresh = true;
		getExpertTeamDataAtion();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		curPager++;
		isRefresh = false;
		getExpertTeamDataAtion();
	}

	@Override
	public void onRequestStart(int requestCode) {
		showTitleProgressBar(R.string.expert_team);
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		if (requestCode == 0) {
			// The result is cast straight to a list. A null or empty list keeps the current rows
			// and shows a toast whose text depends on whether a first page or a load-more was
			// pending.
			List<ExpertTeamBean> list = (List<ExpertTeamBean>) result;
			if (list != null && list.size() > 0) {
				dealWithExpertTeamData(list);
			} else {
				if (isRefresh) {
					showToast("没有数据！");
				} else {
					showToast("没有更多数据！");
				}
			}
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg) {
		// A failed load-more rolls the page back so the next pull-up retries it: if page 2 fails,
		// curPager returns to 1 and the next pull-up requests 2 again.
		if (requestCode == 0 && !isRefresh) { curPager--; }
		showToast(String.valueOf(statusMsg));
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		if (requestCode == 0 && !isRefresh) { curPager--; }
		// A null error message falls back to the no-more-data toast.
		showToast(String.valueOf(errMsg == null ? "没有更多数据!" : errMsg));
	}

	@Override
	public void onRequestFinish(int requestCode) {
		// Runs after every request, ending the title spinner and the pull animation.
		hideTitleProgressBar();
		mRefreshListV.onRefreshComplete();
	}

	private void getExpertTeamDataAtion() {
		invokeAsyncRequest(0, mBeautyYuanI.getExpertTeam(curHid, curPager));
	}

	private void dealWithExpertTeamData(List<ExpertTeamBean> list) {
		// Replaces the rows for page 1 and appends them for later pages, then notifies the adapter
		// that reads the same mList.
		if (isRefresh) {
			mList.clear();
		}
		mList.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

}
