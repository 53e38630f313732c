/*
 * Drives the my-posts screen under Robolectric as a logged-in user. A bare host activity fires the
 * jump helper, and the test follows the started MyPostFmAty. It then checks the screen's two
 * pull-to-refresh lists for row text, the end of paging and row taps. Both lists fill
 * asynchronously, so each check first waits by ticking until the expected row count appears.
 */
package com.zenverio.qumei.modules.meiquan;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.ativity.MyPostFmAty;
import com.zenverio.qumei.modules.meiquan.ativity.PostDetailsAty;
import com.zenverio.qumei.modules.meiquan.fragment.MyPostFm;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My posts: 我发布的 and 我参与的, paged; a row opens its post. */
@RunWith(RobolectricTestRunner.class)
public class MyPostFmAtyTest {

	@Test
	public void postedAndRepliedTabsPagedAndOpened() throws Exception {
		login("13800138000", "123456");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		BeautyCircleJumpToManage.getInstance().JumpToMyPostAty(host, R.string.meiquan);
		MyPostFmAty mine = follow(host, MyPostFmAty.class);
		PullToRefreshListView refresh = (PullToRefreshListView) mine.findViewById(R.id.fm_my_post_rlistv);
		ListView posted = refresh.getRefreshableView();
		// Rows load after the screen starts. Waiting for exactly two rows lets the index-based
		// asserts below run against a full first page.
		waitTicking(() -> rowTexts(posted).size() == 2);
		assertTrue(rowTexts(posted).get(0).contains("想找个伴一起去，天河附近。"));
		assertTrue(rowTexts(posted).get(1).contains("术后一周很肿，三个月后自然了。"));
		((MyPostFm) mine.getSupportFragmentManager().findFragmentById(R.id.aty_my_post_main_frame)).onPullUpToRefresh(refresh);
		// Pulling up past the last page must only toast and must leave the row count at two.
		waitToast("没有更多数据！");
		assertEquals(2, rowTexts(posted).size());

		// The right radio button switches to the second tab. That tab's own list is looked up only
		// after the switch.
		tap(mine, R.id.widget_radio_group_menu_right_rbtn);
		ListView replied = ((PullToRefreshListView) mine.findViewById(R.id.fm_participant_rlistv)).getRefreshableView();
		waitTicking(() -> rowTexts(replied).size() == 2);
		// The first row of this list must carry both texts: the reply and the post it answers.
		assertTrue(rowTexts(replied).get(0).containsAll(List.of("我做的全切，恢复期长但持久。", "眼皮有点肿，医生建议全切，大家怎么看？")));
		tapRow(replied, 0);
		// Tapping row 0 must start the details screen with post id 2 in its extras. The 0 is only
		// the fallback for a missing extra.
		assertEquals(2, started(mine, PostDetailsAty.class)
				.getIntExtra(BeautyCircleJumpToManage.BeautyCircleExtraName.postId.name(), 0));
	}
}
