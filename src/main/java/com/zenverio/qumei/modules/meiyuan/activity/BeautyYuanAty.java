/*
 * Shows a pull-to-refresh list of hospitals that the user narrows by region, by project or by
 * typed search text. Every query goes through getSearchAction as request 0, built from the current
 * city code, project id, search text and page fields. The filter popup, the search bar and the two
 * pull gestures only change those fields and then call it. The response handler uses isRefresh to
 * decide whether rows replace or extend mList. It also switches between the found view and the
 * recommended-hospitals view, which has a location bar and a hint.
 */
package com.zenverio.qumei.modules.meiyuan.activity;

import afm.activity.AfmHttpRequestActivity;
import afm.json_or_xml.GsonJsonParse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import afm.util.AfmUtils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.FilterAreaBean;
import com.zenverio.qumei.beans.FilterProjectBean;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.meiyuan.adapter.HotHospitalAdapter;
import com.zenverio.qumei.modules.meiyuan.bean.HotHospitalBean;
import com.zenverio.qumei.modules.meiyuan.inf.BeautyYuanI;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.widget.AreaAndProjectFilter;
import com.zenverio.qumei.widget.AreaAndProjectFilter.OnAreaAndProjectFilterListener;
import com.zenverio.qumei.widget.SearchBar;
import com.zenverio.qumei.widget.SearchBar.SearchBarListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美院页：按地区、项目筛选或搜索医院
 *
 */
