/*
 * Builds the list of chat contacts who have at least one message, newest conversation first, and
 * hands it to a ChatHistoryListener. refreshChatHistory signals actionStart and starts request
 * code 0 on the AfmAysncHandler base. The base calls mAsyncMethodExecutor, which reads contacts
 * from RelationDbHelper and filters and sorts them against EMChatManager conversations.
 * onAsyncExecutOkResult then delivers the list and always ends with actionStop.
 */
package com.zenverio.qumei.modules.news.controller;

import afm.handler.AfmAysncHandler;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.modules.relation.db.RelationDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatHistoryController extends AfmAysncHandler {
	private ChatHistoryListener mListener;

	public ChatHistoryController(ChatHistoryListener listener) {
		this.mListener = listener;
	}

	public void refreshChatHistory() {
		mListener.actionStart();
		// Request code 0 is the only code the executor handles; the extra parameter 1 is never
		// read there.
		doAsyncMehtod(0, 1);
	}

	@Override
	protected Object mAsyncMethodExecutor(int requestCode, Object... params)
			throws Exception {
		// Any request code other than 0 yields null, which onAsyncExecutOkResult treats as "no
		// list to deliver".
		List<ChatUserInfo> userInfos = null;
		switch (requestCode) {
		case 0:
			userInfos = loadUsersWithRecentChat();
			break;
		}
		return userInfos;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onAsyncExecutOkResult(int requestCode, int resultCode,
			Object result) {
		switch (requestCode) {
		case 0:
			// A null result skips the list callback, but actionStop below still runs so the
			// listener can end its loading state.
			if (result != null) {
				mListener.callBackNewsList((List<ChatUserInfo>) result);
			}
			break;
		}
		mListener.actionStop();
	}

	/**
	 * 获取会话列表
	 */
	private List<ChatUserInfo> loadUsersWithRecentChat() {
		List<ChatUserInfo> resultList = new ArrayList<ChatUserInfo>();
		List<ChatUserInfo> tempList = RelationDbHelper.getSingleton()
				.getChatUserInfos();
		for (ChatUserInfo temp : tempList) {
			// Each stored contact is looked up in the chat SDK by user name, and only
			// conversations holding one or more messages are kept.
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(temp.getUname());
			if (conversation.getMsgCount() > 0)
				resultList.add(temp);
		}
		sortUserByLastChatTime(resultList);
		return resultList;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortUserByLastChatTime(List<ChatUserInfo> list) {
		Collections.sort(list, new Comparator<ChatUserInfo>() {
			@Override
			public int compare(ChatUserInfo userInfo1, ChatUserInfo userInfo2) {
				String username1 = userInfo1.getUname();
				String username2 = userInfo2.getUname();
				// 获取两个会话最后一条消息
				EMConversation conversation1 = EMChatManager.getInstance()
						.getConversation(username1);
				EMConversation conversation2 = EMChatManager.getInstance()
						.getConversation(username2);
				EMMessage user1LastMessage = conversation1.getLastMessage();
				EMMessage user2LastMessage = conversation2.getLastMessage();
				// If either side has no last message, the comparator answers -1 regardless of
				// argument order.
				if (user1LastMessage == null || user2LastMessage == null) {
					return -1;
				}
				// Orders by descending message time, for example times 100 and 200 give 1, so the
				// newer user2 sorts ahead of user1.
				if (user2LastMessage.getMsgTime() == user1LastMessage
						.getMsgTime()) {
					return 0;
				} else if (user2LastMessage.getMsgTime() > user1LastMessage
						.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}

	public interface ChatHistoryListener {
		void actionStart();

		void callBackNewsList(List<ChatUserInfo> contacts);

		void actionStop();
	}
}
