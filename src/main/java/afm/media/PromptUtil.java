/*
 * Plays the default notification sound and vibrates for 300 ms when a chat message arrives, each
 * gated by its own stored switch. The class is a lazily created singleton whose creation is
 * synchronized.
 */
package afm.media;

import afm.util.SharePreUtils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 新消息提示：按设置里的"声音"、"震动"开关响铃或震动
 */
public class PromptUtil {

	// 与设置页保存开关用的键相同，未设置时默认打开
	private static final String SETING_VOICE = "seting_voice";
	private static final String SETING_SHAKE = "seting_shake";

	private static PromptUtil instance;

	private PromptUtil() {
	}

	public static synchronized PromptUtil getInstance() {
		if (instance == null) {
			instance = new PromptUtil();
		}
		return instance;
	}

	/**
	 * 收到聊天消息时的提示
	 */
	public void playImMsgPromp(Context context) {
		SharePreUtils prefs = SharePreUtils.getInstance();
		if ((Boolean) prefs.getObjectFromShare(SETING_VOICE, true)) {
			playSound(context);
		}
		if ((Boolean) prefs.getObjectFromShare(SETING_SHAKE, true)) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				// Vibration is skipped if the vibrator service is unavailable.
				vibrator.vibrate(300);
			}
		}
	}

	private void playSound(Context context) {
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// A device with no default notification sound gets no sound.
		if (uri == null) {
			return;
		}
		// Each prompt gets a fresh player that releases itself on completion, or at once if setup
		// fails, so overlapping prompts each own their player.
		MediaPlayer player = new MediaPlayer();
		try {
			player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			player.setDataSource(context, uri);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			player.release();
		}
	}
}
