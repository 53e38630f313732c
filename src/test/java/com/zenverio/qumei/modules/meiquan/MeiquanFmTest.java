/*
 * Robolectric tests of the 美圈 tab in MainAty. openTab starts MainAty, selects the tab and waits
 * for the hot-circle list to fill. list and grid read views inside the tab's scroll view.
 * joinHotCircle finds a hot circle by name and confirms 加入. The tests cover joined circles and
 * good posts for a logged-in user, joining while logged out, and leaving a circle in MyCircleAty
 * with its result delivered back to main.
 */
package com.zenverio.qumei.modules.meiquan;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.modules.meiquan.ativity.MyCircleAty;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 美圈 tab of the main screen: joined circles, good posts, hot circles; my circles opened from it. */
@RunWith(RobolectricTestRunner.class)
public class MeiquanFmTest {
	private MainAty main;
	private View tab;

	private void openTab() {
		// MainAty is built directly with Robolectric, so no login screen or other starter is
		// involved.
		main = Robolectric.buildActivity(MainAty.class).setup().get();
		tap(main, R.id.aty_main_tab_meiquan_rbtn);
		tab = main.findViewById(R.id.fm_meiquan_rscrollv);
		// More than one hot-circle item means the server list has arrived.
		waitTicking(() -> list(R.id.item_hot_circle_flistv).getAdapter().getCount() > 1);
	}

	/**
	 * Lookups are scoped to the tab's scroll view, not the whole activity.
	 */
	private AdapterView<?> list(int id) {
		return (AdapterView<?>) tab.findViewById(id);
	}

	/**
	 * Each grid cell becomes one row of texts; the last cell is 更多.
	 */
	private List<List<String>> grid() {
		return rowTexts(list(R.id.widget_attention_circle_fgridv));
	}

	/** Taps 加入 on the hot circle of that name and confirms. */
	private void joinHotCircle(String name) {
		AdapterView<?> hot = list(R.id.item_hot_circle_flistv);
		int row = 0;
		// Scans row by row; a name absent from the list ends in an IndexOutOfBoundsException from
		// get.
		while (!rowTexts(hot).get(row).contains(name)) {
			row++;
		}
		// The hot list's row index is used as the adapter position with no header offset.
		tapText(hot.getAdapter().getView(row, null, hot), "加入");
		tapInDialog("加入");
	}

	@Test
	public void joinedCirclesGoodPostsAndJoiningAHotCircle() throws Exception {
		login("13700137000", "111111");
		openTab();
		waitTicking(() -> grid().size() == 2 && list(R.id.item_view_beauty_circle_post_flistv).getAdapter().getCount() == 3);
		// This account has joined one circle, shown before the trailing 更多 cell.
		assertEquals(List.of(List.of("隆鼻圈"), List.of("更多")), grid());
		// The "更多" cell's icon is named by number in the code.
		assertEquals("mq_circle_more_icon", main.getResources().getResourceEntryName(2130837843));
		assertTrue(rowTexts(list(R.id.item_view_beauty_circle_post_flistv)).get(0).contains("最近泛红，分享一下我的修护步骤。"));

		tap(tab.findViewById(R.id.view_beauty_circle_post_more_tv));
		waitToast("没有更多精选好贴!");
		// Once no more good posts exist, the more button is hidden.
		assertEquals(View.GONE, tab.findViewById(R.id.view_beauty_circle_post_more_tv).getVisibility());

		joinHotCircle("皮肤管理圈");
		waitToast("加入成功");
		// Joining adds a cell, growing the grid from 2 to 3 entries.
		waitTicking(() -> grid().size() == 3);
		assertTrue(grid().contains(List.of("皮肤管理圈")));
	}

	@Test
	public void loggedOutNoJoinedCirclesAndJoiningAsksForLogin() throws Exception {
		AppTestSupport.server();
		openTab();
		// With no user logged in, fm_meiquan_unLogin_llayout is still expected to be GONE.
		assertEquals(View.GONE, tab.findViewById(R.id.fm_meiquan_unLogin_llayout).getVisibility());
		joinHotCircle("双眼皮圈");
		// Joining while logged out must start LoginAty instead of joining.
		started(main, LoginAty.class);
	}

	@Test
	public void leavingACircleInMyCirclesUpdatesTheTab() throws Exception {
		login("13800138000", "123456");
		openTab();
		waitTicking(() -> grid().contains(List.of("广州美友圈")));
		tap(tab.findViewById(R.id.fm_meiquan_more_circle_rlayout));
		Intent opened = started(main, MyCircleAty.class);
		// Robolectric does not launch started activities, so MyCircleAty is built from the
		// captured intent.
		MyCircleAty my = Robolectric.buildActivity(MyCircleAty.class, opened).setup().get();
		ListView mine = ((PullToRefreshListView) my.findViewById(R.id.aty_my_circle_rlistv)).getRefreshableView();
		waitTicking(() -> rowTexts(mine).stream().anyMatch(r -> r.contains("广州美友圈")));
		int row = 0;
		while (!rowTexts(mine).get(row).contains("广州美友圈")) {
			row++;
		}
		// The list has header views, so the adapter position is the data row plus their count.
		tapText(mine.getAdapter().getView(row + mine.getHeaderViewsCount(), null, mine), "退出");
		tapInDialog("确认");
		waitTicking(() -> rowTexts(mine).stream().noneMatch(r -> r.contains("广州美友圈")));
		// Leaving a circle sets RESULT_OK, which the tab uses to reload.
		assertEquals(Activity.RESULT_OK, shadowOf(my).getResultCode());

		// Delivering RESULT_OK for the same intent makes main refresh its joined-circle grid,
		// which must drop the circle.
		shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
		waitTicking(() -> !grid().contains(List.of("广州美友圈")));
	}
}
