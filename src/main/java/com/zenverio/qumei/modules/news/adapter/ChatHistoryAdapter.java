/*
 * Binds a chat-list row. The contact's avatar and name come from ChatUserInfo. The last message,
 * its time and the unread count are read live from the Easemob conversation keyed by the contact's
 * uname, and the unread badge is capped at "99+". The image options are built once in the
 * constructor and shared by every row.
 */
package com.zenverio.qumei.modules.news.adapter;

import afm.adapter.AfmAdapter;
import afm.util.TimeUtil;
import afm.widget.smilies.SmiliesTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.Date;
import java.util.List;

/**
 * 消息列表：聊天对象的头像、名称，与其会话的最后一条消息、时间和未读数
 */
public class ChatHistoryAdapter extends AfmAdapter<ChatUserInfo> {

	private Context mContext;
	private List<ChatUserInfo> mList;
	private DisplayImageOptions headOptions;

	public ChatHistoryAdapter(Context context, List<ChatUserInfo> list) {
		super();
		this.mContext = context;
		this.mList = list;
		headOptions = MeilisheUtils.getHeadImgOptions(mContext);
	}

	@Override
	public List<ChatUserInfo> getList() {
		return mList;
	}

	@Override
	public Context setContext() {
		return mContext;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl() {
		return new ViewHelperImpl();
	}

	/**
	 * 内部类
	 */
	private class ViewHelperImpl implements AfmAdapterViewHelperI {

		private ImageView headImg;
		private TextView nameTv, timeTv, unreadTv;
		private SmiliesTextView msgTv;

		@Override
		public int setLayoutResource() {
			return R.layout.item_chat_history_layout;
		}

		@Override
		public void findViews(View convertView) {
			headImg = (ImageView) convertView.findViewById(R.id.item_chat_history_head_img);
			nameTv = (TextView) convertView.findViewById(R.id.item_chat_history_name_tv);
			msgTv = (SmiliesTextView) convertView.findViewById(R.id.item_chat_history_msg_tv);
			timeTv = (TextView) convertView.findViewById(R.id.item_chat_history_time_tv);
			unreadTv = (TextView) convertView.findViewById(R.id.item_chat_history_unread_tv);
		}

		@Override
		public void viewAdapter(List<?> list, int position, Object obj) {
			ChatUserInfo info = (ChatUserInfo) obj;
			ImageLoader.getInstance().displayImage(info.getFaceimg(), headImg, headOptions);
			// A null name becomes an empty string instead of being handed to setText.
			nameTv.setText(info.getName() == null ? "" : info.getName());

			// The conversation is looked up by uname, the Easemob id, not by username.
			EMConversation conversation = EMChatManager.getInstance().getConversation(info.getUname());
			EMMessage last = conversation.getLastMessage();
			// A conversation with no messages gets both fields cleared, so no text from an earlier
			// binding of these views remains.
			if (last != null) {
				msgTv.insertSmiliesIntoTextView(getMessageDigest(last));
				timeTv.setText(TimeUtil.getTimestampString(mContext, new Date(last.getMsgTime())));
			} else {
				msgTv.setText("");
				timeTv.setText("");
			}
			int unread = conversation.getUnreadMsgCount();
			if (unread > 0) {
				// For example, 150 unread shows "99+" and 5 shows "5".
				unreadTv.setText(unread > 99 ? "99+" : String.valueOf(unread));
				unreadTv.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so the hidden badge takes no space.
				unreadTv.setVisibility(View.GONE);
			}
		}

		/** 最后一条消息的摘要：文字原样，图片、语音显示类型 */
		private String getMessageDigest(EMMessage message) {
			// Any other message type gives an empty digest.
			switch (message.getType()) {
			case IMAGE:
				return "[图片]";
			case VOICE:
				return "[语音]";
			case TXT:
				// A TXT message's body is cast to TextMessageBody to read its text.
				return ((TextMessageBody) message.getBody()).getMessage();
			default:
				return "";
			}
		}
	}
}
