/*
 * A paged list of famous doctors that can be narrowed to a city chosen from a pop menu in the
 * title bar. refreshData resets to page 1 and replaces the list. Pull-up moves to the next page
 * and appends to it. Requests go through a separate invoker under code 0. A failure with response
 * code 2 is read as "no data". Returning with RESULT_OK from a detail page opened with request
 * code 11 reloads the list.
 */
package com.zenverio.qumei.modules.xunmei.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmHttpRequestActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import afm.widget.AfmPopMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.xunmei.adapter.MingDoctorListVAdapter;
import com.zenverio.qumei.modules.xunmei.bean.MingDoctorBean;
import com.zenverio.qumei.modules.xunmei.inf.XunmeiI;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;

import java.util.ArrayList;
import java.util.List;

/**
 * 名医馆列表
 * 
 */
public class MingDoctorAty extends AfmHttpRequestActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView mRefreshListv;

    /**
     * Created in initObject. It sends the list request under code 0, the code the callbacks below
     * act on.
     */
    private AfmHttpRequestInvoker mRequestInvoker;

    private XunmeiI mXunmeiI;

    private List<MingDoctorBean> mingDoctors;

    private MingDoctorListVAdapter adapter;

    private TextView mNullLayout;

    private List<AfmPopMenu.PopMenuInfo> popMenuInfos;

    private AfmPopMenu mRegionPopMenu;

    /**
     * City code sent with the list request. It starts at 0, the value the pop menu's "全部" entry
     * also sets.
     */
    private int curCityCode = 0;

    // 默认页码。数据记载第一页
    private int defaultPager = 1;

    // 当前页码
    private int pager = defaultPager;

    // 是否为下拉刷新
    private boolean isRefresh = true;

    @Override
    public int onCreateView(Bundle savedInstanceState) {
        return R.layout.aty_xm_mingdoctor;
    }

    @Override
    public void findViews() {
        setTitle(R.string.mingyiguan);
        mRefreshListv = (PullToRefreshListView) findViewById(R.id.xm_mingdoctor_list);
        mRefreshListv.setMode(PullToRefreshBase.Mode.BOTH);
        mNullLayout = (TextView) findViewById(R.id.list_empty);
        mNullLayout.setVisibility(View.GONE);
        // The right title button starts out as "地区" and opens the region pop menu through onClick.
        // Each city choice later replaces its text.
        getAppTitleBar().setRigthBtn("地区", R.drawable.arrows_select_bottom, getAfmOnClickListenter());
    }

    @Override
    public void initObject(int firstLoadType) {
        mRequestInvoker = new AfmHttpRequestInvoker(this);
        mXunmeiI = QuMeiDao.getInstance().getXunmeiImpl();
        mingDoctors = new ArrayList<MingDoctorBean>();
        adapter = new MingDoctorListVAdapter(this, mingDoctors);
        initRegionPopMenu();
    }

    @Override
    public void loadData(int firstLoadType) {
        refreshData();
    }

    @Override
    public void setViewAdapter() {
        mRefreshListv.setAdapter(adapter);
    }

    @Override
    public void setViewsListener() {
        mRefreshListv.setOnItemClickListener(this);
        mRefreshListv.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view, boolean flag) {
        // Only the right title button is handled, and it drops the region menu below itself.
        if (view.getId() == getAppTitleBar().getRigthBtnId()) {
            mRegionPopMenu.showAsDropDown(view);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of mingDoctors. An id of 0 shows a toast instead of opening
        // a page. Request code 11 is what onActivityResult checks to reload.
        if (mingDoctors.get(position - 1).getId() != 0) {
            XunMeiJumpMg.getInstance().jumpToMingDoctorInfoAty(this, R.string.kong, mingDoctors.get(position - 1).getId(), 11);
        } else {
            showToast(mingDoctors.get(position - 1).getId() + "");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down goes through refreshData, which also turns pull-up back on.
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 加载更多数据
        pager++;
        isRefresh = false;
        getMingDoctorsAction();
    }

    @Override
    public void onRequestStart(int requestCode) {
        showTitleProgressBar(R.string.mingyiguan);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccResult(int requestCode, Object result) {
        switch (requestCode) {
        case 0:
            // The result arrives as a list of beans, already parsed, so it is cast rather than
            // read as JSON.
            List<MingDoctorBean> mingDoctorss = (List<MingDoctorBean>) result;
            if (mingDoctorss != null && mingDoctorss.size() > 0) {
                // A non-empty page replaces the list on refresh and is appended on load-more.
                if (isRefresh) {
                    mingDoctors.clear();
                }
                mingDoctors.addAll(mingDoctorss);
                adapter.notifyDataSetChanged();
                mRefreshListv.setVisibility(View.VISIBLE);
                mNullLayout.setVisibility(View.GONE);
            } else if (isRefresh) {
                mRefreshListv.setVisibility(View.GONE);
                mNullLayout.setVisibility(View.VISIBLE);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onRequestFailureResult(int requestCode, int responseCode, String respMsg) {
        // Response code 2 means no data. Pull-up is switched off, and a refresh also swaps the
        // list for the empty view.
        if (requestCode == 0 && responseCode == 2) {
            mRefreshListv.onRefreshComplete();
            mRefreshListv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (isRefresh) {
                showToast("没有数据！");
                mRefreshListv.setVisibility(View.GONE);
                mNullLayout.setVisibility(View.VISIBLE);
            } else {
                showToast("没有更多数据！");
            }
        } else {
            // Other failures roll back a load-more page so the next pull-up retries it, for
            // example 4 back to 3.
            if (requestCode == 0 && !isRefresh) {
                pager--;
            }
            showToast(String.valueOf(respMsg));
        }
    }

    @Override
    public void onRequestErrResult(int requestCode, int userCode, String userMsg) {
        if (requestCode == 0 && !isRefresh) {
            pager--;
        }
        showToast(String.valueOf(userMsg));
    }

    @Override
    public void onRequestFinish(int requestCode) {
        switch (requestCode) {
        case 0:
            // Only request 0 clears the progress and the pull indicator, since it is the only
            // request this screen sends.
            hideTitleProgressBar();
            mRefreshListv.onRefreshComplete();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail page opened from this list that returns RESULT_OK causes a reload from page 1
        // with the current city.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }

    /** 刷新 **/
    private void refreshData() {
        // Page 1 with isRefresh true makes the reply replace the list. Mode BOTH undoes the
        // PULL_FROM_START set after a "no data" reply.
        pager = defaultPager;
        isRefresh = true;
        mRefreshListv.setMode(PullToRefreshBase.Mode.BOTH);
        getMingDoctorsAction();
    }

    private void getMingDoctorsAction() {
        mRequestInvoker.invokeAsyncRequest(0, mXunmeiI.getMingDoctors(curCityCode, pager));
    }

    private void initRegionPopMenu() {
        // The order of these entries must match the switch below: position 0 sends 0, position 1
        // sends 326, and position 2 sends 328. An added entry without a case would change the
        // label but keep the previous city code.
        popMenuInfos = new ArrayList<AfmPopMenu.PopMenuInfo>();
        AfmPopMenu.PopMenuInfo info1 = new AfmPopMenu.PopMenuInfo();
        info1.setPopMenuName("全部");
        popMenuInfos.add(info1);
        AfmPopMenu.PopMenuInfo info2 = new AfmPopMenu.PopMenuInfo();
        info2.setPopMenuName("广州");
        popMenuInfos.add(info2);
        AfmPopMenu.PopMenuInfo info3 = new AfmPopMenu.PopMenuInfo();
        info3.setPopMenuName("深圳");
        popMenuInfos.add(info3);
        mRegionPopMenu = new AfmPopMenu(this, popMenuInfos, R.color.black, true);
        mRegionPopMenu.setTextCenter(true);
        mRegionPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                case 0:
                    curCityCode = 0;
                    break;

                case 1:
                    curCityCode = 326;
                    break;

                case 2:
                    curCityCode = 328;
                    break;

                default:
                    break;
                }
                // The title button takes the chosen entry's name, so it shows the active city.
                getAppTitleBar().setRigthBtn(popMenuInfos.get(position).getPopMenuName(), R.drawable.arrows_select_bottom, getAfmOnClickListenter());
                // A new city always reloads from page 1 before the menu closes.
                refreshData();
                mRegionPopMenu.dismiss();
            }
        });
    }

}
