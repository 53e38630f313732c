/*
 * Implements WeChat sharing to chat, timeline and favorites through the SDK's IWXAPI, which is
 * created once and registered with the configured app id. Each share reports onShareStart, checks
 * that WeChat is installed and supports the API, builds a SendMessageToWX.Req from the content
 * type, and sends it. Results arrive in two steps. First the host passes the SDK's BaseResp to
 * dealWithWeixinOnResp, which stores it. Later, onWeChatShareResumeResultData turns the stored
 * response into one success, failure or cancel callback plus onShareFinish. releaseShare
 * unregisters the API and clears any pending response.
 */
package afm.othershare;

import afm.aframe.R;
import afm.othershare.bean.ShareContent;
import afm.util.StreamUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class WeChatShareAction extends AbstractShare {

	private IWXAPI mIwxapi;
	/**
	 * Set when a response is stored and cleared once it is reported, so each response is reported
	 * at most once.
	 */
	private boolean isNeedDealWithResult = false;
	/**
	 * Last response waiting to be reported; it is read only while isNeedDealWithResult is true.
	 */
	private BaseResp mBaseResp;

	@Override
	public void shareToWXSceneSession(ShareContent shareContent) {
		if (initWeChatShare()) {
			shareReqAction(shareContent, SendMessageToWX.Req.WXSceneSession);
		}
	}

	@Override
	public void shareToWXSceneTimeline(ShareContent shareContent) {
		if (initWeChatShare()) {
			shareReqAction(shareContent, SendMessageToWX.Req.WXSceneTimeline);
		}
	}

	@Override
	public void shareToWXSceneFavorite(ShareContent shareContent) {
		if (initWeChatShare()) {
			shareReqAction(shareContent, SendMessageToWX.Req.WXSceneFavorite);
		}
	}

	/**
	 * Start is always reported, and the failure path reports failure and finish itself, so callers
	 * only skip sending when this returns false.
	 */
	private boolean initWeChatShare() {
		mShareListener.onShareStart();

		if (mIwxapi == null) {
			// Created without an app id and then registered with the configured one, once per API
			// instance.
			mIwxapi = WXAPIFactory.createWXAPI(mActivity, null);
			mIwxapi.registerApp(mShareConfig.WECHAT_APP_ID);
		}

		boolean result = true;
		if ((!mIwxapi.isWXAppInstalled()) || (!mIwxapi.isWXAppSupportAPI())) {
			result = false;
			mShareListener.onShareFailure(ShareType.WECHATPAY, 1000, "您没还安装最新的微信哦!");
			mShareListener.onShareFinish();
		}

		return result;
	}

	/**
	 * Returns null before the first WeChat share and after releaseShare.
	 */
	public IWXAPI getIWXAPI() {
		return mIwxapi;
	}

	public void releaseShare() {
		if (mIwxapi != null) {
			mIwxapi.unregisterApp();
			mIwxapi = null;
		}
		mBaseResp = null;
		isNeedDealWithResult = false;
	}

	public void dealWithWeixinOnResp(BaseReq baseReq) {
		// WeChat requests are ignored, since the switch has only a default branch.
		switch (baseReq.getType()) {
		default:
			break;
		}
	}

	public void dealWithWeixinOnResp(BaseResp baseResp) {
		// A null response reports only onShareFinish, with no success, failure or cancel callback.
		if (baseResp != null) {
			mBaseResp = baseResp;
			isNeedDealWithResult = true;
		} else {
			mShareListener.onShareFinish();
		}
	}

	public void onWeChatShareResumeResultData() {
		// Does nothing unless a response is pending. The flag is cleared first, so a repeated
		// resume does not report twice.
		if (isNeedDealWithResult) {
			isNeedDealWithResult = false;

			switch (mBaseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// Success data is errStr and openId joined by an underscore, for example
				// "null_abc" when errStr is null and openId is "abc".
				mShareListener.onShareSucc(ShareType.WECHATPAY, mBaseResp.errStr + "_"
						+ mBaseResp.openId);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				mShareListener.onShareFailure(ShareType.WECHATPAY, mBaseResp.errCode, "发送被拒绝");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				mShareListener.onShareCancel(ShareType.WECHATPAY);
				break;
			case BaseResp.ErrCode.ERR_COMM:
				mShareListener
						.onShareFailure(
								ShareType.WECHATPAY,
								mBaseResp.errCode,
								"微信分享失败:可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。");
				break;
			// Any other error code gets the generic failure message with an added note on
			// signature format.
			default:
				mShareListener
						.onShareFailure(
								ShareType.WECHATPAY,
								mBaseResp.errCode,
								"微信分享失败:可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。注意签名是MD5小写字母");
				break;
			}

			mShareListener.onShareFinish();
		}
	}

	private void shareReqAction(ShareContent content, int shareType) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The text (0) and image (1) builders leave req.message null after reporting failure, so
		// the request is dropped. Webpage (2) always produces a message, and any other type sends
		// a request without one.
		switch (content.getContentType()) {
		case 0:
			setTextReq(content, req);
			if (req.message == null) {
				return;
			}
			break;
		case 1:
			setImageReq(content, req);
			if (req.message == null) {
				return;
			}
			break;
		case 2:
			setWebPageReq(content, req);
			break;

		default:
			break;
		}

		// The scene chooses chat, timeline or favorites.
		req.scene = shareType;
		mIwxapi.sendReq(req);
	}

	private void setTextReq(ShareContent content, SendMessageToWX.Req req) {
		String textContent = content.getText();

		// Null or empty text reports failure and finish, and leaves req without a
		// message.
		if (textContent == null || textContent.length() == 0) {
			mShareListener.onShareFailure(ShareType.WECHATPAY, 1000,
					"请输入要分享的文本内容");
			mShareListener.onShareFinish();
		} else {
			// 初始化一个WXTextObject对象
			WXTextObject textObj = new WXTextObject();
			textObj.text = textContent;

			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = textContent;

			// 构造一个Req
			// transaction字段用于唯一标识一个请求
			req.transaction = buildTransaction("text");
			req.message = msg;
		}
	}

	private void setImageReq(ShareContent content, SendMessageToWX.Req req) {
		// Shares the app launcher icon from resources; the content supplies only the thumbnail
		// size.
		Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
		// 初始化 WXImageObject 和 WXMediaMessage 对象
		if (bmp == null) {
			mShareListener.onShareFailure(ShareType.WECHATPAY, 1000,
					"Bitmap不为null");
			mShareListener.onShareFinish();
		} else {
			WXImageObject imgObj = new WXImageObject(bmp);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			// 设置缩略图
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, content.getDrawableSize(),
					content.getDrawableSize(), true);
			// The full-size bitmap is recycled once the scaled copy exists.
			bmp.recycle();
			msg.thumbData = StreamUtil.bmpToByteArray(thumbBmp, true);

			// 构造一个Req
			req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请示
			req.message = msg;
		}
	}

	private void setWebPageReq(ShareContent content, SendMessageToWX.Req req) {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		// Null fields become empty strings, so the message never carries nulls.
		webpage.webpageUrl = content.getTargetUrl() == null ? "" : content.getTargetUrl();

		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = content.getTitle() == null ? "" : content.getTitle();
		msg.description = content.getDescription() == null ? "" : content.getDescription();

		// 构造一个Req
		req.transaction = buildTransaction("webpage");
		req.message = msg;
	}

	/**
	 * Appends the current time to the type, for example "webpage1700000000000"; a null type gives
	 * the time alone. Two requests of the same type in the same millisecond get the same value.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
}
