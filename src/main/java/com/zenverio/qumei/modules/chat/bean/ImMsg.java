/*
 * Defines the integer codes for chat message content kinds (text, image, audio, video, location,
 * card) and chat kinds (user-to-user, user-to-expert), grouped in two nested classes of constants.
 */
package com.zenverio.qumei.modules.chat.bean;

/**
 * 根据项目需求 及环信SDK 规定设置消息类型等 类
 * */
public class ImMsg {
	/** 消息类型*/
	public static class ImMsgType {
		public static final int IM_MSG_TYPE_TEXT = 0;
		public static final int IM_MSG_TYPE_IMG = 1;
		public static final int IM_MSG_TYPE_AUDIO = 2;
		public static final int IM_MSG_TYPE_VIDEO = 3;
		public static final int IM_MSG_TYPE_LOCATION = 4;
		
		/** 名片消息类型 */
		public static final int MSG_CONTENT_CARD = 5;
	}
	
	
	/** 聊天类型 */
	public static class ImChatType {
		// 单聊用户之间的会话
		public static final int CHAT_TYPE_FRIEND = 1;
		// 用户与专家的会话类型
		public static final int CHAT_TYPE_EXPERT = 2;
	}
}
