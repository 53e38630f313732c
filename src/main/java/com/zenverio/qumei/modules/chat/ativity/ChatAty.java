/*
 * Runs one chat screen, either a friend chat or a consult chat with a service user. Intent extras
 * fix the chat id, the chat type and whether the screen was opened from history, and findViews
 * already depends on mChatType being set. A ChatController sends text, voice and picture messages
 * and returns the full message list through callBackMessagesList. That list is copied into
 * mMsgList, which the adapter shares. ChatUserInfoHelper loads the chat partner, and for consult
 * chats dealWithConsultSession decides whether to keep the session, switch it, or ask the user
 * first. Each send also triggers a service-user check, limited to one every five minutes. Voice
 * recording drives an overlay with a volume icon and a chronometer that stops recording at 60
 * seconds.
 */
package com.zenverio.qumei.modules.chat.ativity;

import afm.activity.AfmActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.media.AfmRecorderListener;
import afm.util.AfmActivityJumpManager;
import afm.util.AfmLog;
import afm.util.AfmUtils;
import afm.util.FileUtil;
import afm.widget.chattool.ChatEditBar;
import afm.widget.dialog.AfmDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.zenverio.qumei.AppPathConfig;
import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.modules.chat.adapter.ChatMsgAdapter;
import com.zenverio.qumei.modules.chat.controller.ChatController;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.chat.widget.VoicePlayClickListener;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.modules.relation.controller.ChatUserInfoHelper;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatAty extends AfmActivity implements ChatEditBar.ChatToolListener,
		ChatController.ChatControllerListener, AfmRecorderListener, Chronometer.OnChronometerTickListener,ChatUserInfoHelper.ChatUserInfoCallBack {
	/** 拍照保存图片地址 */
	private static final String TAKE_PHOTOS_IMG_PATH = AppPathConfig.getImageFilePath("chat_msg_img.jpg");
	/** 聊天对象 */
	private String curChatUserId = "moto_x";
	/** 小助手ID */
	private String curZ_hx = "";
	/** 当前聊天对象的信息 */
	private ChatUserInfo curChatUserInfo;
	/** 是否来自聊天历史 */
	private boolean isFromHistory;
	/** 消息数据源 */
	private List<EMMessage> mMsgList;
	/** 本地存储图片数据源 */
	private ArrayList<String> imgPaths;
	/** 消息适配器 */
	private ChatMsgAdapter mChatMsgAdapter;
	/** 消息动容类 */
	private ChatController mChatController;
	/** 聊天对象信息封装 **/
	private ChatUserInfoHelper mChatUserInfoHelper;
	/** 是否有新的聊天,数据 */
	private boolean isNewSession;
	/**是否免费*/
	private boolean isFirstQuestions;
	/**免费快速提问内容*/
	private String quickQuestionContent="";

	/** 聊天类型 */
	private int mChatType;

	/** 聊天编辑工具栏 */
	private ChatEditBar mChatEditBar;
	/** 聊天列表 */
	private ListView mChatListV;
	/** 录制语音界面父布局 */
	private FrameLayout mFrameLayout;
	/** 显示语音音量图标 */
	private ImageView mIvMicroState;
	/** 取消录制音频提示 */
	private TextView mTvVoiceTip;
	/** 定时器，控制录制时间 */
	private Chronometer mChronometer;
	/** 删除录制语音图标 */
	private ImageView mDelMicroState;
	private RelativeLayout doctorRelativeLayout;// 只签，大V和美医院中的内容显示视图
	/**
	 * Incremented on each chronometer tick and reset to 0 in startRecord; it is passed as the
	 * duration in sendVoiceMsg.
	 */
	private int recordTime;
	/**
	 * Starts at 0, so the first send always runs a check unless dealWithConsultSession has already
	 * set it.
	 */
	private long curReqTime;// 上次请求的时间
	/**
	 * 1000 * 60 * 5 = 300000 ms, which is five minutes.
	 */
	private long defultReqTime = 1000 * 60 * 5;//默认时间

	@Override
	protected void onCreateByIntent(Intent intent, Bundle savedInstanceState) {

		curChatUserId = intent.getStringExtra(ChatJumpToManage.ChatExtraName.EM_ID.name());
		curZ_hx = intent.getStringExtra(ChatJumpToManage.ChatExtraName.hxId.name());
		// The default of 1 equals ChatType.QUICK_QUESTIOIN_TYPE.
		mChatType = intent.getIntExtra(ChatJumpToManage.ChatExtraName.chatType.name(), 1);
		isFromHistory = intent.getBooleanExtra(ChatJumpToManage.ChatExtraName.isFromChatHistory.name(), false);
		isFirstQuestions = intent.getBooleanExtra(ChatJumpToManage.ChatExtraName.isQuickQuestion.name(), false);
		//如果是免费提问，获得内容
		if(isFirstQuestions){
			// Read only for quick questions; for other chats the content stays "", and
			// sendQuickQuestionContent then sends nothing.
			quickQuestionContent = intent.getStringExtra(ChatJumpToManage.ChatExtraName.quickQuestionContent.name());
		}
	}

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_chat_layout;
	}

	@Override
	public void findViews() {
		mChatEditBar = (ChatEditBar) findViewById(R.id.chat_tool);
		mChatListV = (ListView) findViewById(R.id.chat_listv);
		doctorRelativeLayout = (RelativeLayout) findViewById(R.id.chat_doctor_item_rlayout);

		mFrameLayout = (FrameLayout) findViewById(R.id.aty_chat_record_flayout);
		mIvMicroState = (ImageView) findViewById(R.id.iv_micro_state);
		mDelMicroState = (ImageView) findViewById(R.id.iv_del_state);
		mTvVoiceTip = (TextView) findViewById(R.id.tv_voice_tip);
		mTvVoiceTip.setVisibility(View.VISIBLE);// 默认显示'上移取消发送'
		mChronometer = (Chronometer) findViewById(R.id.chronometer);
		// "%s" shows only the elapsed time, with no surrounding text.
		mChronometer.setFormat("%s");

		if (mChatType == ChatType.FRIEND_TYPE) {
			setTitle("私信");
			doctorRelativeLayout.setVisibility(View.GONE);
		} else {
			setTitle("问题详情");
		}
	}

	@Override
	public void initObject(int type) {
		mMsgList = new ArrayList<EMMessage>();
		imgPaths = new ArrayList<String>();
		mChatUserInfoHelper = new ChatUserInfoHelper(this);
		curChatUserInfo = new ChatUserInfo();
		mChatMsgAdapter = new ChatMsgAdapter(this, mMsgList, mChatType, curChatUserInfo);
		// 初始化
		if (isFromHistory||(!isFromHistory&&mChatType!=ChatType.QUICK_QUESTIOIN_TYPE)) {
			mChatController = new ChatController(this, curChatUserId, mChatType, this);
			mChatController.refreshMessagesList();
		}
		//初始化耳机事件
		VoicePlayClickListener.registerHeadSetReceiverReceiver(this);
	}

	@Override
	public void loadData(int dataType) {
		// Friend chats load the partner from local storage or the network. History chats load it
		// locally and also check the service state. Fresh consult chats request a partner from the
		// network.
		if (mChatType == ChatType.FRIEND_TYPE) {
			mChatUserInfoHelper.loadChatUserInfoByEmIdFromLocalOrNet(curChatUserId);
		} else {
			// 1.如果查看历史视图,显示所有聊天信息,当前小助手是否进行中的会话
			if (isFromHistory) {
				mChatUserInfoHelper.loadChatUserInfoByEmIdFromLocal(curChatUserId);
				mChatUserInfoHelper.checkUserState(curZ_hx, curChatUserId);
			} else {
				// 2.如果首次进入聊天环节,从网络请求数据,获取一个会话中空置的或者最近时间未接听的服务器信息
				// 2.1.聊天ID
				curZ_hx = curChatUserId;
				mChatUserInfoHelper.loadChatUserInfoByEmIdFromNet(curChatUserId, "", mChatType);
			}
		}
	}

	@Override
	public void setViewAdapter() {
		mChatListV.setAdapter(mChatMsgAdapter);
	}

	@Override
	public void setViewsListener() {
		mChatEditBar.setChatToolListener(this);
		// 发送语音监听
		mChatEditBar.setAfmRecorderListener(curChatUserId, this);
		mChronometer.setOnChronometerTickListener(this);
	}

	@Override
	public void onClick(View v, boolean isDoubleClick) {
	}

	// ////////////////////ChatToolListener 回调////////////////////
	@Override
	public void onClickSendBtn(Editable msg) {
		// The text is sent only when a controller exists, but the state check runs either way.
		if (isInitedChatController()) {
			mChatController.sendTextMsg(msg.toString());
		}
		isNeetReqUserState();
	}

	// 发送录音消息
	@Override
	public void onVoiceBtn(String fileName) {
		if (isInitedChatController()) {
			mChatController.sendVoiceMsg(fileName, recordTime);
		}
		isNeetReqUserState();
	}

	@Override
	public void onRecordState(boolean state) {
		// When state is true, the volume icon is swapped for the delete icon; false restores the
		// volume icon.
		if (!state) {
			mIvMicroState.setVisibility(View.VISIBLE);
			mDelMicroState.setVisibility(View.GONE);
		} else {
			mIvMicroState.setVisibility(View.GONE);
			mDelMicroState.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClickMoreMenuItem(int postion) {
		// Position 0 opens the camera and 1 opens the gallery picker; any other position does
		// nothing.
		if (postion == 0) {
			// 照相机
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			startActivityForResult(intent, ChatContentRequestCode.REQUEST_TAKE_IMGS);
		} else if (postion == 1) {
			// 图片
			AfmActivityJumpManager.getInstance().jumpToPhotoSeletorAty(this, imgPaths,
					R.string.chat, ChatContentRequestCode.REQUEST_IMGS);
		}
	}

	@Override
	public void hideKeyBoardEvent(View view) {
		AfmUtils.hideKeyboard(view);
	}

	@Override
	public void showKeyBoardEvent(View view) {
		AfmUtils.showKeyboard(view);
	}

	@Override
	public void onBackPressed() {
		// The back press goes through only when the edit bar allows it; onChatUserInfoResult and
		// showErrHintDialog rely on this same check.
		if (mChatEditBar.isCanBackPressed()) {
			super.onBackPressed();
		}
	}

	// ////////////////////ChatControllerListener 回调////////////////////
	@Override
	public void actionStart() {
	}

	@Override
	public void actionStop() {
	}

	@Override
	public void callBackMessagesList(List<EMMessage> msgList) {
		// Clearing and refilling, instead of replacing the list, keeps the object the adapter
		// holds.
		mMsgList.clear();
		mMsgList.addAll(msgList);
		mChatMsgAdapter.notifyDataSetChanged();
		// Selecting the position after the last row scrolls the list to its end.
		mChatListV.setSelection(mChatListV.getCount());
	}

	@Override
	protected void onDestroy() {
		// The controller listener, the headset receiver and the audio recorder are each released
		// here.
		super.onDestroy();
		if (mChatController != null) {
			mChatController.onUnregister();
		}
		VoicePlayClickListener.unregisterHeadSetReceiverReceiver(this);
		mChatEditBar.onReleaseAudioRecord();

	}

	private static class ChatContentRequestCode {
		public static final int REQUEST_TAKE_IMGS = 0;
		public static final int REQUEST_IMGS = REQUEST_TAKE_IMGS + 1;
	}

	// ///////////////////////OnActivityResult回调//////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, or results with no data intent, are ignored.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case ChatContentRequestCode.REQUEST_TAKE_IMGS:// 拍摄
				// The thumbnail bitmap is written to the fixed path first, because the controller
				// sends a file path.
				Bitmap photo = data.getParcelableExtra("data");
				FileUtil.saveFileFromBitmap(TAKE_PHOTOS_IMG_PATH, photo);
				// 跳转至聊天
				if (isInitedChatController()) {
					mChatController.sendPictureMsg(TAKE_PHOTOS_IMG_PATH);
				}
				isNeetReqUserState();
				mChatEditBar.hideMenuTool();
				break;

			case ChatContentRequestCode.REQUEST_IMGS:// 多图
				ArrayList<String> imgPaths = data.getStringArrayListExtra("selected_photo_paths");
				if (isInitedChatController()) {
					mChatController.sendPictureMsgs(imgPaths);
				}
				isNeetReqUserState();
				mChatEditBar.hideMenuTool();
			// The REQUEST_IMGS branch falls through into default, which only breaks.
			default:
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any voice clip that is still playing is stopped when the screen leaves the foreground.
		if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
			// 停止语音播放
			VoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// The check comes before the increment, so the tick that finds 60 stops the recording, and
		// the count reads 61 afterwards.
		if (recordTime == 60) {
			showToast("录音长度限长60秒哦!");
			mChatEditBar.onStopRecordAction();
		}
		recordTime++;
	}

	@Override
	public void startRecord() {
		// 录制语音界面
		mFrameLayout.setVisibility(View.VISIBLE);
		// 定时器开始
		mChronometer.start();
		// The base is reset to now so the display starts from zero; recordTime is cleared right
		// after.
		mChronometer.setBase(SystemClock.elapsedRealtime());
		recordTime = 0;
	}

	@Override
	public void recording(double db, int volume) {
		// Each volume step picks one icon. Below 2 shows laba0, 2 shows laba1, up to 6 showing
		// laba5, and 7 or more shows laba6. For example, volume 4 shows laba3.
		if (volume < 2) {
			this.mIvMicroState.setBackgroundResource(R.drawable.voice_laba0);
		} else if (volume < 3) {
			this.mIvMicroState.setBackgroundResource(R.drawable.voice_laba1);
		} else if (volume < 4) {
			this.mIvMicroState.setBackgroundResource(R.drawable.voice_laba2);
		} else if (volume < 5) {
			this.mIvMicroState.setBackgroundResource(R.drawable.voice_laba3);
		} else if (volume < 6) {
			this.mIvMicroState.setBackgroundResource(R.drawable.voice_laba4);
		} else if (volume < 7) {
			this.mIvMicroState.setBackgroundResource(R.drawable.voice_laba5);
		} else {
			this.mIvMicroState.setBackgroundResource(R.drawable.voice_laba6);
		}
	}

	@Override
	public void puaseRecord() {
	}

	@Override
	public void resumeRecord() {
	}

	@Override
	public void stopRecord() {
		recoverRecordView();
	}

	/***
	 * 录制语音中途出错
	 */
	@Override
	public void errRecord(String errMsg) {
		// String.valueOf prints "null" for a null message, but the toast appears only for
		// non-empty text.
		AfmLog.systemPrint(String.valueOf(errMsg));
		if (!TextUtils.isEmpty(errMsg)) {
			showToast(String.valueOf(errMsg));
		}
		recoverRecordView();
		recordTime = 0;
	}

	/**
	 * recordTime is not cleared here; errRecord and startRecord clear it.
	 */
	private void recoverRecordView() {
		mFrameLayout.setVisibility(View.GONE);
		mChronometer.stop();
		mChronometer.setBase(SystemClock.elapsedRealtime());
	}

	@Override
	public void onChatUserInfoLoading() {
		showTitleProgressBar("问题详情");
	}

	@Override
	public void onChatUserInfoResult(ChatUserInfo chatUserInfo) {
		// A null result shows a toast and then tries to leave through onBackPressed, which the
		// edit bar may block.
		if (chatUserInfo == null) {
			showToast("初始化聊天失败!");
			onBackPressed();
			return;
		}else if(mChatType == ChatType.FRIEND_TYPE){
			initDoctorOrHospitalDetail(chatUserInfo);
		}else{
			dealWithConsultSession(chatUserInfo);
		}
		
	}

	@Override
	public void onChatUserInfosResult(List<QuMeiUser> chatUserInfoHelper) {

	}

	@Override
	public void onChatUserInfoFaild(String msg) {
		showErrHintDialog(msg);
	}
	
	@Override
	public void onChatUserInfoFinish() {
		hideTitleProgressBar();
	}
	
	/***
	 * 距上次请求超过默认时间时,重新检查客服状态
	 */
	private boolean isNeetReqUserState() {
		// Friend chats never check. For example, after a check at time t, a send at t+4 min does
		// nothing, while a send at t+6 min checks and resets the clock. Quick questions pass the
		// chat id for both arguments; other chats pass curZ_hx first. Callers ignore the returned
		// flag.
		if (mChatType!=ChatType.FRIEND_TYPE) {
			long tempTime = System.currentTimeMillis();
			if ((tempTime - curReqTime)>defultReqTime) {
				curReqTime = tempTime;
				//抽取切换请求
				if (mChatType==ChatType.QUICK_QUESTIOIN_TYPE) {
					mChatUserInfoHelper.checkUserState(curChatUserId, curChatUserId);
				}else{
					mChatUserInfoHelper.checkUserState(curZ_hx, curChatUserId);
				}
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	/**
	 * 聊天信息处理器,初始化状态
	 */
	private boolean isInitedChatController() {
		// A missing controller shows a toast, and the caller then skips sending.
		if (mChatController != null) {
			return true;
		} else {
			showToast("正常初始化聊天...");
			return false;
		}
	}

	/**
	 * The throttle clock is reset first, so the next send within five minutes does not re-check. A
	 * matching uname keeps the session; the first time, outside history, it starts it as a switch
	 * would (controller, quick question). A different one asks the user first if this chat came from
	 * history or has already switched once; otherwise it switches without asking.
	 */
	private void dealWithConsultSession(ChatUserInfo chatUserInfo) {
		curReqTime = System.currentTimeMillis();
		if (curChatUserId.equals(chatUserInfo.getUname())) {// 1.相同服务器信息处理
			initDoctorOrHospitalDetail(chatUserInfo);
			if (!isFromHistory && !isNewSession) {// 分配的正是所请求的咨询师：开始会话，发出快问内容
				isNewSession = true;
				// initObject builds no controller for a fresh quick question, so the first
				// matching answer creates it here.
				if (mChatController == null) {
					mChatController = new ChatController(this, curChatUserId, mChatType, this);
					mChatController.refreshMessagesList();
				}
				sendQuickQuestionContent();
			}
		} else {// 2.如果想不同的服务信息处理
			// A different uname switches silently only before any session has started outside
			// history.
			if (isFromHistory || isNewSession) {// 已经存在有服务的用户信息
				showSwitchToOtherUserDialog(chatUserInfo);
			} else {// 没有存在服务用户信息
				switchTheSession(chatUserInfo);
			}
		}
	}

	/**
	 * The partner info and chat id are updated first, so the new controller is built for the new
	 * uname. The old controller is unregistered before it is replaced.
	 */
	private void switchTheSession(ChatUserInfo chatUserInfo) {
		initDoctorOrHospitalDetail(chatUserInfo);
		curChatUserId = chatUserInfo.getUname();
		isNewSession = true;
		if (mChatController != null) {
			mChatController.onUnregister();
		}
		if (isFromHistory||mChatType!=ChatType.QUICK_QUESTIOIN_TYPE) {
			mChatController = new ChatController(this, curChatUserId, mChatType, this);
		}else{
			mChatController = new ChatController(this, curChatUserId, mChatType, this);
		}
		mChatController.refreshMessagesList();
		
		// The quick question content is not cleared after sending, so each switch sends it again
		// while isFirstQuestions is true.
		sendQuickQuestionContent();
	}

	private void showSwitchToOtherUserDialog(final ChatUserInfo chatUserInfo) {
		new AfmDialog.Builder(this).setTitle("提示")
				.setMessage("当前客服暂时离开一会，是否切换至" + chatUserInfo.getName() + " ?")
				.setNegativeAndPositiveBtn("取消", "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only a which value of 1 switches the session; any other value keeps the
						// current one.
						switch (which) {
						case 1:
							switchTheSession(chatUserInfo);
							break;
						default:
							break;
						}
					}
				}).show();
	}

	private void showErrHintDialog(String msg) {
		// From history, a fixed message is shown and the screen stays open. Otherwise, the
		// callback's message is shown and OK tries to leave the screen.
		if (isFromHistory) {
			new AfmDialog.Builder(this).setTitle("提示").setMessage("所有客服已参战，暂时无可咨询客服~")
					.setOkButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		} else {
			new AfmDialog.Builder(this, false).setTitle("提示").setMessage(msg)
					.setOkButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onBackPressed();
						}
					}).show();
		}
	}

	private void sendQuickQuestionContent() {
		// Sends only for a quick question with non-empty content, then records under the logged-in
		// user's id that a quick question exists.
		if(isFirstQuestions&&!TextUtils.isEmpty(quickQuestionContent)){
			mChatController.sendTextMsg(quickQuestionContent);
			MeilisheSP.saveIsHaveQuickQuestion(true, MeilisheSP.getUserLoginInfo().getUserid());
		}
	}
	
	/** 聊天类型 */
	public static class ChatType {
		/** 小助手 */
		public static final int QUICK_QUESTIOIN_TYPE = 1;
		/** 随时咨询 */
		public static final int DOCTOR_TYPE = QUICK_QUESTIOIN_TYPE + 1;
		/** 免费咨询 */
		public static final int FAMOUS_DOCTOR_TYPE = QUICK_QUESTIOIN_TYPE + 2;
		/** 医院服务号 **/
		public static final int HOSPITAL_TYPE = QUICK_QUESTIOIN_TYPE + 3;
		/** 美咨询服务号 **/
		public static final int GOOD_HOSPITAL_TYPE = QUICK_QUESTIOIN_TYPE + 4;
		/** 朋友 */
		public static final int FRIEND_TYPE = 100;
	}
	
	// 切换问题详情内容
	private void initDoctorOrHospitalDetail(ChatUserInfo chatUserInfo) {
		// 消息行持有的是curChatUserInfo，对方头像写入其中后刷新
		curChatUserInfo.setFaceimg(chatUserInfo.getFaceimg());
		// Only the partner's avatar is copied; other fields of curChatUserInfo stay as they were.
		mChatMsgAdapter.notifyDataSetChanged();
		// 动态切换问题详情值
		if (mChatType != ChatType.FRIEND_TYPE) {
			// The panel views are looked up on every call, and each call sets a new click listener
			// that replaces the previous one.
			TextView itemChatDoctorNameTv = (TextView) findViewById(R.id.item_chat_doctor_name_tv);
			ImageView questionIv = (ImageView) findViewById(R.id.item_chat_doctor_head_img);
			ImageView questionDetailIv = (ImageView) findViewById(R.id.item_chat_doctor_detail_img);
			questionDetailIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goToMeilidanyan();
				}
			});
			itemChatDoctorNameTv.setText(chatUserInfo.getName());
			ImageLoader.getInstance().displayImage(chatUserInfo.getFaceimg(), questionIv,
					MeilisheUtils.getHeadImgOptions(this));
		} else {
			// String.valueOf turns a null name into the title "null".
			setTitle(String.valueOf(chatUserInfo.getName()));
		}
	}

	private void goToMeilidanyan() {
		// Opens the detail page with the logged-in user's id, not the chat partner's.
		XunMeiJumpMg.getInstance().jumpToActreeAtyAty(this, R.string.question_detail,MeilisheSP.getUserLoginInfo().getUserid());
	}
}
