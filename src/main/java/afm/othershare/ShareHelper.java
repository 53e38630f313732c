/*
 * Shared entry point for sharing. getInstance creates the instance on first use, and initShare
 * stores the activity, config and listener that the share actions use. releaseShare drops the
 * singleton, so the next getInstance builds a fresh one that needs initShare again.
 */
package afm.othershare;

import afm.othershare.listener.ShareListener;

import android.app.Activity;

/**
 * 分享入口：微信、QQ、QQ空间、新浪微博分享的单例，initShare之后调用各分享方法
 */
public class ShareHelper extends WeiboShareAction {

	private static volatile ShareHelper instance;

	/** 禁止在外部实例化 */
	private ShareHelper() {
	}

	public static ShareHelper getInstance() {
		synchronized (ShareHelper.class) {
			if (instance == null) {
				instance = new ShareHelper();
			}
		}
		return instance;
	}

	@Override
	public void initShare(Activity activity, ShareConfig shareConfig, ShareListener shareListener) {
		this.mActivity = activity;
		this.mShareConfig = shareConfig;
		this.mShareListener = shareListener;
	}

	@Override
	public void releaseShare() {
		super.releaseShare();
		instance = null;
	}
}
