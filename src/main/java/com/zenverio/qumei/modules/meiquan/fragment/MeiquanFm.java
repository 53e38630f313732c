/*
 * Builds the beauty-circle home screen from three network sections: the logged-in user's followed
 * circles (request code 0), paged selected good posts (code 1) and hot circles (code 2), plus
 * joining a circle (code 5). Every request goes through one AfmHttpRequestInvoker, whose
 * AfmHttpRequestListener callbacks in this class branch on those integer codes. loadData and
 * pull-down refresh fire the three fetches, and onRequestFinish counts them down so the progress
 * bar and pull indicator stop only after the last expected one ends. Login state read from
 * MeilisheSP decides which requests are sent and which layouts onResume shows. initObject hands
 * views found in findViews to their widgets, so findViews has to run first.
 */
package com.zenverio.qumei.modules.meiquan.fragment;

import afm.action.AfmHttpRequestInvoker;
import afm.fragment.AfmAysncFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import afm.listener.AfmHttpRequestListener;
import afm.widget.BottomDialogMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.meiquan.bean.CircleGoodPostBean;
import com.zenverio.qumei.modules.meiquan.bean.HotCircleBean;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpI;
import com.zenverio.qumei.modules.meiquan.listener.JoinCircleRefreshListener;
import com.zenverio.qumei.modules.meiquan.listener.LoadMoreGoodPostListener;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;
import com.zenverio.qumei.modules.meiquan.widget.AttentionCircleGridvMenu;
import com.zenverio.qumei.modules.meiquan.widget.PostCircleWidget;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.List;

