/*
 * Covers the post details screen under Robolectric. open() jumps from a bare host to
 * PostDetailsAty for a post id and waits until the reply floors and the author name have loaded.
 * Helpers inflate floor rows and their nested reply lists fresh from the adapters, so each read
 * reflects the current data. reply() expects the input bar to be shown already and checks its
 * hint, which names who is being answered. The tests cover content and counts, the end of paging,
 * like toggling, replies at floor and nested level, avatar taps, logged-out login prompts, and
 * each share target's not-installed toast.
 */
package com.zenverio.qumei.modules.meiquan;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import afm.ui.AtyGestureImage;
import afm.widget.MultiImageView;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.modules.me.ativity.PersonalInfoAty;
import com.zenverio.qumei.modules.meiquan.ativity.FriendDetailInfoAty;
import com.zenverio.qumei.modules.meiquan.ativity.PostDetailsAty;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;
import com.zenverio.qumei.modules.relation.utils.RelationJumpToManage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A post: text, pictures, counts, replies at each level, likes, the authors' profiles, sharing. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailsAtyTest {
	private PostDetailsAty post;

	private void open(int postId) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		BeautyCircleJumpToManage.getInstance().JumpToPostDetailAty(host, R.string.meiquan, postId);
		post = follow(host, PostDetailsAty.class);
		// Both conditions are needed because floors and header fields load separately, and tests
		// read both straight after open().
		waitTicking(() -> floors().getAdapter().getCount() > 0 && text(post, R.id.aty_mq_postdetails_tv3_name).length() > 0);
	}

	private AdapterView<?> floors() {
		return (AdapterView<?>) post.findViewById(R.id.widget_post_reply_flistv);
	}

	private View floor(int i) {
		// Each call gets a new row view from the adapter rather than the attached child, so the
		// view reflects data updated asynchronously.
		return floors().getAdapter().getView(i, null, floors());
	}

	private AdapterView<?> nested(View floor) {
		return (AdapterView<?>) floor.findViewById(R.id.widget_post_reply_item_flistv);
	}

	/** Types a reply into the shown bar and sends it. */
	private void reply(String hint, String text) {
		assertEquals(View.VISIBLE, post.findViewById(R.id.aty_mq_postdetails_editinputbar).getVisibility());
		TextView edit = (TextView) post.findViewById(R.id.input_editbar_sedit);
		// The hint tells who the reply goes to: 回复楼主 for the post, or 回复 plus a name for a floor
		// or nested reply.
		assertEquals(hint, edit.getHint().toString());
		edit.setText(text);
		tap(post, R.id.input_editbar_send_btn);
		// Waits only for the success toast. Callers wait for the new row themselves.
		waitToast("回复成功");
	}

	@Test
	public void textPicturesCountsRepliesAndLikes() throws Exception {
		login("13700137000", "111111");
		open(1);
		assertEquals("双眼皮三个月恢复记录", text(post, R.id.aty_mq_postdetails_title_stv));
		assertEquals("术后一周很肿，三个月后自然了。", text(post, R.id.aty_mq_postdetails_info_stv));
		// The reply count text ends with the total. It is 3 here and becomes 6 after the three
		// replies below.
		assertTrue(text(post, R.id.aty_mq_postdetails_tv9_lookreplynum).endsWith("| 回帖（3）"));
		MultiImageView pics = (MultiImageView) post.findViewById(R.id.aty_mq_postdetails_multiiv7_pic);
		assertEquals(2, pics.getChildCount());
		tap(pics.getChildAt(1));
		// Tapping picture 1 opens the gesture viewer at index 1. The -1 is the fallback for a
		// missing extra.
		assertEquals(1, started(post, AtyGestureImage.class).getIntExtra("index", -1));

		post.onPullUpToRefresh((PullToRefreshScrollView) post.findViewById(R.id.aty_mq_postdetails_rscrollv));
		// All of post 1's replies fit on the first page, so pulling up only toasts.
		waitToast("没有更多的回复！");

		String likes = text(post, R.id.aty_mq_postdetails_tv5_zannum);
		tap(post, R.id.aty_mq_postdetails_ll_zan5);
		// The first tap adds one like and the second removes it, returning to the starting count.
		// The count is parsed with parseInt, so it must be numeric text.
		waitTicking(() -> text(post, R.id.aty_mq_postdetails_tv5_zannum).equals(String.valueOf(Integer.parseInt(likes) + 1)));
		tap(post, R.id.aty_mq_postdetails_ll_zan5);
		waitTicking(() -> text(post, R.id.aty_mq_postdetails_tv5_zannum).equals(likes));

		tap(post, R.id.aty_mq_postdetails_tv8_replyBtn);
		// An empty reply is refused with a toast.
		tap(post, R.id.input_editbar_send_btn);
		waitToast("回复不能为空!");
		reply("回复楼主", "恭喜恢复顺利");
		// A reply to the post becomes a new floor, taking the floor count to 2.
		waitTicking(() -> floors().getAdapter().getCount() == 2);
		assertTrue(rowTexts(floors()).get(1).contains("恭喜恢复顺利"));

		// The reply icon on floor 0 targets that floor's author (阿玲). The answer appears as the
		// third nested row, with the replier's name and then the text.
		tap(floor(0).findViewById(R.id.item_meiquan_postdetails_reply_reply_imgv));
		reply("回复阿玲", "同问");
		waitTicking(() -> nested(floor(0)).getAdapter().getCount() == 3);
		assertEquals(List.of("大伟", "同问"), rowTexts(nested(floor(0))).get(2).subList(0, 2));

		// Tapping nested row 0 targets its author (小美). The new row reads replier, 回复, target,
		// then the text.
		tapRow(nested(floor(0)), 0);
		reply("回复小美", "是哪家医院呀");
		waitTicking(() -> nested(floor(0)).getAdapter().getCount() == 4);
		assertEquals(List.of("大伟", "回复", "小美", "是哪家医院呀"), rowTexts(nested(floor(0))).get(3).subList(0, 4));
		assertTrue(text(post, R.id.aty_mq_postdetails_tv9_lookreplynum).endsWith("| 回帖（6）"));
	}

	@Test
	public void avatarsOpenTheProfileOrOneselfsInfo() throws Exception {
		login("13700137000", "111111");
		open(1);
		tap(post, R.id.aty_mq_postdetails_iv2_faceimg);
		// The header avatar opens the author's profile with user id "1001".
		assertEquals("1001", started(post, FriendDetailInfoAty.class)
				.getStringExtra(RelationJumpToManage.RelationExtraName.uesrId.name()));
		// Tapping the avatar on nested row 1 of floor 0 must open PersonalInfoAty rather than a
		// friend profile.
		View mine = nested(floor(0)).getAdapter().getView(1, null, nested(floor(0)));
		tap(mine.findViewById(R.id.aty_meiquan_postdetails_reply_head_imgv));
		started(post, PersonalInfoAty.class);
	}

	@Test
	public void loggedOutLikingAndReplyingAskForLogin() throws Exception {
		// Without a login, both like and reply taps must start LoginAty.
		AppTestSupport.server();
		open(1);
		tap(post, R.id.aty_mq_postdetails_ll_zan5);
		started(post, LoginAty.class);
		tap(floor(0).findViewById(R.id.item_meiquan_postdetails_reply_reply_imgv));
		started(post, LoginAty.class);
	}

	@Test
	public void eachShareTargetEndsInItsNotInstalledPath() throws Exception {
		AppTestSupport.server();
		open(3);
		// targets and said are parallel arrays that pair each share option with the toast it must
		// produce.
		String[] targets = { "微信", "朋友圈", "QQ好友", "QQ空间", "新浪微博" };
		String[] said = { "您没还安装最新的微信哦!", "您没还安装最新的微信哦!", "not installed", "not installed",
				"微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本!" };
		for (int i = 0; i < targets.length; i++) {
			tap(post, post.getAppTitleBar().getRigthImagBtnId());
			tapInDialog(targets[i]);
			waitToast(said[i]);
			// Clearing toasts between rounds stops waitToast from matching the previous round's
			// message. This matters because two targets share the same text.
			ShadowToast.reset();
		}
	}
}
