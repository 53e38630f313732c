/*
 * Click handler for one voice chat message. It plays the message's audio, downloading it first
 * when only a remote http or https address exists, and stops it on a second click. Playback state
 * is static and shared by all instances: isPlaying, currentPlayListener and
 * VoiceMsgViewHelperImpl.playMsgId are set together in playVoice and cleared together in
 * stopPlayVoice, so starting one message first stops whichever message was playing. Output goes to
 * the headset or the speaker according to a static flag, which a broadcast receiver updates once
 * callers register it.
 */
package com.zenverio.qumei.modules.chat.widget;

import afm.AfmAppPathConfig;
import afm.action.AfmFileDownloadInvoker;
import afm.listener.AfmDownloadListener;
import afm.util.FileUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.chat.item.VoiceMsgViewHelperImpl;

import java.io.File;

/**
 * 点击语音消息：播放其语音文件（本地没有而有远程地址时先下载），再点一次停止。同一时间只播放一条，
 * 正在播放的消息id记在VoiceMsgViewHelperImpl.playMsgId，列表据此显示播放动画。
 */
public class VoicePlayClickListener implements View.OnClickListener {

	/** 是否正在播放 */
	public static boolean isPlaying = false;
	/** 正在播放的那条语音的监听 */
	public static VoicePlayClickListener currentPlayListener = null;
	/** 是否插着耳机（耳机插拔广播更新） */
	private static boolean isHeadsetOn = false;
	/**
	 * One receiver shared by all instances, created on first registration and reused afterwards.
	 */
	private static BroadcastReceiver headSetReceiver;

	private EMMessage message;
	private VoiceMessageBody voiceBody;
	private ImageView voiceIconView;
	/** 接收语音的未读标记，可为空 */
	private ImageView iv_read_status;
	private String username;
	private Context mContext;
	private MediaPlayer mediaPlayer;
	private AnimationDrawable voiceAnimation;
	private AfmFileDownloadInvoker mDownloadInvoker;

	public VoicePlayClickListener(EMMessage message, ImageView voiceIcon, ImageView readStatus,
			String username, Context context) {
		this.message = message;
		this.voiceBody = (VoiceMessageBody) message.getBody();
		this.voiceIconView = voiceIcon;
		this.iv_read_status = readStatus;
		this.username = username;
		this.mContext = context;
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			// Checked before stopping, because stopPlayVoice clears playMsgId.
			boolean isSameMsg = message.getMsgId().equals(VoiceMsgViewHelperImpl.playMsgId);
			if (currentPlayListener != null) {
				currentPlayListener.stopPlayVoice();
			}
			// 再点正在播放的那条：只停止
			if (isSameMsg) {
				return;
			}
		}
		String localPath = voiceBody.getLocalUrl();
		String remoteUrl = voiceBody.getRemoteUrl();
		// An existing local file wins. A stored path whose file has been deleted falls through to
		// the download branch when a web address exists.
		if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
			playVoice(localPath);
		} else if (URLUtil.isHttpUrl(remoteUrl) || URLUtil.isHttpsUrl(remoteUrl)) {
			downloadAndPlay(remoteUrl, localPath);
		} else {
			Toast.makeText(mContext, "语音文件不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 下载远程语音到本地后播放；没有本地路径时存到语音目录（用户名_消息id.amr）
	 */
	private void downloadAndPlay(String remoteUrl, String localPath) {
		// Repeat clicks are ignored while this message downloads. The finish and failure callbacks
		// both clear the field, which allows a later retry.
		if (mDownloadInvoker != null) {
			return;// 正在下载
		}
		if (TextUtils.isEmpty(localPath)) {
			// Example: username u1 and message id 42 give u1_42.amr in the audio directory.
			localPath = AfmAppPathConfig.getAudioFilePath(username + "_" + message.getMsgId() + ".amr");
		} else {
			// Creates the parent directory of the given path so the download can write the file
			// there.
			FileUtil.mkdirs(new File(localPath).getParent());
		}
		final String storePath = localPath;
		mDownloadInvoker = new AfmFileDownloadInvoker(remoteUrl, storePath, new AfmDownloadListener() {

			@Override
			public void onDownloadStart() {
			}

			@Override
			public void onDownloadProgress(int currentSize, int fileSize, int progressPercent) {
			}

			@Override
			public void onDownloadFinish(int succCode, String msg) {
				mDownloadInvoker = null;
				// Saving the path on the body lets later clicks play the local file instead of
				// downloading again.
				voiceBody.setLocalUrl(storePath);
				// 下载期间开始播放了别的语音，则不再打断它
				if (!isPlaying) {
					playVoice(storePath);
				}
			}

			@Override
			public void onDownloadFailure(int errCode, String msg) {
				mDownloadInvoker = null;
				// Deleting the partial file makes the next click's exists check fail, so the
				// download is retried instead of a broken file being played.
				FileUtil.delFile(storePath);
				Toast.makeText(mContext, "语音下载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void playVoice(String filePath) {
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// 插着耳机时从耳机出声，否则外放
		audioManager.setMode(AudioManager.MODE_NORMAL);
		// Speakerphone is on only when no headset is plugged in.
		audioManager.setSpeakerphoneOn(!isHeadsetOn);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
		} catch (Exception e) {
			// If setDataSource or prepare fails, the player is released and the shared playing
			// state is left untouched.
			mediaPlayer.release();
			mediaPlayer = null;
			Toast.makeText(mContext, "语音播放失败", Toast.LENGTH_SHORT).show();
			return;
		}
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// When playback ends by itself it goes through the same reset as a manual stop.
				stopPlayVoice();
			}
		});
		// Shared state is set only after prepare succeeds, so a file that cannot play never marks
		// its message as playing.
		isPlaying = true;
		currentPlayListener = this;
		VoiceMsgViewHelperImpl.playMsgId = message.getMsgId();
		mediaPlayer.start();
		showAnimation();
		if (iv_read_status != null) {
			iv_read_status.setVisibility(View.INVISIBLE);
		}
	}

	private void showAnimation() {
		// Received and sent messages use different animations. The resource set here must be an
		// animation list, or the cast below fails.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.anim.voice_to_icon);
		}
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}

	/**
	 * 停止播放，图标恢复
	 */
	public void stopPlayVoice() {
		// Each step checks for null, so this can run on a listener that never started playback;
		// the icon is reset in any case.
		if (voiceAnimation != null) {
			voiceAnimation.stop();
		}
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		currentPlayListener = null;
		VoiceMsgViewHelperImpl.playMsgId = null;
	}

	/**
	 * 监听耳机插拔，决定语音从耳机还是外放出声
	 */
	public static void registerHeadSetReceiverReceiver(Context context) {
		if (headSetReceiver == null) {
			headSetReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// state 1 means a headset was plugged in. Any other value, or a missing extra,
					// counts as unplugged.
					isHeadsetOn = intent.getIntExtra("state", 0) == 1;
				}
			};
		}
		// The receiver is created once but registered on each call, so each registration needs a
		// matching unregister on the same context.
		context.registerReceiver(headSetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	public static void unregisterHeadSetReceiverReceiver(Context context) {
		// Nothing to remove if no receiver was ever created.
		if (headSetReceiver == null) {
			return;
		}
		try {
			context.unregisterReceiver(headSetReceiver);
		} catch (IllegalArgumentException e) {
			// 此context未注册过
		}
	}
}
