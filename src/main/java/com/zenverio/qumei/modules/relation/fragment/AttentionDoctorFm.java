/*
 * Shows the doctors the user follows in a pull-to-refresh list. DoctorInfoController fetches the
 * list on first load and on each pull-down, then reports back through the DoctorInfoCallBack
 * methods. Loading shows the title progress bar, a result refills mExpertInfos in place, a failure
 * swaps the list for the empty text, and finish stops both indicators. Tapping a row opens a
 * doctor detail screen, and the adapter's button opens a chat with that expert.
 */
package com.zenverio.qumei.modules.relation.fragment;

import afm.fragment.AfmFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.ExpertInfo;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.relation.adapter.ExpertAdapter;
import com.zenverio.qumei.modules.relation.controller.DoctorInfoController;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注医生列表
 */
public class AttentionDoctorFm extends AfmFragment implements
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        DoctorInfoController.DoctorInfoCallBack,
        ExpertAdapter.OnClickExpertListener {

    /**
     * Request code sent with both doctor detail screens so their results can be told apart in the
     * result callback.
     */
    public static final int JumpRequestDoctorCode = 44;

    private PullToRefreshListView mRefreshListv;
    private TextView mNullLayout;
    private ExpertAdapter mAdapter;

    /**
     * Shared with mAdapter and only assigned in initObject; it is changed in place so the adapter
     * always reads the current data.
     */
    private List<ExpertInfo> mExpertInfos;
    private DoctorInfoController mController;

    @Override
    public int onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fm_attention_doctor_layout;
    }

    @Override
    public void findViews(View rootView) {
        hideAppTitleBar();
        mRefreshListv = (PullToRefreshListView) rootView.findViewById(R.id.fm_attention_doctor_ristv);
        mNullLayout = (TextView) rootView.findViewById(R.id.list_empty);
        // The empty text starts hidden and is shown only by onDoctorInfoFaild.
        mNullLayout.setVisibility(View.GONE);
    }

    @Override
    public void initObject(int dataType) {
        mExpertInfos = new ArrayList<>();
        mController = new DoctorInfoController(this);
        mAdapter = new ExpertAdapter(getActivity(),mExpertInfos);
    }

    @Override
    public void loadData(int dataType) {
        mController.refreshDoctorInfo();
    }

    @Override
    public void setViewAdapter() {
        mRefreshListv.setAdapter(mAdapter);
    }

    @Override
    public void setViewsListener() {
        mRefreshListv.setOnItemClickListener(this);
        mRefreshListv.setOnRefreshListener(this);
        // Relies on mAdapter already being created in initObject.
        mAdapter.setOnClickExpertListener(this);
    }

    @Override
    public void onClick(View v, boolean isCanClick) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mController.refreshDoctorInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    //聊天
    @Override
    public void onClickItemBtn(ExpertInfo bean) {
        // Opens the chat with the expert's zxs hx chat id. The title resource and the trailing 2
        // are passed through unchanged to ChatJumpToManage.
        ChatJumpToManage.getInstance().jumpToChatAty(getActivity(),
                R.string.hospital_details,bean.getZxs().getZxs_hx(),
                2);
    }

    //item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions are offset by one because the pull-to-refresh list puts its header row before
        // the adapter's items, so the first doctor arrives as position 1.
        ExpertInfo info = mExpertInfos.get(position - 1);
        // An is_famous of 0 opens the regular doctor screen and any other value opens the
        // famous-doctor screen, both with request code 44.
        if (info.getIs_famous() == 0) {
            //普通医生
            XunMeiJumpMg.getInstance().jumpToDoctorInfoAty(getActivity(),
                    R.string.kong, info.getId(),
                    JumpRequestDoctorCode);
        } else {
            //名医
            XunMeiJumpMg.getInstance().jumpToMingDoctorInfoAty(getActivity(),
                    R.string.kong, info.getId(),
                    JumpRequestDoctorCode);
        }
    }

    @Override
    public void onDoctorInfoLoading() {
        showTitleProgressBar("");
    }

    @Override
    public void onDoctorInfoResult(List<ExpertInfo> expertinfos) {
        // A null result keeps the current rows. Otherwise clear and addAll refill the list the
        // adapter holds before it is notified.
        if(expertinfos!=null){
            mExpertInfos.clear();
            mExpertInfos.addAll(expertinfos);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDoctorInfoFaild(String msg) {
        // Any failure, whatever msg says, hides the whole list and shows the empty text instead.
        mRefreshListv.setVisibility(View.GONE);
        mNullLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDoctorInfoFinish() {
        // Ends both the progress started by onDoctorInfoLoading and the pull-down refresh
        // animation.
        hideTitleProgressBar();
        mRefreshListv.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
