/*
 * Runs one-to-one chat with a single peer on top of the Easemob SDK. It holds the peer id and that
 * peer's conversation, registers for SDK events, and builds and sends text, image and voice
 * messages. Each send, and each new message from the current peer, leads to refreshMessagesList.
 * That method marks the conversation read and reads its messages in a background call, then hands
 * the list to the ChatControllerListener between actionStart and actionStop. The constructor
 * registers the event listener and loads the conversation, so callers must call onUnregister when
 * done; resetConversation moves the same instance to another peer.
 */
package com.zenverio.qumei.modules.chat.controller;

import afm.handler.AfmAysncHandler;
import afm.media.PromptUtil;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.zenverio.qumei.modules.chat.inf.ChatSendMsgI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实际负责即时通信的类
 * */
public class ChatController extends AfmAysncHandler implements EMEventListener, ChatSendMsgI {
	/**
	 * Used only to play the prompt sound when a message from the current peer arrives.
	 */
	private Context mContext;
	/** 当前聊天用户id */
	private String curChatId;
	/** 环信 当前会话 */
	private EMConversation conversation;

	/** 每次拉取聊天消息请求最多拉取的消息条数*/
	private final int pagesize = 20;
	
	/** 聊天类型 */
	private int mChatType;
	
	/**
	 * Called on every refresh, so the constructor must be given a non-null listener.
	 */
	private ChatControllerListener mListener;

	public ChatController(Context context, String userId, int chatType,
			ChatControllerListener listener) {
		mContext = context;
		curChatId = userId;
		mChatType = chatType;
		mListener = listener;
		
		// The listener is registered here, so each instance stays subscribed to SDK events until
		// onUnregister is called.
		initMsgListener();
		// The conversation must be set before any refresh or send, since both use it.
		resetConversation(curChatId);
	}

