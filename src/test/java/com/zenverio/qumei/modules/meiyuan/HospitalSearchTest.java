/*
 * Tests the hospital search screen and the good-hospital list under Robolectric, with the server
 * set up before each test. The search test stores a located city first. It then checks the
 * listing, its paging end, a project filter from the two-level filter lists, a text search, a
 * search with no match, opening a row, and a region with no data. The good-hospital test filters
 * by a region from the title bar's popup menu, pages, and opens a row as a good-type hospital.
 */
package com.zenverio.qumei.modules.meiyuan;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiyuan.activity.BeautyYuanAty;
import com.zenverio.qumei.modules.meiyuan.activity.GoodHospitalAty;
import com.zenverio.qumei.modules.meiyuan.activity.HospitalDetailsAty;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage.BeautyYuanJExtraName;
import com.zenverio.qumei.utils.MeilisheSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hospital search and good hospitals (美院), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HospitalSearchTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
	}

	@Test
	public void hospitalSearchForTheLocatedCityFiltersSearchesPagesAndOpensTheHospital() throws Exception {
		// The city name and code must be saved before the screen opens, since the region label is
		// expected to show that city.
		MeilisheSP.saveUserLocationCity("广州");
		MeilisheSP.saveUserLocationCityCode(326);
		BeautyYuanAty search = open(BeautyYuanAty.class, new Intent());
		AdapterView<?> hospitals = list(search, R.id.aty_beauty_yuan_recommend_rlistv);
		waitFor(() -> count(hospitals) == 2);
		assertEquals("广州", text(search, R.id.aty_beauty_yuan_region_tv));
		assertEquals("广州丽颜整形医院", text(row(hospitals, 0), R.id.item_hot_hospital_hospital_name_tv));
		// The cooperation image is shown on the first hospital and gone on the second.
		assertEquals(View.VISIBLE, row(hospitals, 0).findViewById(R.id.item_hot_hospital_coop_imgv).getVisibility());
		assertEquals(View.GONE, row(hospitals, 1).findViewById(R.id.item_hot_hospital_coop_imgv).getVisibility());
		((PullToRefreshBase.OnRefreshListener2<?>) search).onPullUpToRefresh(null);
		// The first page already holds every result, so pulling up only toasts.
		waitFor(() -> "没有更多数据！".equals(toast()));

		tap(search, R.id.aty_beauty_yuan_project_rlayout);
		// Level-i row 3 then level-ii row 0 selects the 皮肤美容 project, narrowing the list to one
		// hospital.
		tapRow(filterList(R.id.widget_filter_control_level_i_listv), 3);
		tapRow(filterList(R.id.widget_filter_control_level_ii_listv), 0);
		waitFor(() -> count(hospitals) == 1);
		assertEquals("皮肤美容", text(search, R.id.aty_beauty_yuan_project_tv));
		assertEquals("广州悦容医学美容门诊", text(row(hospitals, 0), R.id.item_hot_hospital_hospital_name_tv));

		// A text search resets the project label to 项目. The leading space in the query is kept
		// exactly as typed.
		type(search, R.id.widget_search_bar_query_edit, " 丽颜");
		tap(search, R.id.widget_search_bar_query_tv);
		waitFor(() -> !busy(search) && "广州丽颜整形医院".equals(text(row(hospitals, 0), R.id.item_hot_hospital_hospital_name_tv)));
		assertEquals("项目", text(search, R.id.aty_beauty_yuan_project_tv));
		// The hint row stays hidden when the search finds hospitals.
		assertFalse(search.findViewById(R.id.aty_beauty_yuan_recommend_hint_tv).isShown());

		type(search, R.id.widget_search_bar_query_edit, "没有这家医院");
		tap(search, R.id.widget_search_bar_query_tv);
		waitFor(() -> !busy(search));
		// With no match the hint is shown while one row stays listed. That row opens hospital 1
		// with type 1.
		assertTrue(search.findViewById(R.id.aty_beauty_yuan_recommend_hint_tv).isShown());
		assertEquals(1, count(hospitals));
		tapRow(hospitals, 0);
		Intent opened = started(search, HospitalDetailsAty.class);
		assertEquals(1, opened.getIntExtra(BeautyYuanJExtraName.HOSPICTAL_ID.name(), 0));
		assertEquals(1, opened.getIntExtra(BeautyYuanJExtraName.HOSPICTAL_TYPE.name(), 0));

		tap(search, R.id.aty_beauty_yuan_region_rlayout);
		// Level-i row 3 and level-ii row 1 in the region filter pick a region with no data, which
		// empties the list.
		tapRow(filterList(R.id.widget_filter_control_level_i_listv), 3);
		tapRow(filterList(R.id.widget_filter_control_level_ii_listv), 1);
		waitFor(() -> "没有该地区的数据！".equals(toast()));
		assertEquals(0, count(hospitals));
	}

	@Test
	public void goodHospitalsByRegionPageAndOpenAsGood() throws Exception {
		GoodHospitalAty good = open(GoodHospitalAty.class, new Intent());
		AdapterView<?> hospitals = list(good, R.id.aty_good_hospital_rlistv);
		waitFor(() -> count(hospitals) == 3);
		View first = row(hospitals, 0);
		assertEquals("1998", text(first, R.id.item_good_hospital_crateyear_tv));
		assertEquals("微创双眼皮技术", text(first, R.id.item_good_hospital_tv_technologys));
		tap(good, good.getAppTitleBar().getRigthBtnId());
		// Popup row 2 picks a region that has exactly one good hospital.
		tapRow(popupList(R.id.popMenuLV), 2);
		waitFor(() -> count(hospitals) == 1);
		assertEquals("深圳美格医疗美容医院", text(row(hospitals, 0), R.id.item_good_hospital_name_tv));
		((PullToRefreshBase.OnRefreshListener2<?>) good).onPullUpToRefresh(null);
		waitFor(() -> "没有更多数据！".equals(toast()));
		tapRow(hospitals, 0);
		Intent opened = started(good, HospitalDetailsAty.class);
		assertEquals(2, opened.getIntExtra(BeautyYuanJExtraName.HOSPICTAL_ID.name(), 0));
		// The opened details screen must receive the good type.
		assertEquals(HospitalDetailsAty.HospitalType.GOOD_TYPE,
				opened.getIntExtra(BeautyYuanJExtraName.HOSPICTAL_TYPE.name(), 0));
	}
}
