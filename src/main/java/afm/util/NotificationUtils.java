/*
 * Posts one ongoing progress notification under the fixed id NOTIFY_ID, so each update replaces it
 * rather than adding another. showProgressNotify builds mBuilder and posts 0%, setNotify reposts
 * with a new percentage, and clearNotify removes it. setNotify needs showProgressNotify first,
 * because mBuilder starts null.
 */
package afm.util;

import afm.aframe.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏显示下载进度(后台更新)
 */
public class NotificationUtils {

	private static final int NOTIFY_ID = 0x0afd;

	private Context mContext;
	private NotificationManager mManager;
	private Notification.Builder mBuilder;

	public NotificationUtils(Context context) {
		this.mContext = context;
		mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 显示进度通知
	 *
	 * @param fileName 下载的文件名
	 */
	@SuppressWarnings("deprecation")
	public void showProgressNotify(String fileName) {
		mBuilder = new Notification.Builder(mContext).setSmallIcon(R.drawable.afm_notify_icon)
				.setContentTitle(fileName).setOngoing(true);
		setNotify(0);
	}

	/**
	 * 更新进度
	 *
	 * @param percent 0-100
	 */
	public void setNotify(int percent) {
		// Example: percent 45 shows a bar at 45 of 100 and the text "45%".
		mBuilder.setProgress(100, percent, false).setContentText(percent + "%");
		mManager.notify(NOTIFY_ID, mBuilder.build());
	}

	public void clearNotify() {
		mManager.cancel(NOTIFY_ID);
	}
}
