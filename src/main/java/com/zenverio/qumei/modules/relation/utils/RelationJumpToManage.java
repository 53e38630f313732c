package com.zenverio.qumei.modules.relation.utils;

import afm.util.AfmActivityJumpImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenverio.qumei.modules.meiquan.ativity.FriendDetailInfoAty;
import com.zenverio.qumei.modules.relation.activity.AttentionFmAty;
import com.zenverio.qumei.modules.relation.activity.MyFriendAty;
import com.zenverio.qumei.modules.relation.activity.NewFriendAty;

/**
 * Lazily created single instance for opening the relation screens (friends, new friends, follows,
 * a friend's details).
 */
public class RelationJumpToManage extends AfmActivityJumpImpl {

	/**
	 * Extras are keyed by name(); FriendDetailInfoAty reads uesrId (a numeric string) and jumpType.
	 */
	public static enum RelationExtraName {
		uesrId,
		jumpType
	}

	private static RelationJumpToManage singleton;

	public static synchronized RelationJumpToManage getInstance() {
		if (singleton == null) {
			singleton = new RelationJumpToManage();
		}
		return singleton;
	}

	/** 我的好友 */
	public void jumpToMyFriendAty(Activity activity, int backId, int requestCode) {
		thisJumpToOtherAcitvityForResult(activity, MyFriendAty.class, backId, requestCode);
	}

	/** 新朋友 */
	public void jumpToNewFriendAty(Activity activity, int backId, int requestCode) {
		thisJumpToOtherAcitvityForResult(activity, NewFriendAty.class, backId, requestCode);
	}

	/** 我的关注（专家/医院） */
	public void jumpToAttentionactivity(Context context, int backId) {
		thisJumpToOtherAcitvity(context, AttentionFmAty.class, backId);
	}

	/**
	 * 好友详细资料
	 * @param userId 用户id（数字字符串）
	 * @param jumpType FriendDetailInfoAty.JumpToType
	 */
	public void jumpToFriendDetailInfoAty(Context context, int backId, String userId, int jumpType) {
		Intent intent = getVerifyIntent();
		intent.putExtra(RelationExtraName.uesrId.name(), userId);
		intent.putExtra(RelationExtraName.jumpType.name(), jumpType);
		thisJumpToOtherAcitvity(context, FriendDetailInfoAty.class, backId, intent);
	}
}
