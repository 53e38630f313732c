/*
 * Robolectric tests that open the main tab and the doctor-finding screens, wait for their lists to
 * load, then tap tiles, banner pages, filter menus, the search bar and rows. They check the loaded
 * names and which activity each tap starts, including its doc_id extra. The static helpers
 * imported from ScreenSupport do all the driving and waiting. Each test begins with a fresh setUp.
 */
package com.zenverio.qumei.modules.xunmei;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.modules.meiyuan.activity.BeautyYuanAty;
import com.zenverio.qumei.modules.meiyuan.activity.GoodHospitalAty;
import com.zenverio.qumei.modules.xunmei.activity.DoctorInfoAty;
import com.zenverio.qumei.modules.xunmei.activity.FindDoctor;
import com.zenverio.qumei.modules.xunmei.activity.FindDoctorByProject;
import com.zenverio.qumei.modules.xunmei.activity.MingDoctorAty;
import com.zenverio.qumei.modules.xunmei.activity.MingDoctorInfoFmAty;
import com.zenverio.qumei.modules.xunmei.activity.QuickquestionAty;
import com.zenverio.qumei.widget.FilterControlWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The find-beauty (寻美) tab and finding a doctor, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class XunmeiTabTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test; the counts and names asserted below depend on the data this
		// server call provides.
		AppTestSupport.server();
	}

	@Test
	public void xunmeiTabShowsRecommendedDoctorsAndOpensItsScreens() throws Exception {
		MainAty main = open(MainAty.class, new Intent());
		AdapterView<?> doctors = list(main, R.id.xm_list);
		// Rows arrive asynchronously, so nothing is read until the adapter holds 4 items; reading
		// earlier would find an empty list.
		waitFor(() -> count(doctors) == 4);
		assertEquals("张明华", text(row(doctors, 0), R.id.item_xm_gooddoctor_title1));
		assertEquals("广州丽颜整形医院", text(row(doctors, 0), R.id.item_xm_gooddoctor_hospname5));

		// Paired by index with screens: tiles[i] must start screens[i], so reordering one array
		// alone fails the started check.
		int[] tiles = { R.id.xm_rl1, R.id.xm_rl2, R.id.xm_rl3, R.id.xm_rl4, R.id.xm_rl5 };
		Class<?>[] screens = { QuickquestionAty.class, FindDoctor.class, GoodHospitalAty.class, MingDoctorAty.class,
				BeautyYuanAty.class };
		for (int i = 0; i < tiles.length; i++) {
			tap(main, tiles[i]);
			started(main, screens[i]);
		}

		// Banner pages 0 to 2 must start the three activities in slides, in that order.
		ViewPager banner = (ViewPager) main.findViewById(R.id.widget_advertising_vpager);
		Class<?>[] slides = { QuickquestionAty.class, FindDoctorByProject.class, MingDoctorAty.class };
		for (int i = 0; i < slides.length; i++) {
			banner.setCurrentItem(i, false);
			later();
			// A ViewPager keeps neighbouring pages as children too, so only the child whose left
			// edge equals the scroll offset, the page now shown, is clicked.
			for (int c = 0; c < banner.getChildCount(); c++) {
				View page = banner.getChildAt(c);
				if (page.getLeft() == banner.getScrollX()) {
					page.performClick();
				}
			}
			started(main, slides[i]);
		}

		tapRow(doctors, 0);
		// Row 0 is the doctor named above and must carry doc_id 1; a missing extra would read as
		// the default 0.
		assertEquals(1L, started(main, MingDoctorInfoFmAty.class).getLongExtra("doc_id", 0));
	}

	@Test
	public void findDoctorByProjectAreaAndKeywordPagesAndOpensTheDoctor() throws Exception {
		FindDoctor projects = open(FindDoctor.class, new Intent());
		AdapterView<?> grid = list(projects, R.id.aty_xm_find_doctor_by_project_rgridv);
		waitFor(() -> count(grid) == 4);
		assertEquals("鼻部整形", text(row(grid, 1), R.id.item_doctor_project_name_tv));
		// Row 1 is the nose project checked just above, so the next screen opens filtered by it.
		tapRow(grid, 1);
		FindDoctorByProject found = follow(projects, FindDoctorByProject.class);
		AdapterView<?> doctors = list(found, R.id.aty_beauty_yuan_recommend_rlistv);
		waitFor(() -> count(doctors) == 2);
		assertEquals("鼻部整形", text(found, R.id.aty_beauty_yuan_project_tv));
		assertEquals("刘芳", text(row(doctors, 0), R.id.item_find_doctor_name_tv));

		// the area drop-down keeps the project: 广东 / 深圳 has no nose doctor
		tap(found, R.id.aty_beauty_yuan_region_rlayout);
		// Choosing a level-I row and then a level-II row runs a new query; success is shown only
		// by the no-data view becoming visible, then the label shows the chosen city.
		tapRow(filterList(R.id.widget_filter_control_level_i_listv), 1);
		tapRow(filterList(R.id.widget_filter_control_level_ii_listv), 2);
		waitFor(() -> found.findViewById(R.id.aty_xm_finddoctor_nodata_tv).getVisibility() == View.VISIBLE);
		assertEquals("深圳", text(found, R.id.aty_beauty_yuan_region_tv));

		// a typed keyword (with a space) searches nationwide and clears both filters
		type(found, R.id.widget_search_bar_query_edit, "主任医师 ");
		tap(found, R.id.widget_search_bar_query_tv);
		// Both conditions are needed, because the list stays hidden while the no-data view from
		// the area search is showing.
		waitFor(() -> found.findViewById(R.id.aty_beauty_yuan_recommend_rlistv).getVisibility() == View.VISIBLE
				&& count(doctors) == 3);
		// After a keyword search the region label returns to its default text 地区.
		assertEquals("地区", text(found, R.id.aty_beauty_yuan_region_tv));
		assertEquals("陈志强", text(row(doctors, 2), R.id.item_find_doctor_name_tv));

		((PullToRefreshBase.OnRefreshListener2<?>) found).onPullUpToRefresh(null);
		// The pull-up handler was called directly. With all 3 doctors already loaded, the only
		// visible sign is the no-more toast, and the count must stay 3.
		waitFor(() -> "未有更多医生!".equals(toast()));
		assertEquals(3, count(doctors));

		tapRow(doctors, 0);
		assertEquals(1L, started(found, MingDoctorInfoFmAty.class).getLongExtra("doc_id", 0));
	}

	@Test
	public void theFirstAreaAndProjectStaySelectedWhenTapped() throws Exception {
		FindDoctor projects = open(FindDoctor.class, new Intent());
		AdapterView<?> grid = list(projects, R.id.aty_xm_find_doctor_by_project_rgridv);
		waitFor(() -> count(grid) == 4);
		tapRow(grid, 1);
		FindDoctorByProject found = follow(projects, FindDoctorByProject.class);
		// The same check runs for the region drop-down and the project drop-down.
		for (int filter : new int[] { R.id.aty_beauty_yuan_region_rlayout, R.id.aty_beauty_yuan_project_rlayout }) {
			tap(found, filter);
			AdapterView<?> levelI = filterList(R.id.widget_filter_control_level_i_listv);
			tapRow(levelI, 0);
			AdapterView<?> levelII = filterList(R.id.widget_filter_control_level_ii_listv);
			tapRow(levelII, 0);
			// After tapping, the first item at both levels must report itself selected, whichever
			// filter opened the menu.
			assertTrue(((FilterControlWidget.FilterMenuI) levelI.getAdapter().getItem(0)).getIsSeleted());
			assertTrue(((FilterControlWidget.FilterMenuI) levelII.getAdapter().getItem(0)).getIsSeleted());
		}
	}

	@Test
	public void keywordFromTheProjectGridIsShownAsTypedAndFindsTheSameOnASecondSearch() throws Exception {
		FindDoctor projects = open(FindDoctor.class, new Intent());
		type(projects, R.id.widget_search_bar_query_edit, "隆鼻");
		tap(projects, R.id.widget_search_bar_query_tv);
		FindDoctorByProject found = follow(projects, FindDoctorByProject.class);
		AdapterView<?> doctors = list(found, R.id.aty_beauty_yuan_recommend_rlistv);
		waitFor(() -> count(doctors) == 1);
		// The keyword typed on the project grid must appear unchanged in this screen's search box.
		assertEquals("隆鼻", text(found, R.id.widget_search_bar_query_edit));
		tap(found, R.id.widget_search_bar_query_tv);
		// Searching again with the same text must finish and keep the result list visible rather
		// than switching to the no-data view.
		waitFor(() -> !busy(found));
		assertEquals(View.VISIBLE, found.findViewById(R.id.aty_beauty_yuan_recommend_rlistv).getVisibility());
		tapRow(doctors, 0);
		// This doctor opens DoctorInfoAty with doc_id 2, not the MingDoctorInfoFmAty screen used
		// above.
		assertEquals(2L, started(found, DoctorInfoAty.class).getLongExtra("doc_id", 0));
	}
}
