/*
 * Robolectric test of AllCircleFmAty opened through BeautyCircleJumpToManage from a bare host
 * activity. It waits for the 项目 list's four circles, switches to the 地区 tab and joins the second
 * region circle through its 加入 button and a confirm dialog. It then checks that the row loses its
 * 加入, that the screen's result is RESULT_OK, and that tapping the row opens CircleDetailAty with
 * the circle's id.
 */
package com.zenverio.qumei.modules.meiquan;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.ativity.AllCircleFmAty;
import com.zenverio.qumei.modules.meiquan.ativity.CircleDetailAty;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** All circles: the 项目 and 地区 tabs, joining from a row, a row opening its circle. */
@RunWith(RobolectricTestRunner.class)
public class AllCircleFmAtyTest {

	/**
	 * names keeps the first text of each row, which is the circle name.
	 */
	private static List<String> names(ListView list) {
		return rowTexts(list).stream().map(r -> r.get(0)).collect(Collectors.toList());
	}

	@Test
	public void projectAndRegionCirclesJoinFromARowAndOpenOne() throws Exception {
		login("13900139000", "654321");
		// A plain Activity is enough to call the jump helper; follow then takes the AllCircleFmAty
		// it started.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		BeautyCircleJumpToManage.getInstance().JumpToAllCircleAty(host, R.string.meiquan, 18);
		AllCircleFmAty all = follow(host, AllCircleFmAty.class);
		ListView project = ((PullToRefreshListView) all.findViewById(R.id.fm_circle_project_refresh_listv)).getRefreshableView();
		waitTicking(() -> rowTexts(project).size() == 4);
		assertEquals(List.of("双眼皮圈", "隆鼻圈", "皮肤管理圈", "瘦脸圈"), names(project));
		// For this account, the first project row shows no 加入.
		assertFalse(rowTexts(project).get(0).contains("加入"));

		tap(all, R.id.widget_radio_group_menu_right_rbtn);
		ListView region = ((PullToRefreshListView) all.findViewById(R.id.fm_circle_region_rlistv)).getRefreshableView();
		waitTicking(() -> rowTexts(region).size() == 3);
		assertEquals(List.of("广州美友圈", "深圳美友圈", "北京美友圈"), names(region));
		// Adapter positions count the list's header views, so data row 1 (深圳美友圈) is at 1 plus that
		// count.
		tapText(region.getAdapter().getView(1 + region.getHeaderViewsCount(), null, region), "加入");
		tapInDialog("加入");
		waitToast("加入成功");
		waitTicking(() -> !rowTexts(region).get(1).contains("加入"));
		// After a join, the screen sets RESULT_OK for whichever screen opened it.
		assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());

		tapRow(region, 1);
		// The second region circle is expected to carry circleId 6.
		assertEquals(6, started(all, CircleDetailAty.class)
				.getIntExtra(BeautyCircleJumpToManage.BeautyCircleExtraName.circleId.name(), 0));
	}
}