	/**
	 * 初始化 SDK 提供消息监听
	 * */
	private void initMsgListener() {
		// 如果这个监听不在onResume和onPause方法中设置,则需要在不想监听消息的地方（如退出聊天界面）
		// 调用EMChatManager.getInstance().unregisterEventListener(this);从监听列表中移除
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] {
						EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventDeliveryAck,
						EMNotifierEvent.Event.EventReadAck });
	}
	
	/**
	 * 退出监听
	 * */
	public void onUnregister() {
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	/**
	 * 刷新聊天消息列表
	 * */
	public void refreshMessagesList() {
		// actionStart is signalled first; the matching actionStop comes from onAsyncExecutOkResult
		// after the list is delivered.
		mListener.actionStart();
		// Request code 0 selects the load case in both mAsyncMethodExecutor and
		// onAsyncExecutOkResult.
		doAsyncMehtod(0, 1);
	}
	
	/**
	 * 提供给 AfmAysncHandler 的方法 
	 * 以执行
	 * 请耗时操的方法
	 * */
	@Override
	protected Object mAsyncMethodExecutor(int requestCode, Object... params)
			throws Exception {
		Object result = null;
		switch (requestCode) {
		case 0:
			// Viewing the list counts as reading it, so unread state is cleared on each refresh.
			conversation.markAllMessagesAsRead();
			// Returns the messages the conversation holds in memory, including the page loaded by
			// initMessagesList and messages added by the send methods.
			result = conversation.getAllMessages();
			break;
		}
		
		return result;
	}
	/**
	 * 获取到的异步方法的结果之后 回调
	 * */
	@SuppressWarnings("unchecked")
	@Override
	protected void onAsyncExecutOkResult(int requestCode, int resultCode,
			Object result) {
		switch (requestCode) {
		case 0:
			// The cast matches what case 0 of mAsyncMethodExecutor returns.
			mListener.callBackMessagesList((List<EMMessage>) result);
			break;
		}
		// Runs for every request code, closing the actionStart from refreshMessagesList.
		mListener.actionStop();
	}

	
	/**
	 * 环信 SDK 提供的接收消息监听器（即时通信时一直存在）
	 * 这里接收到消息 判断是不是现在聊天的用户
	 * 进行相应的操作
	 * 
	 * */
	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		// Only new messages are handled; delivery and read acks, though registered, fall to
		// default and do nothing.
		case EventNewMessage: {
			// 获取到message
			EMMessage message = (EMMessage) event.getData();
			String username = null;
			// 群组消息
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				username = message.getTo();
			} else {
				// 单聊消息
				username = message.getFrom();
			}

			// 如果是当前正在聊天的，则刷新消息列表
			if (username.equals(curChatId)) {
				// Messages from other peers are ignored; only the open conversation is reloaded
				// and a prompt sound played.
				refreshMessagesList();
				PromptUtil.getInstance().playImMsgPromp(mContext);
			}

		}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 发送各种类型的聊天消息
	 * */

	/**
	 * 发送文字消息
	 * */
	@Override
	public void sendTextMsg(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.Chat);
		// 设置要发给谁,用户username或者群聊groupid
		message.setReceipt(curChatId);
		// 设置消息body
		TextMessageBody txtBody = new TextMessageBody(content);
		message.addBody(txtBody);

		// 把消息加入到此会话对象中
		conversation.addMessage(message);
		// The message is already in the conversation, so the refresh after success or error shows
		// its final status; text sends do not refresh before sending.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
				refreshMessagesList();
			}

			@Override
			public void onProgress(int arg0, String arg1) {
				
			}

			@Override
			public void onError(int arg0, String arg1) {
				// A failed send also refreshes, so the row can show its FAIL state.
				refreshMessagesList();
			}
		});
	}
	
	/**
	 * 发送简单的图片 支持多种方式
	 * */
	@Override
	public void sendPictureMsg(String filePath) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.setReceipt(curChatId);
		// 设置消息body
		ImageMessageBody body = new ImageMessageBody(new File(filePath));
		message.addBody(body);
		conversation.addMessage(message);
		// Refreshing before sending shows the image at once with its in-progress status; the
		// callbacks refresh again when the send ends.
		refreshMessagesList();
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
				refreshMessagesList();
			}

			@Override
			public void onProgress(int arg0, String arg1) {
				
			}

			@Override
			public void onError(int arg0, String arg1) {
				refreshMessagesList();
			}
			
		});
	}

	@Override
	public void sendPictureMsgs(ArrayList<String> filePaths) {
		// A null or empty list sends nothing; each path becomes its own message with its own
		// refreshes, sent in list order.
		if (filePaths != null && filePaths.size() > 0) {
			for (String path : filePaths) {
				sendPictureMsg(path);
			}
		} 
	}
	
	/**
	 * 发送音频语音消息
	 * */
	@Override
	public void sendVoiceMsg(String voiceFilePath, int length) {
		File file = new File(voiceFilePath);
		// A missing file is skipped without any signal to the caller.
		if (file.exists()) {
			try {
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
				message.setReceipt(curChatId);
				VoiceMessageBody body = new VoiceMessageBody(file, length);
				message.addBody(body);
				conversation.addMessage(message);
				refreshMessagesList();
				EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

					@Override
					public void onSuccess() {
						refreshMessagesList();
					}

					@Override
					public void onProgress(int arg0, String arg1) {
						
					}

					@Override
					public void onError(int arg0, String arg1) {
						refreshMessagesList();
					}
					
				});
			} catch (Exception e) {
				// Errors while building or sending are only printed; the caller is not told.
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * 初始化 对应就天会话双方的聊天信息
	 * */
	@SuppressWarnings("deprecation")
	private void initMessagesList() {
		// Replaces the conversation fetched in resetConversation with the one-to-one conversation
		// for the same id.
		conversation = EMChatManager.getInstance().getConversationByType(
				curChatId, EMConversation.EMConversationType.Chat);
		// 获取此会话的所有消息
		List<EMMessage> msgs = conversation.getAllMessages();
		int msgCount = msgs != null ? msgs.size() : 0;
		// Loads a page from the database only when memory holds fewer messages than the stored
		// total and fewer than one page. Example: 5 in memory and 50 stored gives 5 < 50 and 5 <
		// 20, so up to 20 more load; with 20 already in memory nothing loads.
		if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
			String msgId = null;
			if (msgs != null && msgs.size() > 0) {
				// The first message in memory is the anchor for loading more; with none in memory
				// msgId stays null.
				msgId = msgs.get(0).getMsgId();
			}
			// 分页加载更多消息
			conversation.loadMoreMsgFromDB(msgId, pagesize);
		}
	}
	
	//以下为对外提供的接口
	public interface ChatControllerListener {
		void actionStart();
		void actionStop();
		/** 回调构造显示聊天消息时候需要的数据List */
		void callBackMessagesList(List<EMMessage> list);
	}
	
	
	/**
	 * 重置当前聊天用户的会话
	 * */
	public void resetConversation(String userId) {
		// Changing the id here changes whose messages onEvent reacts to and whom later sends are
		// addressed to.
		curChatId = userId;
		conversation = EMChatManager.getInstance().getConversation(curChatId);
		// Clears the unread count when the conversation is opened, before the page load.
		conversation.resetUnreadMsgCount();
		initMessagesList();
	}
}
