/*
 * Static string constants shared across the app: the app ids used for WeChat registration and
 * third-party login, and fixed attribute and item keys for the messaging layer.
 */
package com.zenverio.qumei;

public class Constants {
	// App第三方Id列表
	// 新浪微博ID
	public final static String WEIBO_APP_ID = "YOUR_WEIBO_APP_ID";
	// QQ's appId
	public final static String QQ_APP_ID = "YOUR_QQ_APP_ID";
	// 微信Id
	public final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	// 环信相关
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
}
