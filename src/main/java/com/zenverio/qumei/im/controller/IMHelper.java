/*
 * Process-wide helper for the chat SDK. It initialises the SDK, logs a user with a saved login
 * back into chat, and logs out with the result delivered on the main thread. The single instance
 * is created lazily under double-checked locking; the volatile field makes the fully built object
 * visible to other threads.
 */
package com.zenverio.qumei.im.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.beans.LoginBean;
import com.zenverio.qumei.utils.MeilisheSP;

/**
 * 环信初始化、登录状态与退出
 */
public class IMHelper {
	private static volatile IMHelper singleton = null;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static IMHelper getSingleton() {
		if (singleton == null) {
			synchronized (IMHelper.class) {
				if (singleton == null) {
					singleton = new IMHelper();
				}
			}
		}
		return singleton;
	}

	/**
	 * 初始化环信，已登录的用户重新登录环信
	 */
	public void onInitEMSDK(Context context) {
		EMChat.getInstance().init(context);
		// Re-login happens only when a saved login exists, using the stored chat name and
		// password. The null callback means the outcome is not reported.
		if (MeilisheSP.getUserLoginState()) {
			LoginBean loginBean = MeilisheSP.getUserLoginInfo();
			EMChatManager.getInstance().login(loginBean.getHx_name(), loginBean.getHx_psd(), null);
		}
	}

	/**
	 * 退出环信，回调在主线程
	 */
	public void logout(final EMCallBack callBack) {
		EMChatManager.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				if (callBack != null) {
					// Posting through mainHandler runs the caller's callback on the main thread
					// whatever thread the SDK reports on, so callers can touch views directly.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess();
						}
					});
				}
			}

			@Override
			public void onError(final int code, final String message) {
				if (callBack != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onError(code, message);
						}
					});
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
