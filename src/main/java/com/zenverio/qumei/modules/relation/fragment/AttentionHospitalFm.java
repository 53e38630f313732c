/*
 * Shows the hospitals the user follows in a pull-to-refresh list. HospitalInfoController loads the
 * list on first load and on each pull-down, then answers through the HospitalInfoCallBack methods.
 * Loading shows the title progress bar, a result refills mList in place for the adapter, a failure
 * replaces the list with the empty text, and finish stops the progress and refresh indicators.
 * Tapping a row opens the hospital detail screen with a type chosen by whether the hospital is
 * famous.
 */
package com.zenverio.qumei.modules.relation.fragment;

import afm.fragment.AfmFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import afm.widget.AfmPopMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiyuan.adapter.HotHospitalAdapter;
import com.zenverio.qumei.modules.meiyuan.bean.HotHospitalBean;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage;
import com.zenverio.qumei.modules.relation.controller.HospitalInfoController;
import com.zenverio.qumei.utils.PopMenuUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的医院
 */
public class AttentionHospitalFm extends AfmFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        HospitalInfoController.HospitalInfoCallBack {

    /**
     * Request code sent with the hospital detail screen so its result can be recognised in the
     * result callback.
     */
    public static final int JumpRequestHospitalCode = 33;

    private PullToRefreshListView mRefreshListv;
    private TextView mNullLayout;

    private HotHospitalAdapter mAdapter;
    /**
     * Shared with mAdapter and only assigned in initObject, so it is refilled rather than
     * replaced.
     */
    private List<HotHospitalBean> mList;

    private HospitalInfoController mController;

    @Override
    public int onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fm_attention_hospital_layout;
    }

    @Override
    public void findViews(View rootView) {
        hideAppTitleBar();
        mRefreshListv = (PullToRefreshListView) rootView.findViewById(R.id.fm_attention_hospital_rlistv);
        mNullLayout = (TextView) rootView.findViewById(R.id.list_empty);
        // The empty text starts hidden and only onHospitalInfoFaild shows it.
        mNullLayout.setVisibility(View.GONE);
    }

    @Override
    public void initObject(int dataType) {
        mList = new ArrayList<>();
        mAdapter = new HotHospitalAdapter(this.getActivity(), mList);
        // The controller is created after the list and adapter that its result callback fills.
        mController = new HospitalInfoController(this);
    }

    @Override
    public void loadData(int dataType) {
        mController.refreshHospitalInfos();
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
    public void onClick(View v, boolean isCanClick) {

    }

    @Override
    public void onClick(View v) {
        // Responds only when the clicked view is the title bar's right image button. The pop menu
        // then drops down three view widths to the right and 2 pixels up.
        if (v.getId() == getAppTitleBar().getRigthImagBtnId()) {
            AfmPopMenu mPopMenu = PopMenuUtils.addRightTitlePopMenu(AttentionHospitalFm.this.getActivity());
            mPopMenu.showAsDropDown(v, v.getWidth() * 3, -2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one for the header row the pull-to-refresh list places before
        // the items, so the first hospital arrives as position 1.
        HotHospitalBean bean = mList.get(position - 1);
        // Both branches open the same detail screen with request code 33. An is_famous of 0 passes
        // type 1 and any other value passes type 2.
        if (bean.getIs_famous() == 0) {
            //普通医院
            BeautyYuanJumpToManage.getInstance().
                    jumpToHospitalDetailsActivity(this.getActivity(),
                            R.string.guanzhu, bean.getHosp_id(), 1, JumpRequestHospitalCode);
        } else {
            //名医院
            BeautyYuanJumpToManage.getInstance().
                    jumpToHospitalDetailsActivity(this.getActivity(),
                            R.string.guanzhu, bean.getHosp_id(), 2, JumpRequestHospitalCode);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mController.refreshHospitalInfos();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onHospitalInfoLoading() {
        showTitleProgressBar("");
    }

    @Override
    public void onHospitalInfoResult(List<HotHospitalBean> hotHospitalBeans) {
        // A null result leaves the current rows in place. Otherwise the shared list is cleared,
        // refilled and the adapter notified.
        if (hotHospitalBeans != null) {
            mList.clear();
            mList.addAll(hotHospitalBeans);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHospitalInfoFaild(String error) {
        // Any failure hides the list entirely and shows the empty text instead.
        mRefreshListv.setVisibility(View.GONE);
        mNullLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHospitalInfoFinish() {
        // Stops the title progress started in onHospitalInfoLoading and completes the pull-down
        // refresh animation.
        hideTitleProgressBar();
        mRefreshListv.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
