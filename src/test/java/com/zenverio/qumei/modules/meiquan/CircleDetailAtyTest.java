/*
 * Robolectric test of CircleDetailAty for circle 2, opened through BeautyCircleJumpToManage from a
 * bare host. It waits for the single post, checks the header, and calls onPullUpToRefresh directly
 * to reach the end of the pages. It then joins from the header and checks the result code. Finally
 * it checks the extras of the post-detail and new-post screens.
 */
package com.zenverio.qumei.modules.meiquan;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.ativity.CircleDetailAty;
import com.zenverio.qumei.modules.meiquan.ativity.PostAty;
import com.zenverio.qumei.modules.meiquan.ativity.PostDetailsAty;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A circle: its header and posts, paged; joining from the header; the post button. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailAtyTest {

	@Test
	public void headerPostsPagingJoinAndPostButton() throws Exception {
		login("13800138000", "123456");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The circle id 2 passed here is the same id that reappears as quanziId on the post
		// screen.
		BeautyCircleJumpToManage.getInstance().JumpToCircleDetailAty(host, R.string.meiquan, 2, 18);
		CircleDetailAty circle = follow(host, CircleDetailAty.class);
		PullToRefreshListView refresh = (PullToRefreshListView) circle.findViewById(R.id.aty_circle_detail_rlistv);
		ListView posts = refresh.getRefreshableView();
		waitTicking(() -> rowTexts(posts).size() == 1);
		assertEquals("隆鼻圈", text(circle, R.id.item_mq_project_tv2_project));
		assertEquals("隆鼻经验分享", text(circle, R.id.item_mq_project_tv5_info));
		assertTrue(rowTexts(posts).get(0).contains("用的自体软骨，一个月了，效果自然。"));

		// Calling the pull-up handler directly loads the next page; with one post there is none.
		circle.onPullUpToRefresh(refresh);
		waitToast("没有更多帖子");
		// With no more pages, the list's mode falls back to PULL_FROM_START, so pulling up no
		// longer loads.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refresh.getMode());

		tap(circle, R.id.item_mq_project_tv6_addbtn);
		tapInDialog("加入");
		waitToast("加入成功");
		// The join button is hidden once the join succeeds, and the screen sets RESULT_OK.
		waitTicking(() -> circle.findViewById(R.id.item_mq_project_tv6_addbtn).getVisibility() == View.GONE);
		assertEquals(Activity.RESULT_OK, shadowOf(circle).getResultCode());

		tapRow(posts, 0);
		assertEquals(3, started(circle, PostDetailsAty.class)
				.getIntExtra(BeautyCircleJumpToManage.BeautyCircleExtraName.postId.name(), 0));
		tap(circle, circle.getAppTitleBar().getRigthImagBtnId());
		Intent post = started(circle, PostAty.class);
		assertEquals("隆鼻圈", post.getStringExtra("quanzi"));
		// The circle id is passed as the string "2" under quanziId, next to its name under quanzi.
		assertEquals("2", post.getStringExtra("quanziId"));
	}
}
