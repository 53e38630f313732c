// Stand-in for an EaseMob IM conversation with one peer, kept in memory (all messages are always
// loaded, so there is never more to load "from the DB").
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadCount;

	EMConversation() {
	}

	/** Appends the message unless it is already here; an unread received message counts as unread. */
	public synchronized void addMessage(EMMessage message) {
		for (EMMessage m : messages) {
			if (m == message) {
				return;
			}
		}
		messages.add(message);
		if (message.direct == EMMessage.Direct.RECEIVE && message.unread) {
			unreadCount++;
		}
	}

	/** A copy, oldest first. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized int getAllMsgCount() {
		return messages.size();
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** Everything is in memory already: nothing more to load. */
	public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		return new ArrayList<EMMessage>();
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage m : messages) {
			m.unread = false;
		}
		unreadCount = 0;
	}

	public synchronized void resetUnreadMsgCount() {
		unreadCount = 0;
	}

	public synchronized int getUnreadMsgCount() {
		return unreadCount;
	}
}
