/*
 * Adds QQ chat and Qzone sharing on top of the WeChat layer, lazily creating a Tencent instance
 * from the configured QQ app id and acting as its IUiListener. Each share reports onShareStart,
 * builds a Bundle of link-share fields from ShareContent, and hands it to Tencent. The SDK's
 * result comes back through onComplete, onError or onCancel, and each of these also reports
 * onShareFinish. The host activity must forward activity results to onActivityResultData for those
 * callbacks to fire.
 */
package afm.othershare;

import afm.othershare.bean.ShareContent;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public abstract class QQShareAction extends WeChatShareAction implements IUiListener {

	private Tencent mTencent;

	@Override
	public void shareToQQSceneSession(ShareContent shareContent) {
		if (initQQShare()) {
			shareQQReqAction(shareContent);
		}
	}

	@Override
	public void shareToQzone(ShareContent shareContent) {
		if (initQQShare()) {
			shareQZoneReqAction(shareContent);
		}
	}

	/**
	 * Start is reported before the check, so the failure path below pairs it with onShareFailure
	 * and onShareFinish. The instance is kept for later shares until releaseShare.
	 */
	private boolean initQQShare() {
		mShareListener.onShareStart();

		if (mTencent == null) {
			mTencent = Tencent.createInstance(mShareConfig.QQ_APP_ID, mActivity);
		}

		boolean result = true;
		// A null from createInstance is reported as failure code 1000 followed by finish, and the
		// share is skipped.
		if (mTencent == null) {
			result = false;
			mShareListener.onShareFailure(ShareType.QQ, 1000, "您没还安装QQ哦!");
			mShareListener.onShareFinish();
		}

		return result;
	}

	public void onActivityResultData(int requestCode, int resultCode,
			Intent data) {
		// Only request codes 10103 and 10104 are passed to the SDK; any other result is ignored.
		switch (requestCode) {
		case 10103:
		case 10104:
			// If onActivityResultData does not consume the result, its data goes to
			// handleResultData with the same listener.
			if (!Tencent.onActivityResultData(requestCode, resultCode, data, this)) {
				Tencent.handleResultData(data, this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Releases the WeChat state first, then the Tencent resources; the next QQ share creates a
	 * fresh instance.
	 */
	public void releaseShare() {
		super.releaseShare();
		if (mTencent != null) {
			mTencent.releaseResource();
			mTencent = null;
		}
	}

	@Override
	public void onCancel() {
		mShareListener.onShareCancel(ShareType.QQ);
		mShareListener.onShareFinish();
	}

	@Override
	public void onComplete(Object result) {
		mShareListener.onShareSucc(ShareType.QQ, result.toString());
		mShareListener.onShareFinish();
	}

	@Override
	public void onError(UiError uiError) {
		mShareListener.onShareFailure(ShareType.QQ, uiError.errorCode, uiError.errorMessage);
		mShareListener.onShareFinish();
	}

	private void shareQQReqAction(ShareContent content) {
		Bundle params = new Bundle();
		// Content types 0 to 2 all map to the same link-share fields; any other type sends an
		// empty Bundle.
		switch (content.getContentType()) {
		case 0:
			setTextToQQReq(content, params);
			break;
		case 1:
			setTextToQQReq(content, params);
			break;
		case 2:
			setTextToQQReq(content, params);
			break;

		default:
			break;
		}
		mTencent.shareToQQ(mActivity, params, this);
	}

	private void shareQZoneReqAction(ShareContent content) {
		Bundle params = new Bundle();
		switch (content.getContentType()) {
		case 0:
			setTextToQZoneReq(content, params);
			break;
		case 1:
			setTextToQZoneReq(content, params);
			break;
		case 2:
			setTextToQZoneReq(content, params);
			break;

		default:
			break;
		}
		mTencent.shareToQzone(mActivity, params, this);
	}

	private void setTextToQQReq(ShareContent content, Bundle params) {
		params.putInt("req_type", 1);
		params.putString("title", content.getTitle());
		params.putString("summary", content.getDescription());
		params.putString("targetUrl", content.getTargetUrl());
		params.putString("imageUrl", content.getImageUrl());
		params.putString("appName", content.getAppName());
	}

	private void setTextToQZoneReq(ShareContent content, Bundle params) {
		params.putInt("req_type", 1);
		params.putString("title", content.getTitle());
		params.putString("summary", content.getDescription());
		params.putString("targetUrl", content.getTargetUrl());
		// Qzone takes the list from getImagePics instead of the single image URL used for QQ chat,
		// and it also sets cflag to 1.
		params.putStringArrayList("imageUrl", content.getImagePics());
		params.putInt("cflag", 1);
	}
}
