/*
 * Shows a centred popup with a hold-to-talk button that records audio through AfmRecorder to one
 * fixed file path. A long press starts the recorder; once the recorder reports the start, lifting
 * or cancelling the touch stops it and closes the popup. Recorder callbacks switch the flag that
 * onTouch checks and swap the microphone level image. Dragging the finger above the button sets a
 * cancel flag.
 */
package afm.widget.multimedia;

import afm.AfmAppPathConfig;
import afm.aframe.R;
import afm.media.AfmRecorder;
import afm.media.AfmRecorderListener;
import afm.widget.AfmComponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

public class RecordPopWindow extends AfmComponent implements View.OnClickListener,
		View.OnLongClickListener, View.OnTouchListener, AfmRecorderListener {

	private Context mContext;
	private ImageView shutdownImg;// 关闭按钮

	private boolean isCancel;// 取消录音
	private ImageView mIvCancel;// 取消图标
	private Button mBtnSay;// 说会话按钮
	private TextView mTvVoiceTip;// 提示文字
	private ImageView mIvMicroState;// 麦克风音阶
	private Chronometer mChronometer;// 录音计时
	private AfmRecorder mRecorder;

	/**
	 * Set by the recorder's start and stop callbacks, not by the long click itself, so touch
	 * handling waits until recording has really begun.
	 */
	private boolean mIsBtnSayOnLongClick;// 说话按钮的长按
	public PopupWindow mPopupWindow;// 按住录音popupwindow

	public RecordPopWindow(Context context) {
		mContext = context;
		initAfmComponent(context);
	}

	@Override
	public int onCreateRootView() {

		return R.layout.record_popwindow_layout;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void findViews(View rootView) {

		shutdownImg = (ImageView) rootView.findViewById(R.id.iv_close_pop);
		mBtnSay = (Button) rootView.findViewById(R.id.btn_say);
		mChronometer = (Chronometer) rootView.findViewById(R.id.chronometer);
		mIvMicroState = (ImageView) rootView.findViewById(R.id.iv_micro_state);
		mIvCancel = (ImageView) rootView.findViewById(R.id.iv_del_state);
		mTvVoiceTip = (TextView) rootView.findViewById(R.id.tv_voice_tip);
		mTvVoiceTip.setVisibility(View.VISIBLE);

		// The last argument makes the popup focusable; the background drawable set below is what
		// lets outside touches dismiss it.
		mPopupWindow = new PopupWindow(rootView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回按钮
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.afm_popup_animation);
		mPopupWindow.update();
	}

	@Override
	public void initObject(int type) {
		mRecorder = new AfmRecorder(this);
		// Every recording is given the same file name under the app's audio path.
		mRecorder.setAudioFilePath(AfmAppPathConfig.getAudioFilePath("MyMp3.mp3"));
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void setViewsListener() {

		shutdownImg.setOnClickListener(this);
		mBtnSay.setOnLongClickListener(this);
		mBtnSay.setOnTouchListener(this);
	}

	public void show(View v) {

		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);// 作为屏幕的中心

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.iv_close_pop) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	public void startRecord() {

		mIsBtnSayOnLongClick = true;
	}

	@Override
	public void recording(double db, int volume) {
		// Maps volume to seven images: below 2 gives voice_laba0, each step up gives the next
		// image, and 7 or more gives voice_laba6; a volume of 4 gives voice_laba3.
		if (volume < 2) {
			mIvMicroState.setBackgroundResource(R.drawable.voice_laba0);
		} else if (volume < 3) {
			mIvMicroState.setBackgroundResource(R.drawable.voice_laba1);
		} else if (volume < 4) {
			mIvMicroState.setBackgroundResource(R.drawable.voice_laba2);
		} else if (volume < 5) {
			mIvMicroState.setBackgroundResource(R.drawable.voice_laba3);
		} else if (volume < 6) {
			mIvMicroState.setBackgroundResource(R.drawable.voice_laba4);
		} else if (volume < 7) {
			mIvMicroState.setBackgroundResource(R.drawable.voice_laba5);
		} else {
			mIvMicroState.setBackgroundResource(R.drawable.voice_laba6);
		}

		// The chronometer's text is set to the current volume number.
		mChronometer.setText("" + volume);
	}

	@Override
	public void puaseRecord() {

	}

	@Override
	public void resumeRecord() {

	}

	@Override
	public void stopRecord() {

		mIsBtnSayOnLongClick = false;
	}

	@Override
	public void errRecord(String errMsg) {
		// The recorder's own message is appended to a fixed no-permission notice.
		Toast.makeText(mContext, "亲,没录音权限哦!" + errMsg, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public boolean onLongClick(View v) {
		mRecorder.startRecord();
		mBtnSay.setText(R.string.finish_dictation);
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mIsBtnSayOnLongClick == true) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				break;
			case MotionEvent.ACTION_CANCEL:
			// CANCEL is handled like UP, so an interrupted gesture also stops recording and closes
			// the popup.
			case MotionEvent.ACTION_UP:

				mRecorder.stopRecord();
				mBtnSay.setText(R.string.send_dictation);
				mPopupWindow.dismiss();
				break;
			case MotionEvent.ACTION_MOVE:
				// 获取手指在R.id.btn_say[向上方向]移动距离,判断是取消说话事件
				// 参数y表示当前手指是在[R.id.btn_say]内还是在布局内部
				float y = event.getY();
				// 这个地方就跟传统室友聊天（微信、微博）上滑取消发送消息一样
				if (y < -mBtnSay.getMeasuredHeight()) {
					isCancel = true;
				} else {
					isCancel = false;
				}
				break;
			default:
				break;
			}
		}
		// Returning false lets the button's own touch handling run, which long-click detection
		// depends on.
		return false;
	}
}