public class BeautyYuanAty extends AfmHttpRequestActivity implements
		OnItemClickListener, SearchBarListener,
		OnRefreshListener2<ListView>, OnAreaAndProjectFilterListener {

	private HotHospitalAdapter mAdapter;
	/**医院数据接口**/
	private BeautyYuanI mYuanAtyI;
	private SearchBar mSearchBar;
	private AreaAndProjectFilter mFilter;
	private RelativeLayout regionRlayout, projectRlayout;
	private TextView regionTv, projectTv;
	/**
	 * Arrow icons shown to the right of the region and project labels; one selected drawable is
	 * shared by both tabs, so its bounds are set again each time it is attached.
	 */
	private Drawable selectedDrawable, unSelectedDrawable;
	private int selectedColor = Color.parseColor("#fb7865"),
			unselectedColor = Color.parseColor("#FFFFFF");
	private RelativeLayout mLocationRlayout;
	private TextView mHotHospitalHintTv;
	private PullToRefreshListView mRefreshListV;
	/**
	 * Backing list shared with mAdapter: rows are cleared and appended in place, so the adapter
	 * keeps reading the same list object.
	 */
	private List<HotHospitalBean> mList;

	/**
	 * Query parameters read by getSearchAction. curCityCode is the user's located city, and
	 * curFilterCityCode goes back to it on the first load and on each new text search; a text
	 * search also sets curFilterProjectId back to 0.
	 */
	private String curSearchContent, curCityName;
	private int curCityCode, curFilterCityCode, curFilterProjectId,
			defaultPager = 1, curPager = defaultPager;
	/**
	 * True when the next response should replace the list (page 1), false when it should be
	 * appended (pull-up). It also picks which toast shows when no rows come back and whether a
	 * failed request rolls back curPager.
	 */
	private boolean isRefresh = true;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_beauty_yuan_layout;
	}

	@Override
	public void findViews() {
		// Must run before initObject, which writes to regionTv and mLocationRlayout.
		setTitle(R.string.beauty_yuan);
		mSearchBar = (SearchBar) findViewById(R.id.aty_beauty_yuan_searchbar);
		regionRlayout = (RelativeLayout) findViewById(R.id.aty_beauty_yuan_region_rlayout);
		projectRlayout = (RelativeLayout) findViewById(R.id.aty_beauty_yuan_project_rlayout);
		regionTv = (TextView) findViewById(R.id.aty_beauty_yuan_region_tv);
		projectTv = (TextView) findViewById(R.id.aty_beauty_yuan_project_tv);
		selectedDrawable = getResources().getDrawable(
				R.drawable.arrows_select_bottom);
		unSelectedDrawable = getResources().getDrawable(
				R.drawable.arrows_normal_bottom);
		mLocationRlayout = (RelativeLayout) findViewById(R.id.aty_beauty_yuan_location_rlayout);
		mHotHospitalHintTv = (TextView) findViewById(R.id.aty_beauty_yuan_recommend_hint_tv);
		mRefreshListV = (PullToRefreshListView) findViewById(R.id.aty_beauty_yuan_recommend_rlistv);
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<>();
		mAdapter = new HotHospitalAdapter(BeautyYuanAty.this, mList);
		mLocationRlayout.setVisibility(View.VISIBLE);
		mFilter = new AreaAndProjectFilter(BeautyYuanAty.this, this);
		mYuanAtyI = QuMeiDao.getInstance().getBeautyYuanImpl();
		// Starts from the user's saved location city; its name replaces the region label only when
		// non-empty, otherwise the layout's default text stays.
		curCityCode = MeilisheSP.getUserLocationCityCode();
		curCityName = MeilisheSP.getUserLocationCity().toString();
		if (curCityName != null && !"".equals(curCityName)) {
			regionTv.setText(curCityName);
		}
	}

	@Override
	public void loadData(int dataType) {
		// The first load searches the user's own city with no search text, project id at its
		// default of 0, and page 1.
		curFilterCityCode = curCityCode;
		getSearchAction();
	}

	@Override
	public void setViewAdapter() {
		mRefreshListV.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		setOnClickListener(regionRlayout);
		setOnClickListener(projectRlayout);
		setOnClickListener(R.id.aty_beauty_yuan_location_tv);
		mRefreshListV.setOnItemClickListener(this);
		mRefreshListV.setOnRefreshListener(this);
		mSearchBar.setSearchBarListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		// Opening a filter popup highlights its tab; onFilterDismiss later returns both tabs to
		// the plain look.
		if (v.getId() == regionRlayout.getId()) {
			showSeletedRegionStateView(true);
			mFilter.showAreaFilter(v);
		} else if (v.getId() == projectRlayout.getId()) {
			showSeletedProjectStateView(true);
			mFilter.showProjectFilter(v);
		} else if (v.getId() == R.id.aty_beauty_yuan_location_tv) {
			showFindHospitalView();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is shifted down by one before indexing mList, so position 1 opens
		// mList.get(0); the title id and the trailing 1 are passed on to the detail page jump.
		BeautyYuanJumpToManage.getInstance().jumpToHospitalDetailsActivity(
				this, R.string.beauty_yuan, mList.get(position - 1).getHosp_id(), 1);
	}

	@Override
	public void hideSearchBarKeyboard(EditText v) {
		AfmUtils.hideKeyboard(v);
	}

	@Override
	public void onSearchBarInputText(EditText v, String query) {
		// A new text search drops both filters, goes back to the located city and page 1, and
		// resets both tab labels. showUnfindHospitalView runs right after the request is sent, so
		// pulling stays disabled until a 200 response sets the mode back to BOTH through
		// showFindHospitalView.
		curSearchContent = query;
		curFilterCityCode = curCityCode;
		curFilterProjectId = 0;
		curPager = defaultPager;
		isRefresh = true;
		mRefreshListV.setMode(Mode.BOTH);
		regionTv.setText("地区");
		projectTv.setText("项目");
		getSearchAction();
		showUnfindHospitalView();
	}

	@Override
	public void isSearchBarInputText(boolean boo) {
	}

	@Override
	public void onAreaFilter(FilterAreaBean Level1Area,
			FilterAreaBean Level2Area) {
		// Choosing a region clears the search text but keeps any project filter, so the two
		// filters combine. When the second-level pick is the all entry, the label shows the
		// first-level name instead.
		curSearchContent = null;
		curFilterCityCode = Level2Area.getLinkageid();
		curPager = defaultPager;
		isRefresh = true;
		regionTv.setText(String
				.valueOf("全部".equals(Level2Area.getName()) ? Level1Area
						.getName() : Level2Area.getName()));
		mSearchBar.setSearchText("");
		mRefreshListV.setMode(Mode.BOTH);
		getSearchAction();
	}

	@Override
	public void onProjectFilter(FilterProjectBean Level1Project,
			FilterProjectBean Level2Project) {
		// Mirrors onAreaFilter for projects: the region filter is kept, the search text is
		// cleared, and the label falls back to the first-level name for the all entry.
		curSearchContent = null;
		curFilterProjectId = Level2Project.getFid();
		curPager = defaultPager;
		isRefresh = true;
		projectTv.setText(String
				.valueOf("全部".equals(Level2Project.getName()) ? Level1Project
						.getName() : Level2Project.getName()));
		mSearchBar.setSearchText("");
		mRefreshListV.setMode(Mode.BOTH);
		getSearchAction();
	}

	@Override
	public void onFilterDismiss(int Level) {
		showSeletedRegionStateView(false);
		showSeletedProjectStateView(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Back to page 1 with replace; setting BOTH re-enables pull-up after an earlier empty page
		// had limited the mode to PULL_FROM_START.
		curPager = defaultPager;
		isRefresh = true;
		getSearchAction();
		mRefreshListV.setMode(Mode.BOTH);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the next page and appends it; if the request errors, onRequestErrResult takes
		// the page number back.
		curPager++;
		isRefresh = false;
		getSearchAction();
	}

	@Override
	public void onRequestStart(int requestCode) {
		showTitleProgressBar(R.string.beauty_yuan);
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		try {
			if (requestCode == 0) {
				JSONObject jObject = new JSONObject(String.valueOf(result));
				// getInt throws JSONException when ret or errorcode is missing; the empty catch
				// below then drops the whole response without any change to the list.
				int status = jObject.getInt("ret");
				int errorcode = jObject.getInt("errorcode");
				if (status == 1) {
					// 200: 找到医院；208: 未找到，返回推荐医院
					if (errorcode == 200 || errorcode == 208) {
						String data = jObject.getString("data");
						List<HotHospitalBean> list = (List<HotHospitalBean>) GsonJsonParse.getSingleton()
								.getObjectFromJsonStr(data, new TypeToken<List<HotHospitalBean>>() {}.getType());
						// An empty or unparsable data list leaves mList as it is.
						if (list != null && list.size() > 0) {
							dealWithHotHospitalData(list);
						}
					}
					if (errorcode == 200) {
						showFindHospitalView();
					} else if (errorcode == 208) {
						showUnfindHospitalView();
					}
				} else if (status == 2) {
					// With ret 2, errorcode 200 means no rows. On a first page the list is
					// emptied, because isRefresh makes dealWithHotHospitalData clear it. On a
					// load-more, pull-up is turned off by the PULL_FROM_START mode until a
					// pull-down or a new query sets BOTH again.
					if (errorcode == 200) {
						if (isRefresh) {
							showToast("没有该地区的数据！");
							dealWithHotHospitalData(new ArrayList<HotHospitalBean>());
							showFindHospitalView();
						} else {
							showToast("没有更多数据！");
							mRefreshListV.onRefreshComplete();
							mRefreshListV.setMode(Mode.PULL_FROM_START);
						}
					}
				}
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode,
			String errMsg) {
		// A failed load-more undoes the increment so the next pull-up retries that page: if page 3
		// fails, curPager returns to 2, and the next pull-up asks for 3 again.
		if (requestCode == 0 && !isRefresh) {
			curPager--;
		}
	}

	@Override
	public void onRequestFinish(int requestCode) {
		// Runs after success or error alike, ending the pull animation and the title spinner.
		mRefreshListV.onRefreshComplete();
		hideTitleProgressBar();
	}

	private void showSeletedRegionStateView(boolean boo) {
		if (boo) {
			regionRlayout.setBackgroundColor(selectedColor);
			regionTv.setTextColor(Color.WHITE);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; with empty bounds the arrow would not appear.
			selectedDrawable.setBounds(0, 0,
					selectedDrawable.getMinimumWidth(),
					selectedDrawable.getMinimumHeight());
			regionTv.setCompoundDrawables(null, null, selectedDrawable, null);
		} else {
			regionRlayout.setBackgroundColor(unselectedColor);
			regionTv.setTextColor(getResources().getColor(R.color.guanzhu_in));
			unSelectedDrawable.setBounds(0, 0,
					unSelectedDrawable.getMinimumWidth(),
					unSelectedDrawable.getMinimumHeight());
			regionTv.setCompoundDrawables(null, null, unSelectedDrawable, null);
		}
	}

	private void showSeletedProjectStateView(boolean boo) {
		if (boo) {
			projectRlayout.setBackgroundColor(selectedColor);
			projectTv.setTextColor(Color.WHITE);
			selectedDrawable.setBounds(0, 0,
					selectedDrawable.getMinimumWidth(),
					selectedDrawable.getMinimumHeight());
			projectTv.setCompoundDrawables(null, null, selectedDrawable, null);
		} else {
			projectRlayout.setBackgroundColor(unselectedColor);
			projectTv.setTextColor(getResources().getColor(R.color.guanzhu_in));
			unSelectedDrawable.setBounds(0, 0,
					unSelectedDrawable.getMinimumWidth(),
					unSelectedDrawable.getMinimumHeight());
			projectTv.setCompoundDrawables(null, null, unSelectedDrawable, null);
		}
	}

	/**
	 * Used once matching hospitals are found: hides the location bar and the recommendation hint
	 * and allows both pull directions.
	 */
	private void showFindHospitalView() {
		mLocationRlayout.setVisibility(View.GONE);
		mHotHospitalHintTv.setVisibility(View.GONE);
		mRefreshListV.setMode(Mode.BOTH);
	}

	/**
	 * Shows the location bar and recommendation hint and ends any running pull. It disables both
	 * pull directions, so the recommended list cannot be reloaded or extended until a found
	 * response.
	 */
	private void showUnfindHospitalView() {
		mLocationRlayout.setVisibility(View.VISIBLE);
		mHotHospitalHintTv.setVisibility(View.VISIBLE);
		mRefreshListV.onRefreshComplete();
		mRefreshListV.setMode(Mode.DISABLED);
	}

	private void getSearchAction() {
		// Request code 0 routes the response to the branch in onRequestSuccResult; the four fields
		// are read at call time, so callers set them first.
		invokeAsyncRequest(0, mYuanAtyI.searchHospital(curFilterCityCode,
				curFilterProjectId, curSearchContent, curPager));
	}

	private void dealWithHotHospitalData(List<HotHospitalBean> list) {
		// Replaces the rows for a first page and appends them for later pages, then notifies the
		// adapter that reads the same mList.
		if (isRefresh) {
			mList.clear();
		}
		mList.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

}
