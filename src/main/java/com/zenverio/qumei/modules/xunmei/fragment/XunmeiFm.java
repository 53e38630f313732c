/*
 * Section home screen: a pull-to-refresh scroll view that holds an image slider, five tappable
 * entries and a list of recommended doctors. Both loadData and a pull-down call
 * getRecommendedDoctorsAction, which sends request code 1 through an invoker built with this
 * fragment as its listener. In onRequestSuccResult, a non-empty result replaces recommendDoctors
 * in place and notifies the adapter. initObject creates recommendDoctors and setViewAdapter wraps
 * it, so both must run before a result arrives. Taps on entries, slides and list rows each open
 * another screen.
 */
package com.zenverio.qumei.modules.xunmei.fragment;

import afm.action.AfmHttpRequestInvoker;
import afm.fragment.AfmFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import afm.listener.AfmHttpRequestListener;
import afm.widget.FullScreenListView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.meiyuan.activity.BeautyYuanAty;
import com.zenverio.qumei.modules.meiyuan.activity.GoodHospitalAty;
import com.zenverio.qumei.modules.xunmei.activity.FindDoctor;
import com.zenverio.qumei.modules.xunmei.activity.FindDoctorByProject;
import com.zenverio.qumei.modules.xunmei.activity.MingDoctorAty;
import com.zenverio.qumei.modules.xunmei.activity.QuickquestionAty;
import com.zenverio.qumei.modules.xunmei.adapter.GoodDoctorListVAdapter;
import com.zenverio.qumei.modules.xunmei.bean.RecommendDoctorBean;
import com.zenverio.qumei.modules.xunmei.inf.XunmeiI;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.widget.AdvertisingWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：寻美fragement。查看XunmeiI，有请求接口的方法。
 * @ClassName XunmeiFm
 * 
 */
