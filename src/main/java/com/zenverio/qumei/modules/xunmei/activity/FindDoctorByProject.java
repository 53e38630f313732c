/*
 * A doctor search screen that pages through results by city, project and keyword, with pull-down
 * to reload and pull-up to load more. The current city id, project id, keyword and page number are
 * kept in fields. Launch, keyword search, either filter panel and both pull gestures each set
 * these fields and then call findDoctorBySearchAction, which sends request 0 with them.
 * onRequestSuccResult reads the JSON reply and uses isRefresh to either replace the list or append
 * to it. initObject writes to regionTv, so findViews must have run first.
 */
package com.zenverio.qumei.modules.xunmei.activity;

import afm.activity.AfmHttpRequestActivity;
import afm.json_or_xml.GsonJsonParse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import afm.util.AfmUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.FilterAreaBean;
import com.zenverio.qumei.beans.FilterProjectBean;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.xunmei.adapter.FindDoctorAdapter;
import com.zenverio.qumei.modules.xunmei.bean.FindDoctorBean;
import com.zenverio.qumei.modules.xunmei.inf.XunmeiI;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.widget.AreaAndProjectFilter;
import com.zenverio.qumei.widget.SearchBar;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寻美模块－找医生－按项目找医生汇总页面
 * 
 */
public class FindDoctorByProject extends AfmHttpRequestActivity implements AdapterView.OnItemClickListener,
        SearchBar.SearchBarListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        AreaAndProjectFilter.OnAreaAndProjectFilterListener {

    private RelativeLayout regionRlayout, projectRlayout;

    private TextView regionTv, projectTv;

    /**
     * Background of a filter tab while its panel is open; unselectedColor puts it back when
     * onFilterDismiss runs.
     */
    private int selectedColor = Color.parseColor("#fb7865");

    private int unselectedColor = Color.parseColor("#FFFFFF");

    /**
     * Both tabs share these two arrow drawables, which are re-bounded each time one is attached.
     */
    private Drawable selectedDrawable, unSelectedDrawable;

    private SearchBar mSearchBar;

    private AreaAndProjectFilter mFilter;

    private PullToRefreshListView mRefreshListV;

    private TextView mDataNullTv;

    private FindDoctorAdapter mAdapter;

    private List<FindDoctorBean> mList;

    private XunmeiI mXunmeiI;

    // 当前城市ID
    private int curCid;

    private String curCName;

    // 当前筛选项目ID
    private int curProjId;

    private String curProjName;

    // 当前搜索内容
    private String curSearchText;

    private boolean isTextSearch; // 标记是否通过搜索跳转

    // 默认页码。即第一页
    private int defaultPager = 1;

    // 分页查询页码
    private int curPager = defaultPager;

    // 是否刷新
    private boolean isRefresh = true;

    @Override
    protected void onCreateByIntent(Intent intent, Bundle savedInstanceState) {
        // The intent gives the starting filter state. A missing project id defaults to 0, the same
        // value a keyword search uses to clear the project filter.
        isTextSearch = intent.getBooleanExtra(XunMeiJumpMg.XunMeiExtraName.IS_SEARCH_BY_TEXT.name(), false);
        curSearchText = intent.getStringExtra(XunMeiJumpMg.XunMeiExtraName.SEARCH_TEXT.name());
        curProjId = intent.getIntExtra(XunMeiJumpMg.XunMeiExtraName.PROJECT_ID.name(), 0);
        curProjName = intent.getStringExtra(XunMeiJumpMg.XunMeiExtraName.PROJECT_NAME.name());
    }

    @Override
    public int onCreateView(Bundle savedInstanceState) {
        return R.layout.aty_xm_finddoctor_layout;
    }

    @Override
    public void findViews() {
        setTitle(R.string.find_doctor);
        mSearchBar = (SearchBar) findViewById(R.id.aty_beauty_yuan_searchbar);
        mSearchBar.setSearchHintText(getResources().getString(R.string.doctor));
        regionRlayout = (RelativeLayout) findViewById(R.id.aty_beauty_yuan_region_rlayout);
        projectRlayout = (RelativeLayout) findViewById(R.id.aty_beauty_yuan_project_rlayout);
        regionTv = (TextView) findViewById(R.id.aty_beauty_yuan_region_tv);
        projectTv = (TextView) findViewById(R.id.aty_beauty_yuan_project_tv);
        selectedDrawable = getResources().getDrawable(R.drawable.arrows_select_bottom);
        unSelectedDrawable = getResources().getDrawable(R.drawable.arrows_normal_bottom);
        mDataNullTv = (TextView) findViewById(R.id.aty_xm_finddoctor_nodata_tv);
        mRefreshListV = (PullToRefreshListView) findViewById(R.id.aty_beauty_yuan_recommend_rlistv);
        mRefreshListV.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void initObject(int firstLoadType) {
        mList = new ArrayList<FindDoctorBean>();
        mAdapter = new FindDoctorAdapter(this, mList);
        mXunmeiI = QuMeiDao.getInstance().getXunmeiImpl();
        mFilter = new AreaAndProjectFilter(this, this);
        // The city filter starts from the stored user location, and its name becomes the region
        // tab label.
        curCid = MeilisheSP.getUserLocationCityCode();
        curCName = MeilisheSP.getUserLocationCity().toString();
        // In keyword mode the region label is left alone and the keyword searches nationwide, as
        // a keyword typed on this screen does.
        if (!isTextSearch) {
            regionTv.setText(TextUtils.isEmpty(curCName) ? "地区" : curCName);
        } else {
            curCid = 0;
        }
        // A null project name falls back to the generic "项目" label, as after a keyword search.
        projectTv.setText(curProjName == null ? "项目" : curProjName);
    }

    @Override
    public void loadData(int firstLoadType) {
        if (isTextSearch) {
            // The keyword comes as the search bar hands it on, URL-encoded for the request; the
            // bar shows it as typed, so a second search doesn't encode it twice.
            mSearchBar.setSearchText(URLDecoder.decode(curSearchText));
        }
        // The first request uses whatever state the intent and initObject left behind. For
        // example, a project id from the intent combined with the location city, or city 0 plus
        // the keyword when opened from a search.
        findDoctorBySearchAction();
    }

    @Override
    public void setViewAdapter() {
        mRefreshListV.setAdapter(mAdapter);
    }

    @Override
    public void setViewsListener() {
        setOnClickListener(R.id.aty_beauty_yuan_region_rlayout);
        setOnClickListener(R.id.aty_beauty_yuan_project_rlayout);
        setOnClickListener(R.id.aty_beauty_yuan_location_tv);
        mRefreshListV.setOnItemClickListener(this);
        mRefreshListV.setOnRefreshListener(this);
        mSearchBar.setSearchBarListener(this);
    }

    @Override
    public void onClick(View view, boolean boo) {
        // Opening a panel highlights its tab. onFilterDismiss resets both tabs, whichever panel
        // was open.
        if (view.getId() == R.id.aty_beauty_yuan_region_rlayout) {
            showSeletedRegionStateView(true);
            mFilter.showAreaFilter(view);
        } else if (view.getId() == R.id.aty_beauty_yuan_project_rlayout) {
            showSeletedProjectStateView(true);
            mFilter.showProjectFilter(view);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of mList, so tapped position 1 reads index 0.
        FindDoctorBean bean = mList.get(position - 1);
        // is_famous 0 opens the regular doctor page. Any other value opens the famous-doctor page.
        // Both pass the doctor id.
        if (bean.getIs_famous() == 0) {
            XunMeiJumpMg.getInstance().jumpToDoctorInfoAty(this, R.string.find_doctor, bean.getId());
        } else {
            XunMeiJumpMg.getInstance().jumpToMingDoctorInfoAty(this, R.string.find_doctor, bean.getId());
        }
    }

    @Override
    public void hideSearchBarKeyboard(EditText _obj) {
        AfmUtils.hideKeyboard(_obj);
    }

    @Override
    public void onSearchBarInputText(EditText _obj, String _text) {
        // A keyword search clears both filters and searches every city with a fresh page 1. The
        // tab labels go back to their generic text to match.
        curSearchText = _text;
        curCid = 0;// 地区
        curProjId = 0;// 项目
        isRefresh = true;
        curPager = defaultPager;
        // This restores pull-up, which an end-of-list reply turns off by switching to
        // PULL_FROM_START.
        mRefreshListV.setMode(PullToRefreshBase.Mode.BOTH);
        regionTv.setText("地区");
        projectTv.setText("项目");
        findDoctorBySearchAction();
    }

    @Override
    public void isSearchBarInputText(boolean _state) {
        // Do nothing
    }

    @Override
    public void onAreaFilter(FilterAreaBean areaBean1, FilterAreaBean areaBean2) {
        // Choosing an area drops the keyword but keeps curProjId, so the area and project filters
        // combine.
        curSearchText = null;
        isRefresh = true;
        curPager = defaultPager;
        mRefreshListV.setMode(PullToRefreshBase.Mode.BOTH);
        // The second-level area's linkageid is what gets sent. When that level is "全部", the label
        // shows the parent's name instead, since "全部" alone would say nothing.
        curCid = areaBean2.getLinkageid();
        regionTv.setText(String.valueOf("全部".equals(areaBean2.getName()) ? areaBean1.getName() : areaBean2.getName()));
        mSearchBar.setSearchText("");
        findDoctorBySearchAction();
    }

    @Override
    public void onProjectFilter(FilterProjectBean projBean1, FilterProjectBean projBean2) {
        curSearchText = null;
        isRefresh = true;
        curPager = defaultPager;
        mRefreshListV.setMode(PullToRefreshBase.Mode.BOTH);
        projectTv.setText(String.valueOf("全部".equals(projBean2.getName()) ? projBean1.getName() : projBean2.getName()));
        mSearchBar.setSearchText("");
        // Only the project id changes. The city chosen earlier stays in the request.
        curProjId = projBean2.getFid();
        findDoctorBySearchAction();
    }

    @Override
    public void onFilterDismiss(int type) {
        showSeletedRegionStateView(false);
        showSeletedProjectStateView(false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page 1 with the current filters, and the reply replaces the
        // list.
        curPager = defaultPager;
        isRefresh = true;
        mRefreshListV.setMode(PullToRefreshBase.Mode.BOTH);
        findDoctorBySearchAction();
    }

    /**
     * 加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page moves forward before the request is sent. The two failure callbacks step it
        // back so the next pull-up asks for the same page again.
        curPager++;
        isRefresh = false;
        findDoctorBySearchAction();
    }

    @Override
    public void onRequestStart(int requestCode) {
        showTitleProgressBar(R.string.find_doctor);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccResult(int requestCode, Object result) {
        try {
            switch (requestCode) {
            case 0:
                // The reply carries "ret" and "errorcode". ret 1 with errorcode 200 holds data,
                // ret 2 with 200 means no results for this page, and ret 2 with 208 shows the
                // empty-text view. Any other pair changes nothing.
                JSONObject jObject = new JSONObject(String.valueOf(result));
                int status = jObject.getInt("ret");
                int errorcode = jObject.getInt("errorcode");
                if (status == 1 && errorcode == 200) {
                    String data = jObject.getString("data");
                    List<FindDoctorBean> list = (List<FindDoctorBean>) GsonJsonParse.getSingleton().getObjectFromJsonStr(data, new TypeToken<List<FindDoctorBean>>() {
                    }.getType());
                    // A ret 1 reply with an empty or unparsable list leaves the current list as it
                    // is.
                    if (list != null && list.size() > 0) {
                        refreshFindDoctorData(list);
                    }
                } else if (status == 2 && errorcode == 200) {
                    // On load-more, "no results" means the end of the list: pull-up is switched
                    // off and a toast is shown. On a refresh, passing an empty list clears the old
                    // rows instead.
                    if (!isRefresh) {
                        mRefreshListV.onRefreshComplete();
                        mRefreshListV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        showToast("未有更多医生!");
                    } else {
                        refreshFindDoctorData(new ArrayList<FindDoctorBean>());
                    }
                } else if (status == 2 && errorcode == 208) {
                    // The list is hidden and the empty text shown. refreshFindDoctorData reverses
                    // this on the next reply that fills the list.
                    mDataNullTv.setVisibility(View.VISIBLE);
                    mRefreshListV.setVisibility(View.GONE);
                }
                break;
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onRequestFailureResult(int requestCode, int responseCode, String respMsg) {
        // Only a load-more failure rolls the page back. For example, if page 3 fails, curPager
        // returns to 2, and the next pull-up asks for 3 again. A refresh is already at page 1.
        if (requestCode == 0 && !isRefresh) {
            curPager--;
        }
        showToast(String.valueOf(respMsg));
    }

    @Override
    public void onRequestErrResult(int requestCode, int userCode, String userMsg) {
        if (requestCode == 0 && !isRefresh) {
            curPager--;
        }
        showToast(String.valueOf(userMsg));
    }

    @Override
    public void onRequestFinish(int requestCode) {
        // This runs whatever the outcome, so the pull indicator and title progress never stay
        // spinning.
        mRefreshListV.onRefreshComplete();
        hideTitleProgressBar();
    }

    /**
     * 地区选择与未选择的状态
     * 
     * @param isSeleted
     */
    private void showSeletedRegionStateView(boolean isSeleted) {
        if (isSeleted) {
            regionRlayout.setBackgroundColor(selectedColor);
            regionTv.setTextColor(Color.WHITE);
            // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to
            // its minimum size first; otherwise the arrow would not show at its proper size.
            selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
            regionTv.setCompoundDrawables(null, null, selectedDrawable, null);
        } else {
            regionRlayout.setBackgroundColor(unselectedColor);
            regionTv.setTextColor(getResources().getColor(R.color.guanzhu_in));
            unSelectedDrawable.setBounds(0, 0, unSelectedDrawable.getMinimumWidth(), unSelectedDrawable.getMinimumHeight());
            regionTv.setCompoundDrawables(null, null, unSelectedDrawable, null);
        }
    }

    /**
     * 项目选择与未选择的状态
     * 
     * @param isSeleted
     */
    private void showSeletedProjectStateView(boolean isSeleted) {
        if (isSeleted) {
            projectRlayout.setBackgroundColor(selectedColor);
            projectTv.setTextColor(Color.WHITE);
            selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
            projectTv.setCompoundDrawables(null, null, selectedDrawable, null);
        } else {
            projectRlayout.setBackgroundColor(unselectedColor);
            projectTv.setTextColor(getResources().getColor(R.color.guanzhu_in));
            unSelectedDrawable.setBounds(0, 0, unSelectedDrawable.getMinimumWidth(), unSelectedDrawable.getMinimumHeight());
            projectTv.setCompoundDrawables(null, null, unSelectedDrawable, null);
        }
    }

    private void refreshFindDoctorData(List<FindDoctorBean> list) {
        // isRefresh was set by whichever action sent the request. true replaces the list with page
        // 1, and false appends a following page.
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Any reply that fills the list undoes the empty view shown after a 208 reply.
        mDataNullTv.setVisibility(View.GONE);
        mRefreshListV.setVisibility(View.VISIBLE);
    }

    /**
     * 按关键词或筛选查找医生
     * 
     */
    private void findDoctorBySearchAction() {
        // Request code 0 is the only code the callbacks handle. A null keyword is sent when a
        // filter, rather than a search, made the request.
        invokeAsyncRequest(0, mXunmeiI.searchDoctor(curCid, curProjId, curSearchText, curPager));
    }
}
