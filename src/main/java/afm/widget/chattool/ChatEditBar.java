/*
 * Runs a chat input bar that switches between a text editor, with the smilies panel and more-menu
 * from ChatTool, and a hold-to-talk record button. Clicks swap which views are visible and ask the
 * ChatToolListener to show or hide the keyboard, and typing swaps the more button for a send
 * button. Pressing the record button starts an AfmRecorder that reports back to this class, which
 * forwards each recorder event to the listener given in setAfmRecorderListener and, on stop,
 * discards the file, rejects it as too short or hands its path to ChatToolListener.onVoiceBtn.
 * setAfmRecorderListener must be called before any recording, since every recorder callback uses
 * that listener without a null check.
 */
package afm.widget.chattool;

import afm.AfmAppPathConfig;
import afm.aframe.R;
import afm.media.AfmRecorder;
import afm.media.AfmRecorderListener;
import afm.util.FileUtil;
import afm.widget.smilies.SmiliesEditText;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class ChatEditBar extends ChatTool implements View.OnClickListener, TextWatcher, View.OnTouchListener, AfmRecorderListener {
	private ImageView mVoiceImgv;
	private ImageView mLeftKeyboardImgv;
	private Button mRecordBtn;
	private ImageView mRightKeyboardImgv;
	private ImageView mSmiliesImgv;
	private ImageView mMoreImgv;
	private Button sendBtn;
	private AfmRecorder mRecorder;
	private SmiliesEditText smiliesEdit;

	private String tempVoiceFilePath;
	private ChatToolListener mListener;
	private AfmRecorderListener mAfmRecorderListener;
	/**
	 * Set while a held press should throw the recording away; stopRecord reads it when the
	 * recorder finishes.
	 */
	private boolean isCancel;
	private String mUserName;
	private boolean mIsBtnSayOnLongClick;

	public ChatEditBar(Context context) {
		this(context, null);

	}

	public ChatEditBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void findViews(View rootView) {
		super.findViews(rootView);
		mVoiceImgv = (ImageView) findViewById(R.id.chatbar_voice_imgv);
		mLeftKeyboardImgv = (ImageView) findViewById(R.id.chatbar_left_keyboard_imgv);
		smiliesEdit = (SmiliesEditText) findViewById(R.id.chatbar_edit);
		mRecordBtn = (Button) findViewById(R.id.chatbar_record_btn);
		mSmiliesImgv = (ImageView) findViewById(R.id.chatbar_smilies_imgv);
		mRightKeyboardImgv = (ImageView) findViewById(R.id.chatbar_rigth_keyboard_imgv);
		sendBtn = (Button) findViewById(R.id.chatbar_send_btn);
		mMoreImgv = (ImageView) findViewById(R.id.chatbar_more_btn);
		// mSmilies comes from ChatTool; linking it to this editor lets chosen smilies be inserted
		// into the typed text.
		mSmilies.setSmiliesEdit(smiliesEdit);
		mSmilies.setInsertSmilies(true); // 是否加入表情符

	}

	@Override
	public void setViewsListener() {
		super.setViewsListener();
		mVoiceImgv.setOnClickListener(this);
		mLeftKeyboardImgv.setOnClickListener(this);
		smiliesEdit.setOnClickListener(this);
		smiliesEdit.addTextChangedListener(this);
		mRecordBtn.setOnClickListener(this);
		mSmiliesImgv.setOnClickListener(this);
		mRightKeyboardImgv.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		mMoreImgv.setOnClickListener(this);
		mRecordBtn.setOnTouchListener(this);

	}

	@Override
	public void initObject(int type) {
		super.initObject(type);
		mRecorder = new AfmRecorder(this);
		mRecorder.setAutoRelease(true); // 每次录音后自动释放
	}

	@Override
	public void loadData(int dataType) {
		super.loadData(dataType);
	}

	@Override
	public void setViewAdapter() {
		super.setViewAdapter();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chatbar_voice_imgv) {
			onClickVoiceBtn();
		} else if (id == R.id.chatbar_left_keyboard_imgv) {
			onClickLeftKeyboard();
		} else if (id == R.id.chatbar_edit) {
			onClickEditText();
		} else if (id == R.id.chatbar_record_btn) {
			onClickRecordBtn();
		} else if (id == R.id.chatbar_smilies_imgv) {
			onClickSmiliesImgBtn();
		} else if (id == R.id.chatbar_rigth_keyboard_imgv) {
			onClickRigthKeyboardBtn();
		} else if (id == R.id.chatbar_send_btn) {
			if (null != mListener) {
				// The listener gets the live Editable, which is cleared right after its call
				// returns, so it must read or copy the text during the call; with no listener set
				// the text stays.
				mListener.onClickSendBtn(smiliesEdit.getText());
				smiliesEdit.getText().clear();
			}
		} else if (id == R.id.chatbar_more_btn) {
			onClickMoreBtn();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit, so the send button shows exactly while the editor holds text and the
		// more button otherwise; clearing after a send brings the more button back.
		setSendBtnState(!TextUtils.isEmpty(s));

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onMoreMenuItem(int position) {
		if (null != mListener) {
			mListener.onClickMoreMenuItem(position);
		}

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		boolean res = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true on DOWN claims the gesture, so the following MOVE, UP and CANCEL
			// events reach this method.
			res = true;
			isCancel = false;
			mRecordBtn.setText(R.string.finish_dictation);
			// The name joins the user name, the current time in milliseconds and a fixed suffix,
			// e.g. u1_<millis>voice.wav for user u1, so successive presses get distinct files; a
			// user name never set gives a null_ prefix.
			tempVoiceFilePath = AfmAppPathConfig.getAudioFilePath(mUserName + "_" + System.currentTimeMillis() + "voice.wav");
			mRecorder.setAudioFilePath(tempVoiceFilePath);// 设置语音文件保存路径
			mRecorder.startRecord();
			break;

		case MotionEvent.ACTION_CANCEL:
			// A press the system takes away is discarded, then stopped as a lift is.
			isCancel = true;
		case MotionEvent.ACTION_UP:
			res = true;
			onStopRecordAction();
			break;

		case MotionEvent.ACTION_MOVE:
			res = true;
			float y = ev.getY();
			// y is relative to the button's top and turns negative above it; cancel is armed once
			// the finger is more than one button height above. Example with a 120 px button: y =
			// -130 marks cancel, y = -50 clears it again.
			if (y < -mRecordBtn.getMeasuredHeight()) {
				mRecordBtn.setText(R.string.del_dictatoion);
				isCancel = true;
			} else {
				mRecordBtn.setText(R.string.finish_dictation);
				isCancel = false;
			}
			// The listener hears the cancel state on every move event, not only when it changes.
			if (null != mListener) {
				mListener.onRecordState(isCancel); // 是否取消录音
			}
			break;

		default:
			break;
		}
		return res;
	}

	/**
	 * isCancel is cleared on ACTION_DOWN and set by ACTION_MOVE or ACTION_CANCEL. stopRecord uses it to decide
	 * between discarding and sending.
	 */
	public void onStopRecordAction() {
		mRecorder.stopRecord();
		mRecordBtn.setText(R.string.send_dictation);
	}

	public void onReleaseAudioRecord() {
		if (null != mRecorder) {
			mRecorder.releaseAudioRecord();
		}
	}

	/*********  打印录音时的运行时图形 *******************/
	@Override
	public void startRecord() {
		mIsBtnSayOnLongClick = true;
		mAfmRecorderListener.startRecord();
	}

	@Override
	public void recording(double db, int volume) {
		mAfmRecorderListener.recording(db, volume);
	}

	@Override
	public void puaseRecord() {
		mAfmRecorderListener.puaseRecord();
	}

	@Override
	public void resumeRecord() {
		mAfmRecorderListener.resumeRecord();
	}

	@Override
	public void stopRecord() {
		mIsBtnSayOnLongClick = false;
		// Decides the fate of the finished file: a cancelled press deletes it and reports an empty
		// error, otherwise only files over 25000 bytes are sent. Example: a 30000-byte file goes
		// to onVoiceBtn, a 20000-byte one is reported as too short.
		if (isCancel) {
			FileUtil.delFile(tempVoiceFilePath);
			mAfmRecorderListener.errRecord("");
		} else {
			if (FileUtil.getFileSize(tempVoiceFilePath) > 25000L) { // 确定录音文件大小超过一定的字节数
				mAfmRecorderListener.stopRecord();
				if (null != mListener) {
					mListener.onVoiceBtn(tempVoiceFilePath);
				}
			} else {
				mAfmRecorderListener.errRecord("录音时间过短!");
			}
		}

	}

	@Override
	public void errRecord(String errMsg) {
		// Stops the recorder first, then passes the message on unchanged.
		mRecorder.stopRecord();
		mAfmRecorderListener.errRecord(errMsg);

	}

	public void setAfmRecorderListener(String userName, AfmRecorderListener recorderListener) {
		mUserName = userName;
		mAfmRecorderListener = recorderListener;
	}

	private void onClickVoiceBtn() {
		// Switches to voice mode: the editor is swapped for the record button only when it was
		// showing, the left keyboard icon replaces the voice icon, and any open panel and the
		// keyboard are closed.
		if (smiliesEdit.getVisibility() == View.VISIBLE) {
			smiliesEdit.setVisibility(View.GONE);
			mRecordBtn.setVisibility(View.VISIBLE);
		}
		mVoiceImgv.setVisibility(View.GONE);
		mLeftKeyboardImgv.setVisibility(View.VISIBLE);
		mRightKeyboardImgv.setVisibility(View.GONE);
		mSmiliesImgv.setVisibility(View.VISIBLE);
		hideMenuTool();
		if (null != mListener) {
			mListener.hideKeyBoardEvent(smiliesEdit);
		}
	}

	private void onClickLeftKeyboard() {
		mVoiceImgv.setVisibility(View.VISIBLE);
		mLeftKeyboardImgv.setVisibility(View.GONE);
		smiliesEdit.setVisibility(View.VISIBLE);
		mRecordBtn.setVisibility(View.GONE);
		hideMenuTool();

		// 弹出键盘
		if (null != mListener) {
			mListener.showKeyBoardEvent(smiliesEdit);
		}
	}

	private void onClickEditText() {
		mRightKeyboardImgv.setVisibility(View.GONE);
		mSmiliesImgv.setVisibility(View.VISIBLE);
		hideMenuTool();
	}

	private void onClickRecordBtn() {

	}

	private void onClickSmiliesImgBtn() {
		// Opening smilies forces text mode, since the panel inserts into the editor, and asks for
		// the keyboard to be hidden.
		showSmilies();
		mRightKeyboardImgv.setVisibility(View.VISIBLE);
		mSmiliesImgv.setVisibility(View.GONE);
		smiliesEdit.setVisibility(View.VISIBLE);
		smiliesEdit.requestFocus();
		mVoiceImgv.setVisibility(View.VISIBLE);
		mLeftKeyboardImgv.setVisibility(View.GONE);
		// 隐藏键盘
		if (null != mListener) {
			mListener.hideKeyBoardEvent(smiliesEdit);
		}
	}

	private void onClickRigthKeyboardBtn() {
		mRightKeyboardImgv.setVisibility(View.GONE);
		mSmiliesImgv.setVisibility(View.VISIBLE);
		smiliesEdit.setVisibility(View.VISIBLE);
		hideMenuTool();

		// 弹出键盘
		if (null != mListener) {
			mListener.showKeyBoardEvent(smiliesEdit);
		}

	}

	private void onClickMoreBtn() {
		// The more menu also forces text mode with the record button hidden and the keyboard
		// closed.
		showMenuGridv();
		mSmiliesImgv.setVisibility(View.VISIBLE);
		mRightKeyboardImgv.setVisibility(View.GONE);
		mVoiceImgv.setVisibility(View.VISIBLE);
		mRecordBtn.setVisibility(View.GONE);
		smiliesEdit.setVisibility(View.VISIBLE);
		smiliesEdit.requestFocus();
		mLeftKeyboardImgv.setVisibility(View.GONE);
		// 隐藏键盘
		if (null != mListener) {
			mListener.hideKeyBoardEvent(smiliesEdit);
		}

	}

	private void setSendBtnState(boolean isShow) {
		if (isShow) {
			mMoreImgv.setVisibility(View.GONE);
			sendBtn.setVisibility(View.VISIBLE);
		} else {
			mMoreImgv.setVisibility(View.VISIBLE);
			sendBtn.setVisibility(View.GONE);
		}
	}

	public void setChatToolListener(ChatToolListener listener) {
		this.mListener = listener;
	}

	public interface ChatToolListener {
		/**
		 * 语音发送按钮被点击
		 * 
		 * @param voicePath
		 *            语音文件路径
		 */
		void onVoiceBtn(String voicePath);

		/**
		 * 按下录音时，是否拉到屏幕上来取消录音，所以按键显示也要跟着变化
		 * 
		 * @param flag
		 */
		void onRecordState(boolean flag);

		/**
		 * 点击发送按钮
		 * 
		 * @param editable
		 */
		void onClickSendBtn(Editable editable);

		/**
		 * 点击更多菜单的某一项
		 * 
		 * @param position
		 */
		void onClickMoreMenuItem(int position);

		/**
		 * 弹出键盘
		 * 
		 * @param editText
		 */
		void showKeyBoardEvent(View editText);

		/**
		 * 隐藏键盘
		 * 
		 * @param editText
		 */
		void hideKeyBoardEvent(View editText);
	}

	public boolean isCanBackPressed() {
		boolean res = true;
		// Returns false after closing an open menu panel, so the caller should consume that back
		// press; with no panel open it returns true and the press goes on.
		if (isShowMenuTool()) {
			res = false;
			hideMenuTool();
		}
		return res;
	}

}