public class XunmeiFm extends AfmFragment implements AfmHttpRequestListener, AdvertisingWidget.OnAdvertisingListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>
{
	private AdvertisingWidget mAdvertisingWidget;
	private PullToRefreshScrollView mRScorllv;
	/**
	 * Obtained from the QuMeiDao singleton in initObject; it supplies the request that
	 * getRecommendedDoctorsAction sends.
	 */
	private XunmeiI mXunmeiI;
	private AfmHttpRequestInvoker mRequestInvoker;
	/**
	 * The one list the adapter is given; it is refilled in place and never reassigned.
	 */
	private List<RecommendDoctorBean> recommendDoctors;
	private GoodDoctorListVAdapter adapter;
	private FullScreenListView xm_lv;
	@Override
	public int onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return R.layout.fm_xunmei_layout;
	}

	@Override
	public void findViews(View rootView)
	{
		mRScorllv = (PullToRefreshScrollView) rootView.findViewById(R.id.fm_xunmei_rscrollv);
		mAdvertisingWidget = (AdvertisingWidget) rootView.findViewById(R.id.fm_xunmei_advertising_widget);
		setLeftBtn(R.string.kong, getAfmOnClickListenter());
		getAppTitleBar().hideLeftBtn();
		xm_lv = (FullScreenListView) rootView.findViewById(R.id.xm_list);
		mAdvertisingWidget.setTextIndicator(false);
	}

	@Override
	public void initObject(int type)
	{
		mRequestInvoker = new AfmHttpRequestInvoker(this);
		mXunmeiI = QuMeiDao.getInstance().getXunmeiImpl();
		
		// The slider gets three local drawables, and onClickAdvertising handles exactly the
		// indices 0, 1 and 2; any other index does nothing.
		List<Integer> imgUrls = new ArrayList<Integer>();	
		imgUrls.add(R.drawable.xm_slider_01);
		imgUrls.add(R.drawable.xm_slider_02);
		imgUrls.add(R.drawable.xm_slider_03);
		mAdvertisingWidget.addShowDrawableImage(imgUrls);
		// This list must exist before setViewAdapter passes it to GoodDoctorListVAdapter.
		recommendDoctors = new ArrayList<RecommendDoctorBean>();
	}

	@Override
	public void loadData(int dataType)
	{
		getRecommendedDoctorsAction();
	}

	@Override
	public void setViewAdapter()
	{
		// onRequestSuccResult calls adapter.notifyDataSetChanged, so a non-empty result arriving
		// before this line has run would throw NullPointerException.
		adapter = new GoodDoctorListVAdapter(getActivity(), recommendDoctors);
		xm_lv.setAdapter(adapter);
	}

	@Override
	public void setViewsListener()
	{
		setOnClickListener(R.id.xm_rl1);
		setOnClickListener(R.id.xm_rl2);
		setOnClickListener(R.id.xm_rl3);
		setOnClickListener(R.id.xm_rl4);
		setOnClickListener(R.id.xm_rl5);
		xm_lv.setOnItemClickListener(this);
		mAdvertisingWidget.setOnAdvertisingListener(this);
		mRScorllv.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick)
	{
		// xm_rl1 opens chat with an empty string and 1 as arguments. The other four ids open
		// activities with R.string.xunmei, and any other view id is ignored.
		if (v.getId() == R.id.xm_rl1)
		{
			ChatJumpToManage.getInstance().jumpToChatAty(getActivity(), R.string.woyaotiwen, "", 1);

		}
		else if (v.getId() == R.id.xm_rl2)
		{
			thisJumpToOtherAcitvity(getActivity(), FindDoctor.class, R.string.xunmei);
		}
		else if (v.getId() == R.id.xm_rl5)
		{
			thisJumpToOtherAcitvity(getActivity(), BeautyYuanAty.class, R.string.xunmei);
		}
		else if (v.getId() == R.id.xm_rl3)
		{
			thisJumpToOtherAcitvity(getActivity(), GoodHospitalAty.class, R.string.xunmei);
		}
		else if (v.getId() == R.id.xm_rl4)
		{
			thisJumpToOtherAcitvity(getActivity(), MingDoctorAty.class, R.string.xunmei);
		}
	}

	@Override
	public void onClickAdvertising(int index)
	{
		// Slides 1 and 2 pass R.string.kong while slide 0 passes R.string.xunmei, so the screens
		// they open receive different string resources.
		switch (index)
		{
		case 0:
			thisJumpToOtherAcitvity(getActivity(), QuickquestionAty.class, R.string.xunmei);
			break;
		case 1:
			thisJumpToOtherAcitvity(getActivity(), FindDoctorByProject.class, R.string.kong);
			break;
		case 2:
			thisJumpToOtherAcitvity(getActivity(), MingDoctorAty.class, R.string.kong);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
			// The row position is used directly as an index into recommendDoctors, so rows must
			// map one to one onto that list in order; the selected doctor's id is what gets passed
			// on.
			XunMeiJumpMg.getInstance().jumpToMingDoctorInfoAty(getActivity(), R.string.kong,
					recommendDoctors.get(position).getId());
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		// A pull-down repeats the same request as loadData, and the pull indicator is cleared in
		// onRequestFinish.
		getRecommendedDoctorsAction();
	}

	/**
	 * Left empty: after any success the mode is set to pull-from-start only.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
	}
	
	@Override
	public void onRequestStart(int requestCode)
	{
		// The progress shown here is hidden again in onRequestFinish.
		showTitleProgressBar(R.string.xunmei);
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result)
	{
		// The cast assumes request 1 yields a List of RecommendDoctorBean, and a null result
		// throws at size(). An empty list keeps the old rows: a refresh that returns 0 doctors
		// after 5 still shows those 5.
		List<RecommendDoctorBean> recommendDoctorss = (List<RecommendDoctorBean>) result;
		if(recommendDoctorss.size()>0){
			recommendDoctors.clear();
			recommendDoctors.addAll(recommendDoctorss);
			adapter.notifyDataSetChanged();
		}
		// Pull-to-refresh stays on for pulling down after any successful response, empty ones
		// included, so onPullDownToRefresh keeps triggering reloads.
		mRScorllv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg)
	{
		// String.valueOf turns a null message into the text "null" instead of throwing.
		showToast(String.valueOf(statusMsg));
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg)
	{
		showToast(String.valueOf(errMsg));
	}

	@Override
	public void onRequestFinish(int requestCode)
	{
		// This stops both indicators tied to a load: the title progress from onRequestStart and
		// the pull-down spinner.
		hideTitleProgressBar();
		mRScorllv.onRefreshComplete();
	}

	private void getRecommendedDoctorsAction()
	{
		// Request code 1 is the only code this class sends, so the callbacks ignore requestCode;
		// adding a second request would require them to branch on it.
		mRequestInvoker.invokeAsyncRequest(1, mXunmeiI.getRecommendedDoctors());
	}
}
