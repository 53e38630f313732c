/*
 * Binds one voice chat row, received (type 5) or sent (type 4). It chooses the layout, finds that
 * layout's views, shows the length and the play icon, and attaches a click listener that plays the
 * message. The static playMsgId together with VoicePlayClickListener.isPlaying decides whether
 * this row shows the running animation. For a received voice message still in progress, a download
 * callback posts request code 0 on success or 1 on error through the inner handler, and only code
 * 0 makes the shared ChatMsgAdapter redraw the list. findViews must run before viewAdapter,
 * because viewAdapter uses the views and the handler it assigns.
 */
package com.zenverio.qumei.modules.chat.item;

import afm.handler.AfmAysncHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.modules.chat.adapter.ChatMsgAdapter;
import com.zenverio.qumei.modules.chat.widget.VoicePlayClickListener;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;

import java.util.List;

public class VoiceMsgViewHelperImpl extends AbsMsgViewHelper {

	private ImageView mVioceImg;

	private RelativeLayout mRecvLayout;
	
	private LinearLayout mSendLlayout;

	private TextView mVioceTimeTv;

	/**
	 * The adapter is kept only so that a finished download can call notifyDataSetChanged on it.
	 */
	private ChatMsgAdapter mChatMsgAdapter;
	
	private Context mContext;
	
	//环信当前正在播放的语音id
	public static String playMsgId;
	
	private QuMeiUser curUser;
	
	private ChatUserInfo mChatUserInfo;
	
	private VoiceDownloadHandler mDownloadHandler;
	
	public VoiceMsgViewHelperImpl(ChatMsgAdapter chatMsgAdapter,
			Context context, QuMeiUser curUser, ChatUserInfo chatUserInfo,DisplayImageOptions headImgOptions) {
		super(context, curUser, chatUserInfo, headImgOptions);
		
		this.mChatMsgAdapter = chatMsgAdapter;
		this.mContext = context;
		this.curUser = curUser;
		this.mChatUserInfo = chatUserInfo;
	}

	/**
	 * Type 5 gives the received-voice layout, type 4 the sent-voice layout, and any other type
	 * gives -1.
	 */
	@Override
	public int setLayoutResource(int type, Object currentEntity) {
		return type == 5?R.layout.item_chat_msg_recv_voice_layout:
			type == 4?R.layout.item_chat_msg_send_voice_layout:-1;
	}

	@Override
	public void findViews(int type, View convertView) {
		super.findViews(type, convertView);
		mVioceImg = (ImageView) convertView.findViewById(R.id.item_chat_msg_voice_imgv);
		mVioceTimeTv = (TextView) convertView.findViewById(R.id.item_chat_msg_voice_length_tv);
		// Both layouts use the same id for the clickable container, but the root class differs, so
		// the cast has to follow the type.
		if(type == 5){
			mRecvLayout = (RelativeLayout) convertView.findViewById(R.id.item_chat_msg_voice_rlayout);
		}else if(type == 4){
			mSendLlayout = (LinearLayout) convertView.findViewById(R.id.item_chat_msg_voice_rlayout);
		}
		
		// A new handler is made on every findViews call, so a download callback registered later
		// goes through the newest handler.
		this.mDownloadHandler = new VoiceDownloadHandler();
	}

	@Override
	public void viewAdapter(int type, List<?> list, int position, Object currentEntity) {
		super.viewAdapter(type, list, position, currentEntity);
		EMMessage message = (EMMessage)currentEntity;
		VoiceMessageBody voiceBody = (VoiceMessageBody)message.getBody();
		int len = voiceBody.getLength();
		if (len > 0) {
			int voiceTime=voiceBody.getLength();
			// Lengths above 2 are shown 2 less: a length of 5 displays 3", while 1 or 2 display
			// unchanged.
			mVioceTimeTv.setText(voiceTime>2?(voiceTime-2)+"\"" :voiceTime+ "\"");
			mVioceTimeTv.setVisibility(View.VISIBLE);
		} else {
			mVioceTimeTv.setVisibility(View.INVISIBLE);
		}
		
		if(type == 5){
			// Only the container matching the type was found in findViews, so the listener must go
			// on that same one.
			mRecvLayout.setOnClickListener(new VoicePlayClickListener(message, mVioceImg, null, curUser.getUsername(), mContext));
		}else if(type == 4){
			mSendLlayout.setOnClickListener(new VoicePlayClickListener(message, mVioceImg, null, curUser.getUsername(), mContext));
		}
		
		setVoiceState(message);
		//收到的语音仍在下载中时，监听下载结果以刷新列表
		downloadVioce(message);
		
	}
	
	/**
	 * 设置播放状态
	 * 
	 * @param message
	 */
	private void setVoiceState(EMMessage message) {
		// The icon is reset on every bind, so a recycled row never keeps an animation that belongs
		// to another message.
		if (playMsgId != null
				&& playMsgId.equals(message.getMsgId())
				&& VoicePlayClickListener.isPlaying) {
			if (message.direct == EMMessage.Direct.RECEIVE) {
				mVioceImg.setImageResource(R.anim.voice_from_icon);
			} else {
				mVioceImg.setImageResource(R.anim.voice_to_icon);
			}
			// The cast expects the R.anim resource just set to inflate as an AnimationDrawable.
			AnimationDrawable voiceAnimation = (AnimationDrawable) mVioceImg.getDrawable();
			voiceAnimation.start();
		} else {  
			if (message.direct == EMMessage.Direct.RECEIVE) {
				mVioceImg.setImageResource(R.drawable.chatfrom_voice_playing);
			} else {
				mVioceImg.setImageResource(R.drawable.chatto_voice_playing);
			}
		}

	}
	
	
	private void downloadVioce(final EMMessage message){
		// Sent messages and received ones that are not INPROGRESS register no callback.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (message.status == EMMessage.Status.INPROGRESS) {
				FileMessageBody fileMessageBody = (FileMessageBody) message.getBody();
				fileMessageBody.setDownloadCallback(new EMCallBack() {

					@Override
					public void onSuccess() {
						// Code 0 is the only request code that onAsyncExecutOkResult turns into a
						// list refresh.
						mDownloadHandler.doAsyncMehtod(0, "");
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, String message) {
						// Code 1 reaches the handler but matches no branch in
						// onAsyncExecutOkResult, so no refresh follows an error.
						mDownloadHandler.doAsyncMehtod(1, "");
					}
				});

			}

		}
	}
	
	@SuppressLint("HandlerLeak")
	private class VoiceDownloadHandler extends AfmAysncHandler{

		@Override
		protected Object mAsyncMethodExecutor(int requestCode,
				Object... params) throws Exception {
			// No background work is needed; the request code alone carries the outcome into
			// onAsyncExecutOkResult.
			return null;
		}

		@Override
		protected void onAsyncExecutOkResult(int requestCode, int resultCode,
				Object result) {
			if(requestCode == 0){
				mChatMsgAdapter.notifyDataSetChanged();
			}
		}
	}


	

}
