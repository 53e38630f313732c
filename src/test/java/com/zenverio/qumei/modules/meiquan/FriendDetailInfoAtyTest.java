/*
 * Robolectric test of FriendDetailInfoAty opened from a post context. profile opens a fresh copy
 * for a user id and waits until the server fills the nickname. One account sends a friend request,
 * and the other account opens the requester's profile and taps the same row to accept. That
 * profile is reopened until the 私信 row appears, its chat is checked, and the friend is deleted
 * from the title menu.
 */
package com.zenverio.qumei.modules.meiquan;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.chat.ativity.ChatAty;
import com.zenverio.qumei.modules.meiquan.ativity.FriendDetailInfoAty;
import com.zenverio.qumei.modules.relation.utils.RelationJumpToManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's profile: fields from the server, asking to be friends, a friend's message row and deleting. */
@RunWith(RobolectricTestRunner.class)
public class FriendDetailInfoAtyTest {

	/**
	 * Each call builds a new host and screen, so it always reads fresh server state.
	 */
	private static FriendDetailInfoAty profile(String userId) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RelationJumpToManage.getInstance().jumpToFriendDetailInfoAty(host, R.string.detial, userId,
				FriendDetailInfoAty.JumpToType.JUMP_FROM_POST);
		FriendDetailInfoAty info = follow(host, FriendDetailInfoAty.class);
		// The nickname is empty until the server reply is applied, so a non-empty nickname marks a
		// loaded profile.
		waitTicking(() -> text(info, R.id.other_info_et_nicheng).length() > 0);
		return info;
	}

	/**
	 * Returns the View visibility constant rather than a boolean, so GONE and INVISIBLE stay
	 * distinct.
	 */
	private static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void fieldsAddAFriendMessageAndDelete() throws Exception {
		login("13700137000", "111111");
		FriendDetailInfoAty info = profile("1002");
		assertEquals("阿玲", text(info, R.id.other_info_et_nicheng));
		assertEquals("皮肤管理进行中", text(info, R.id.other_info_et_qianming));
		assertEquals("女", text(info, R.id.other_info_et_sex));
		tap(info, R.id.other_info_rl_gz);
		waitToast("关注成功，等待验证");
		// After the request, the awaiting-verification row replaces the follow row.
		assertEquals(View.VISIBLE, shown(info, R.id.other_info_rl_yz));
		assertEquals(View.GONE, shown(info, R.id.other_info_rl_gz));

		// 阿玲 accepts from 大伟's profile; they are friends now.
		login("13900139000", "654321");
		info = profile("1003");
		// User 1003 has no signature set, so it shows 未填写.
		assertEquals("未填写", text(info, R.id.other_info_et_qianming));
		tap(info, R.id.other_info_rl_gz);
		// A lambda cannot assign a local variable, so the one-element array carries out the latest
		// reopened profile.
		FriendDetailInfoAty[] again = new FriendDetailInfoAty[1];
		// Acceptance completes on the server asynchronously, so every poll reopens the profile
		// until the message row is visible.
		waitTicking(() -> shown(again[0] = profile("1003"), R.id.other_info_rl_sx) == View.VISIBLE);
		info = again[0];
		tap(info, R.id.other_info_rl_sx);
		started(info, ChatAty.class);

		tap(info, info.getAppTitleBar().getRigthBtnId());
		// The first row of the title bar's popup menu deletes the friend.
		tapRow(popupList(R.id.popMenuLV), 0);
		waitToast("已删除好友");
		// After deletion, the follow row is visible again and the message row is hidden.
		assertEquals(View.VISIBLE, shown(info, R.id.other_info_rl_gz));
		assertEquals(View.GONE, shown(info, R.id.other_info_rl_sx));
	}
}
