// Stand-in for the EaseMob IM chat manager: an in-process replacement with no server.
// - login(user, pwd, cb): succeeds for any non-empty user and password, on a background thread;
//   the user stays logged in (isConnected() true) until logout.
// - getConversation(peer): per-peer conversations kept in memory for the life of the process.
// - sendMessage(msg, cb): sets from = current user, status SUCCESS, msgTime = now, adds the message
//   to the peer's conversation and calls cb.onSuccess() on the caller's thread (when nobody is
//   logged in: status FAIL and cb.onError instead).
// - receiveMessage(msg): the incoming path for tests / a stand-in peer (see there).
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	/** Error code for an empty user name or password. */
	public static final int ERROR_INVALID_USER = 101;
	/** Error code for sending while nobody is logged in. */
	public static final int ERROR_NOT_LOGGED_IN = 201;

	private static final EMChatManager INSTANCE = new EMChatManager();

	private volatile String currentUser;
	private volatile String currentNick;
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	private final List<Registration> listeners = new CopyOnWriteArrayList<Registration>();

	private static final class Registration {
		final EMEventListener listener;
		final List<EMNotifierEvent.Event> events;

		Registration(EMEventListener listener, EMNotifierEvent.Event[] events) {
			this.listener = listener;
			this.events = events == null ? null : Arrays.asList(events);
		}
	}

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public void login(final String userName, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (userName == null || userName.length() == 0 || password == null
						|| password.length() == 0) {
					if (callback != null) {
						callback.onError(ERROR_INVALID_USER, "user name or password is empty");
					}
					return;
				}
				currentUser = userName;
				if (callback != null) {
					callback.onSuccess();
				}
			}
		}, "EMChatManager-login").start();
	}

	/** Logs out at once and calls onSuccess on the caller's thread; callback may be null. */
	public void logout(EMCallBack callback) {
		currentUser = null;
		currentNick = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** The logged-in user name, or null. */
	public String getCurrentUser() {
		return currentUser;
	}

	public boolean isConnected() {
		return currentUser != null;
	}

	/** False when nobody is logged in. */
	public boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		currentNick = nick;
		return true;
	}

	/** A null array registers for every event. */
	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		unregisterEventListener(listener);
		listeners.add(new Registration(listener, events));
	}

	public void unregisterEventListener(EMEventListener listener) {
		for (Registration r : listeners) {
			if (r.listener == listener) {
				listeners.remove(r);
			}
		}
	}

	/** The conversation with that peer, created empty on first use. */
	public EMConversation getConversation(String username) {
		return getConversationByType(username, EMConversation.EMConversationType.Chat);
	}

	@Deprecated
	public EMConversation getConversationByType(String username,
			EMConversation.EMConversationType type) {
		synchronized (conversations) {
			EMConversation c = conversations.get(username);
			if (c == null) {
				c = new EMConversation();
				conversations.put(username, c);
			}
			return c;
		}
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		String me = currentUser;
		message.direct = EMMessage.Direct.SEND;
		if (me == null) {
			message.status = EMMessage.Status.FAIL;
			if (callback != null) {
				callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
			}
			return;
		}
		message.setFrom(me);
		message.setMsgTime(System.currentTimeMillis());
		message.status = EMMessage.Status.SUCCESS;
		getConversation(message.getTo()).addMessage(message);
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * Delivers an incoming message, as the server would: direction RECEIVE, status SUCCESS (unless
	 * the caller set FAIL or INPROGRESS), to = current user when unset, unread. The message goes to
	 * the conversation of its sender (getFrom(), required) or, for a group chat, of getTo(); then
	 * every listener registered for EventNewMessage gets it, on the caller's thread.
	 * Example: EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
	 * m.setFrom("peer"); m.addBody(new TextMessageBody("hi")); EMChatManager.getInstance().receiveMessage(m);
	 */
	public void receiveMessage(EMMessage message) {
		if (message.getFrom() == null) {
			throw new IllegalArgumentException("an incoming message needs setFrom(sender)");
		}
		message.direct = EMMessage.Direct.RECEIVE;
		if (message.status == null || message.status == EMMessage.Status.CREATE) {
			message.status = EMMessage.Status.SUCCESS;
		}
		if (message.getTo() == null) {
			message.setReceipt(currentUser);
		}
		message.unread = true;
		String peer = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom()
				: message.getTo();
		getConversation(peer).addMessage(message);
		EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
		for (Registration r : listeners) {
			if (r.events == null || r.events.contains(EMNotifierEvent.Event.EventNewMessage)) {
				r.listener.onEvent(event);
			}
		}
	}
}
