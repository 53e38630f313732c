/*
 * Base contract for sharing to WeChat (chat, timeline, favorites), QQ (chat, Qzone) and Weibo. The
 * protected fields hold the activity, listener and config that the share methods in this package
 * rely on, and releaseShare frees platform resources.
 */
package afm.othershare;

import afm.othershare.bean.ShareContent;
import afm.othershare.listener.ShareListener;

import android.app.Activity;
import android.content.Intent;

public abstract class AbstractShare {

	protected Activity mActivity;
	protected ShareListener mShareListener;
	protected ShareConfig mShareConfig;

	/**
	 * Must run before any share call, because the subclasses dereference mShareListener, mActivity
	 * and mShareConfig without null checks.
	 */
	public abstract void initShare(Activity activity, ShareConfig shareConfig, ShareListener shareListener);

	public abstract void shareToWXSceneSession(ShareContent shareContent);

	public abstract void shareToWXSceneTimeline(ShareContent shareContent);

	public abstract void shareToWXSceneFavorite(ShareContent shareContent);

	public abstract void shareToQQSceneSession(ShareContent shareContent);

	public abstract void shareToQzone(ShareContent shareContent);

	public abstract void shareToWeibo(Intent intent, ShareContent shareContent);

	public abstract void releaseShare();
}