public class MeiquanFm extends AfmAysncFragment implements AfmHttpRequestListener,
		PullToRefreshBase.OnRefreshListener2<ScrollView>,
		PostCircleWidget.OnPostCircleWidgetListener,JoinCircleRefreshListener,LoadMoreGoodPostListener {
	/**
	 * One invoker for all requests; its results come back to this fragment's listener methods,
	 * told apart by request code.
	 */
	private AfmHttpRequestInvoker mRequestInvoker;
	private BeautyCircleHttpI mBeautyCircleHttpI;
	
	/**
	 * Countdown for the initial load and each pull-down refresh: defaultLoadAllData is 3, one per
	 * fetch, and onRequestFinish decrements it.
	 */
	private boolean isFirstLoadData = true;
	private int defaultLoadAllData = 3;
	private int curIsLoadAllData = defaultLoadAllData;
	
	private PullToRefreshScrollView mRScorllv;
	private AttentionCircleGridvMenu mProjectGridvMenu;
	private PostCircleWidget mPostCircleWidget;
	private RelativeLayout mMoreCircleRLayout;
	private LinearLayout mUnLoginLlayout;
	
	private int onPostCircleSeletedIndex = 0;
	/**
	 * Page number for good posts, starting at 1. isLoadMorePost is passed to
	 * refreshCircleGoodPostData with each result; it starts true, pull-down sets it false and
	 * load-more sets it true.
	 */
	private int defualtPostPape = 1;
	private int curPostPape = defualtPostPape;
	private boolean isLoadMorePost = true; 

	/**
	 * Request codes for activities started from this screen; onActivityResult reloads the same
	 * data for both.
	 */
	public static class MeiQuanRequestCode {
		public final static int MY_CIRCLE_QUEST_CODE = 17;
		public final static int CIRCLE_OR_MORE_QUEST_CODE =18;
	}

	/**
	 * Returns null and does no work; this fragment does its network work through mRequestInvoker
	 * instead.
	 */
	@Override
	protected Object asyncMethodExecutor(int requestCode, Object... params)
			throws Exception {
		return null;
	}

	@Override
	protected void onAsyncMethodExecuteResult(int requestCode, int resutCode,
			Object object) {
	}

	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return R.layout.fm_meiquan_layout;
	}

	@Override
	public void findViews(View rootView) {
		mMoreCircleRLayout = (RelativeLayout) rootView.findViewById(R.id.fm_meiquan_more_circle_rlayout);
		mPostCircleWidget = (PostCircleWidget) rootView.findViewById(R.id.fm_meiquan_project_pcwidget);
		mUnLoginLlayout = (LinearLayout) rootView.findViewById(R.id.fm_meiquan_unLogin_llayout);
		mRScorllv = (PullToRefreshScrollView) rootView.findViewById(R.id.fm_meiquan_rscrollv);
		mProjectGridvMenu = (AttentionCircleGridvMenu) rootView.findViewById(R.id.fm_meiquan_project_gridv_menu);
		
	}

	@Override
	public void initObject(int type) {
		mRequestInvoker = new AfmHttpRequestInvoker(this);
		mBeautyCircleHttpI = QuMeiDao.getInstance().getBeautyCircleHttpI();
		mPostCircleWidget.setActivity(getActivity());
		mProjectGridvMenu.setActivity(getActivity());
		
	}

	@Override
	public void loadData(int dataType) {
		showTitleProgressBar(R.string.meiquan);
		// Posting through the grid view runs the three fetches on the UI thread 200 ms later. When
		// logged out, the followed-circle fetch sends nothing, and onRequestFinish allows for
		// that.
		mProjectGridvMenu.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getUserAttentionCircleAction();
				getBeautyCircleGoodPostAction();
				getBeautyCircleDataAction();
			}
		}, 200);
		
	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void setViewsListener() {
		setOnClickListener(mMoreCircleRLayout);
		mRScorllv.setOnRefreshListener(this);
		mPostCircleWidget.setJoinCircleRefreshListener(this);
		mPostCircleWidget.setLoadMoreGoodPostListener(this);
		mPostCircleWidget.setOnPostCircleWidgetListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		if(v == mMoreCircleRLayout){
			BeautyCircleJumpToManage.getInstance().JumpToMyCircleAty(getActivity(),R.string.meiquan,MeiQuanRequestCode.MY_CIRCLE_QUEST_CODE);
		}
		
	}

	@Override
	public void onPostCircleSeleted(int index) {
		onPostCircleSeletedIndex = index;
		
	}

	/**
	 * Opens a two-item bottom menu for the tapped hot circle; only index 0 sends a join request,
	 * and any other index just closes it.
	 */
	@Override
	public void JoinCircleRefresh(final HotCircleBean bean) {
		new BottomDialogMenu(getActivity(), new String[]{
				"加入","取消",
		}, new BottomDialogMenu.OnBottomDialogMenuListener() {
			
			@Override
			public void OnClickBottomDialogMenuItem(int index) {
				switch (index) {
				case 0:
					joinBeautyCircleAction(bean.getId());
					break;

				default:
					break;
				}
				
			}
		}).show();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// If the login block is still hidden from an earlier logged-out resume, it is shown and
		// followed circles are fetched once; later resumes while logged in do not fetch again.
		if(MeilisheSP.getUserLoginState()){
			if(mUnLoginLlayout.getVisibility()==View.GONE){
				mUnLoginLlayout.setVisibility(View.VISIBLE);
				getUserAttentionCircleAction();
			}
			mMoreCircleRLayout.setVisibility(View.VISIBLE);
		}else{
			mUnLoginLlayout.setVisibility(View.GONE);
			mMoreCircleRLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored. Both codes reload followed and hot circles and
		// leave the good-post page as it is.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case MeiQuanRequestCode.MY_CIRCLE_QUEST_CODE:
				getUserAttentionCircleAction();
				getBeautyCircleDataAction();
				break;
			case MeiQuanRequestCode.CIRCLE_OR_MORE_QUEST_CODE:
				getUserAttentionCircleAction();
				getBeautyCircleDataAction();
				break;

			default:
				break;
			}
			
		}
		
	}

	@Override
	public void onRequestStart(int requestCode) {
		showTitleProgressBar(R.string.meiquan);
		
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		if(requestCode==0){
			List<HotCircleBean> list = (List<HotCircleBean>) result;
			// Shows at most 7 followed circles. For example, 10 results pass subList(0, 7), which
			// is a view of items 0 to 6.
			if(list.size()>7){
				mProjectGridvMenu.refreshDoctorProject(list.subList(0, 7));
			}else{
				mProjectGridvMenu.refreshDoctorProject(list);
			}
		}else if(requestCode==1){
			CircleGoodPostBean bean = (CircleGoodPostBean) result;
			// Hands the page to the widget together with the append-or-replace flag, then shows
			// its load-more footer again.
			mPostCircleWidget.refreshCircleGoodPostData(bean.getList(),isLoadMorePost);
			mPostCircleWidget.getGoodPostView().showLoadMore();
		}else if(requestCode==2){
			List<HotCircleBean> list = (List<HotCircleBean>) result;
			mPostCircleWidget.refreshHotCircleData(list);
		}
		
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		// Undoes the increment made in onLoadMoreGoodPost, but never below page 1. For example, if
		// page 3 fails the page goes back to 2, so the next load-more asks for 3 again.
		if(requestCode==1&&isLoadMorePost&&curPostPape>defualtPostPape){ curPostPape--; }
		// Status 2 empties the followed-circle grid for code 0, and for code 1 shows a
		// no-more-posts toast and hides the load-more footer.
		if(requestCode==0&&statusCode==2){
			mProjectGridvMenu.refreshDoctorProject(null);
		}else if(requestCode==1&&statusCode==2){
			showToast("没有更多精选好贴!");
			mPostCircleWidget.getGoodPostView().hideLoadMore();
		}else if(requestCode==5&&statusCode==1){
			showToast("加入成功");
			getUserAttentionCircleAction();
			getBeautyCircleDataAction();
		}else{
			// String.valueOf turns a null message into the text "null".
			showToast(String.valueOf(statusMsg));
		}
		
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		if(requestCode==1&&isLoadMorePost&&curPostPape>defualtPostPape){ curPostPape--; }
		showToast(String.valueOf(errMsg));
		
	}

	@Override
	public void onRequestFinish(int requestCode) {
		// Logged in, all three finishes bring the count from 3 to 0. Logged out, only codes 1 and
		// 2 are sent, so the work is done when the count reaches 1. After that, joins and
		// load-more pages take the else branch.
		if(isFirstLoadData){
			curIsLoadAllData--;
			if(curIsLoadAllData==0||(!MeilisheSP.getUserLoginState()&&curIsLoadAllData==1)){
				hideTitleProgressBar();
				mRScorllv.onRefreshComplete();
				isFirstLoadData = false;
			}
		}else{
			hideTitleProgressBar();
		}
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Resets paging to page 1 in replace mode and restarts the countdown before fetching
		// again.
		isLoadMorePost = false;
		curPostPape = defualtPostPape;
		isFirstLoadData = true;
		curIsLoadAllData = defaultLoadAllData;
		getUserAttentionCircleAction();
		getBeautyCircleGoodPostAction();
		getBeautyCircleDataAction();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
	}
	
	private void getUserAttentionCircleAction(){
		// Sends nothing when logged out, which is why onRequestFinish can stop at a count of 1.
		if(MeilisheSP.getUserLoginState()){
			mRequestInvoker.invokeAsyncRequest(0, mBeautyCircleHttpI.getUserAttentionCircle(MeilisheSP.getUserLoginInfo().getUserid()));
		}
	}
	
	private void getBeautyCircleGoodPostAction(){
		mRequestInvoker.invokeAsyncRequest(1, mBeautyCircleHttpI.getBeautyGoodPost(curPostPape));
	}
	
	private void getBeautyCircleDataAction(){
		mRequestInvoker.invokeAsyncRequest(2, mBeautyCircleHttpI.getBeautyHotCircle(MeilisheSP.getUserLoginInfo().getUserid()));
	}
	
	/**
	 * Needs login; otherwise opens LoginAty instead of sending code 5.
	 */
	private void joinBeautyCircleAction(int curCirId){
		if(MeilisheSP.getUserLoginState()){
			mRequestInvoker.invokeAsyncRequest(5, mBeautyCircleHttpI.joinBeautyCircle(curCirId,MeilisheSP.getUserLoginInfo().getUserid()));
		}else{
			thisJumpToOtherAcitvity(getActivity(), LoginAty.class, R.string.quanzi);
		}
	}
	
	@Override
	public void onLoadMoreGoodPost() {
		// The page goes up before the request, so the failure and error callbacks can move it
		// back.
		curPostPape++;
		isLoadMorePost  = true;
		getBeautyCircleGoodPostAction();
		
	}
	
}
