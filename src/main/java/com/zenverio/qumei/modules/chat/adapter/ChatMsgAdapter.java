/*
 * Shows the chat message list by turning each message into a view type code and creating a row
 * helper for that code. setItemViewType picks the code from the message's type and direction, and
 * setViewHelperImpl builds the matching text, image or voice helper. Each helper is given the
 * logged-in user, the current chat partner info and the avatar display options. The message list
 * is held by reference, so whoever owns that list fills it and then calls notifyDataSetChanged.
 */
package com.zenverio.qumei.modules.chat.adapter;

import afm.adapter.AfmSortAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.modules.chat.item.AbsMsgViewHelper;
import com.zenverio.qumei.modules.chat.item.ImageMsgViewHelperImpl;
import com.zenverio.qumei.modules.chat.item.TextMsgViewHelperImpl;
import com.zenverio.qumei.modules.chat.item.VoiceMsgViewHelperImpl;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

public class ChatMsgAdapter extends AfmSortAdapter<EMMessage> {
	/** 上下文对象 */
	private Context mContext;
	/** 消息数据源 */
	private List<EMMessage> mMsgList;
	/**当前登录用户*/
	private QuMeiUser mCurUser;
	/** 头像配置 */
	private DisplayImageOptions mHeadOptions;
	/** 当前聊天用户 */
	private ChatUserInfo mChatUserInfo;

	/**
	 * The logged-in user is read from MeilisheSP once, here, and the avatar options are built once
	 * and shared by every helper.
	 */
	public ChatMsgAdapter(Context c, List<EMMessage> msgList, int chatType,ChatUserInfo chatUserInfo) {
		this.mChatUserInfo = chatUserInfo;
		mContext = c;
		// Kept as the same list object, so clear or addAll calls made by the owner show up on the
		// next notifyDataSetChanged.
		mMsgList = msgList;
		mCurUser = MeilisheSP.getUserInfo();
		mHeadOptions = MeilisheUtils.getHeadImgOptions(mContext);
	}
	
	/**
	 * Only helpers created by setViewHelperImpl after this call receive the new info object; the
	 * refresh then redraws the rows.
	 */
	public void setCurChatUserInfo(ChatUserInfo curChatUserInfo){
		this.mChatUserInfo = curChatUserInfo;
		notifyDataSetChanged();
	}

	@Override
	public List<EMMessage> getList() {
		return mMsgList;
	}

	@Override
	public Context setContext() {
		return mContext;
	}

	@Override
	public int setViewTypeCount() {
		// Must be greater than every code setItemViewType returns; those codes run from 0 to 5, so
		// 16 leaves room to spare.
		return 16;
	}

	@Override
	public int setItemViewType(int position) {
		// The message type is read from mMsgList and the direction from getItem, both at the same
		// position.
		EMMessage message = (EMMessage) getItem(position);
		EMMessage.Type msgType = mMsgList.get(position).getType();// 获取msg的消息类型
		if (msgType == EMMessage.Type.TXT) { // 文字消息
			return message.direct == EMMessage.Direct.RECEIVE ? MsgItemType.MSG_TYPE_RECV_TXT
					: MsgItemType.MSG_TYPE_SENT_TXT;
		} else if (msgType == EMMessage.Type.IMAGE) { // 图片消息
			return (message.direct == EMMessage.Direct.RECEIVE ? MsgItemType.MSG_TYPE_RECV_IMAGE : MsgItemType.MSG_TYPE_SENT_IMAGE);
		} else if (msgType == EMMessage.Type.VOICE) { // 语音消息
			return (message.direct == EMMessage.Direct.RECEIVE ? MsgItemType.MSG_TYPE_RECV_VOICE : MsgItemType.MSG_TYPE_SENT_VOICE);
		} else { // 文字消息
			return (message.direct == EMMessage.Direct.RECEIVE ? MsgItemType.MSG_TYPE_RECV_TXT : MsgItemType.MSG_TYPE_SENT_TXT);

		}
	}

	@Override
	public AfmSortAdapterViewHelperI setViewHelperImpl(int type) {
		// Sent and received codes of one kind build the same helper class, and no direction is
		// passed to the constructor.
		AbsMsgViewHelper msgHelper = null;
		switch (type) {
		case MsgItemType.MSG_TYPE_SENT_TXT: // 发送文字
			msgHelper = new TextMsgViewHelperImpl(mContext, mCurUser, mChatUserInfo, mHeadOptions);
			break;
		case MsgItemType.MSG_TYPE_RECV_TXT: // 接收文字
			msgHelper = new TextMsgViewHelperImpl(mContext, mCurUser, mChatUserInfo, mHeadOptions);
			break;
		case MsgItemType.MSG_TYPE_RECV_IMAGE: // 接收图片
			msgHelper = new ImageMsgViewHelperImpl(mContext, mCurUser, mChatUserInfo, mHeadOptions);
			break;
		case MsgItemType.MSG_TYPE_SENT_IMAGE: // 发送图片
			msgHelper = new ImageMsgViewHelperImpl(mContext, mCurUser, mChatUserInfo, mHeadOptions);
			break;
		case MsgItemType.MSG_TYPE_SENT_VOICE: // 发送语音
			// Only voice helpers receive the adapter itself as well.
			msgHelper = new VoiceMsgViewHelperImpl(this, mContext, mCurUser, mChatUserInfo, mHeadOptions);
			break;
		case MsgItemType.MSG_TYPE_RECV_VOICE: // 接收语音
			msgHelper = new VoiceMsgViewHelperImpl(this, mContext, mCurUser, mChatUserInfo, mHeadOptions);
			break;
		// Unknown codes fall back to a text helper, so this method never returns null.
		default: // 默认文字
			msgHelper = new TextMsgViewHelperImpl(mContext, mCurUser, mChatUserInfo, mHeadOptions);
		}
		return msgHelper;
	}

	/**
	 * Row view type codes, one sent and one received code each for text, image and voice, with
	 * values 0 to 5.
	 */
	public static class MsgItemType {
		/** 接收文字 */
		public static final int MSG_TYPE_RECV_TXT = 1;
		/** 发送文字 */
		public static final int MSG_TYPE_SENT_TXT = 0;
		/** 发送图片 */
		public static final int MSG_TYPE_SENT_IMAGE = 2;
		/** 接收图片 */
		public static final int MSG_TYPE_RECV_IMAGE = 3;
		/** 发送语音 */
		public static final int MSG_TYPE_SENT_VOICE = 4;
		/** 接收语音 */
		public static final int MSG_TYPE_RECV_VOICE = 5;
	}
}
