/*
 * Adds Weibo sharing on top of the QQ and WeChat layers, making this the class that covers all
 * three platforms. The Weibo share API is created on first use from the configured app id, and
 * each share sends a webpage message built from ShareContent. Results reach onResponse either
 * through handleWeiboResponse or through the intent passed to the first share.
 * isNeedDealWithResult records that a request was sent.
 */
package afm.othershare;

import afm.aframe.R;
import afm.othershare.bean.ShareContent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public abstract class WeiboShareAction extends QQShareAction implements IWeiboHandler.Response {

	/**
	 * Created on the first share and set to null by releaseShare, with no unregister call.
	 */
	private IWeiboShareAPI mWeiboShareAPI;
	/**
	 * Separate from the WeChat flag of the same name, which is private to the superclass.
	 */
	private boolean isNeedDealWithResult = false;

	@Override
	public void shareToWeibo(Intent intent, ShareContent shareContent) {
		if (initWeiboShare(intent)) {
			shareWeiboReqAction(shareContent);
		}
	}

	public void releaseShare() {
		super.releaseShare();
		if (mWeiboShareAPI != null) {
			mWeiboShareAPI = null;
		}
		isNeedDealWithResult = false;
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 map to success, cancel and failure. Any other code produces no
		// callback, not even onShareFinish.
		switch (baseResp.errCode) {
		case 0:
			mShareListener.onShareSucc(ShareType.WEIBO, baseResp.errMsg);
			mShareListener.onShareFinish();
			break;
		case 1:
			mShareListener.onShareCancel(ShareType.WEIBO);
			mShareListener.onShareFinish();
			break;
		case 2:
			mShareListener.onShareFailure(ShareType.WEIBO, baseResp.errCode, baseResp.errMsg);
			mShareListener.onShareFinish();
			break;

		default:
			break;
		}

	}

	/**
	 * Only finishes a share that was actually sent. The intent goes to the SDK, which reports a
	 * response in it through onResponse; without one this fires onShareFinish. Clearing the flag
	 * stops a second finish.
	 */
	public void handleWeiboResponse(Intent intent) {
		if (isNeedDealWithResult) {
			isNeedDealWithResult = false;
			if (!mWeiboShareAPI.handleWeiboResponse(intent, this)) {
				mShareListener.onShareFinish();
			}
		}
	}

	private boolean initWeiboShare(Intent intent) {
		mShareListener.onShareStart();

		if (mWeiboShareAPI == null) {
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, mShareConfig.WEIBO_APP_ID);
			// Only when the API is first created is a non-null intent passed to the SDK, so a
			// response it carries reaches onResponse.
			if (intent != null) {
				mWeiboShareAPI.handleWeiboResponse(intent, this);
			}
		}

		boolean result = true;
		// registerApp runs on every share, after the installed check. If either returns false,
		// failure code 1000 and finish are reported.
		if (!mWeiboShareAPI.isWeiboAppInstalled() || !mWeiboShareAPI.registerApp()) {
			result = false;
			mShareListener.onShareFailure(ShareType.WEIBO, 1000,
					"微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本!");
			mShareListener.onShareFinish();
		}

		return result;
	}

	private void shareWeiboReqAction(ShareContent content) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// All content types use the same webpage message; any other type sends a message with no
		// media object.
		switch (content.getContentType()) {
		case 0:
			setWebPageToWeiboReq(content, weiboMessage);
			break;
		case 1:
			setWebPageToWeiboReq(content, weiboMessage);
			break;
		case 2:
			setWebPageToWeiboReq(content, weiboMessage);
			break;

		default:
			break;
		}

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		mWeiboShareAPI.sendRequest(mActivity, request);

		// Set only after sending, so handleWeiboResponse acts only when a request is outstanding.
		isNeedDealWithResult = true;
	}

	private void setWebPageToWeiboReq(ShareContent content, WeiboMultiMessage weiboMessage) {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = content.getTitle();
		mediaObject.description = content.getDescription();

		// 设置缩略图
		Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
		mediaObject.setThumbImage(bitmap);
		mediaObject.actionUrl = content.getTargetUrl();
		// The app name becomes the webpage object's default text.
		mediaObject.defaultText = content.getAppName();
		weiboMessage.mediaObject = mediaObject;
	}
}
