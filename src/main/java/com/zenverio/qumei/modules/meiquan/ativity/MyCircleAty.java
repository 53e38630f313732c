/*
 * Lists the circles the logged-in user follows in a pull-to-refresh list, whose adapter can ask to
 * leave a circle. Request 1 fetches the list on load and on pull-down, and its result refills the
 * shared mList that the adapter reads. Request 5 is sent after the user confirms a dialog. It is
 * handled in the failure callback, which reloads the list and sets RESULT_OK. Every request
 * toggles the title progress bar, and onRequestFinish also ends the pull-to-refresh animation.
 */
package com.zenverio.qumei.modules.meiquan.ativity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmHttpRequestActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import afm.widget.dialog.AfmDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.meiquan.adapter.HotCircleAdapter;
import com.zenverio.qumei.modules.meiquan.bean.HotCircleBean;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpI;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.ArrayList;
import java.util.List;

public class MyCircleAty extends AfmHttpRequestActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, HotCircleAdapter.JoinCircleListener {

	// variable
	private List<HotCircleBean> mList;

	// member objects
	private BeautyCircleHttpI mBeautyCircleHttpI;
	/**
	 * Built with this activity; request codes 1 and 5 are both sent through it.
	 */
	private AfmHttpRequestInvoker mRequestInvoker;
	private HotCircleAdapter mAdapter;

	private PullToRefreshListView mRefreshListv;
	private TextView mNullLayout;

	// override methods

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_my_circle_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.my_circle);
		mRefreshListv = (PullToRefreshListView) findViewById(R.id.aty_my_circle_rlistv);
		mNullLayout = (TextView) findViewById(R.id.list_empty);
		mNullLayout.setVisibility(View.GONE);
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<HotCircleBean>();
		// The adapter holds mList itself, so refreshData must clear and refill that same list
		// rather than assign a new one.
		mAdapter = new HotCircleAdapter(this, mList, this, true);
		mRequestInvoker = new AfmHttpRequestInvoker(this);
		mBeautyCircleHttpI = QuMeiDao.getInstance().getBeautyCircleHttpI();
	}

	@Override
	public void loadData(int dataType) {
		getMyCircleAction();
	}

	@Override
	public void setViewAdapter() {
		mRefreshListv.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mRefreshListv.setOnItemClickListener(this);
		mRefreshListv.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {

	}

	@Override
	public void onJoinCircle(final HotCircleBean bean) {
		AfmDialog.Builder builder = new AfmDialog.Builder(this);
		builder.setTitle("提示").setMessage("\n" + "您确定要出圈子:" + bean.getCat_name() + "\n").setNegativeAndPositiveBtn("确认", "取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The dialog action runs only when the click reports 0; any other value does
				// nothing.
				if (arg1 == 0) {
					dropOutCircleAction(bean.getId());
				}
			}
		}).show();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getMyCircleAction();
	}

	/**
	 * getMyCircleAction takes only the user id, so there is no further page for a pull-up to
	 * fetch.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list counts its header as position 0, so row position 1 maps to
		// mList index 0; request code 11 goes to the jump helper.
		BeautyCircleJumpToManage.getInstance().JumpToCircleDetailAty(this, R.string.meiquan, mList.get(position - 1).getId(), 11);
	}

	@Override
	public void onRequestStart(int requestCode) {
		showTitleProgressBar(R.string.my_circle);
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		// Only request 1 carries list data; a successful request 5 leaves the screen as it is.
		if (requestCode == 1) {
			List<HotCircleBean> list = (List<HotCircleBean>) result;
			refreshData(list);
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg) {
		switch (requestCode) {
		// Request 1 status codes other than 2 leave the list as it was and show no toast.
		case 1:
			// status 2: no circles joined
			if (statusCode == 2) {
				mRefreshListv.setVisibility(View.GONE);
				mNullLayout.setVisibility(View.VISIBLE);
			}
			break;
		// Request 5 outcomes arrive here. Whatever the status, the list is fetched again and the
		// caller is given RESULT_OK.
		case 5:
			getMyCircleAction();
			setResult(Activity.RESULT_OK);
			break;
		default:
			showToast(String.valueOf(statusMsg));
			break;
		}
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		showToast(String.valueOf(errMsg));
	}

	@Override
	public void onRequestFinish(int requestCode) {
		hideTitleProgressBar();
		// Runs for every request code, so the pull animation ends even when the request was not
		// started by a pull.
		mRefreshListv.onRefreshComplete();
	}

	private void refreshData(List<HotCircleBean> list) {
		// A null list shows the empty-text view; an empty non-null list keeps the list visible
		// with no rows.
		if (list != null) {
			mList.clear();
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
			mRefreshListv.setVisibility(View.VISIBLE);
			mNullLayout.setVisibility(View.GONE);
		} else {
			mRefreshListv.setVisibility(View.GONE);
			mNullLayout.setVisibility(View.VISIBLE);
		}
	}

	private void getMyCircleAction() {
		// Reads the stored login info directly, so a logged-in user is required before this screen
		// loads.
		mRequestInvoker.invokeAsyncRequest(1, mBeautyCircleHttpI.getUserAttentionCircle(MeilisheSP.getUserLoginInfo().getUserid()));
	}

	private void dropOutCircleAction(int circleId) {
		mRequestInvoker.invokeAsyncRequest(5, mBeautyCircleHttpI.joinBeautyCircle(circleId, MeilisheSP.getUserLoginInfo().getUserid()));
	}
}
