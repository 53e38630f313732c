/*
 * Adds WeChat login. loginWithWeChatAction sends an auth request through the WeChat SDK, or
 * reports an error and finishes if WeChat is not installed. The response is handed in through
 * dealWithWeixinOnResp(BaseResp), and onResumeResultData later reports it to the listener. The
 * request and response are kept between these calls, and a flag ensures each response is reported
 * once.
 */
package afm.otherlogin;

import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

public abstract class WeChatLoginAction extends AbsOtherLogin {
	/** 第三方应用请求信息对象 */
	private SendAuth.Req req;

	/** 第三方应用返回信息对象 */
	private SendAuth.Resp resp;

	/** 微信开放接口对象 */
	private IWXAPI mWeixinAPI;

	/** 是否需要处理返回结果 */
	private boolean isNeedDealWithResult = false;

	/**
	 * Creates the API on first use, so callers can get it before any login has run.
	 */
	public IWXAPI getIWXAPI() {
		initIWXAPI();
		return mWeixinAPI;
	}

	@Override
	public void loginWithWeChatAction() {
		mListener.onOtherLogining();
		initIWXAPI();
		if (!mWeixinAPI.isWXAppInstalled()) {
			mListener.onOtherLoginError(LoginType.WEIXIN, 1000, "您没还安装微信哦!");
			mListener.onOtherLoginFinish();
			return;
		}
		mWeixinAPI.registerApp(mLoginConfig.WECHAT_APP_ID);
		if (req == null) {
			req = new SendAuth.Req();
		}
		req.scope = "snsapi_userinfo";
		// A random state from 0 to 9999 is kept on req and compared with the response's state in
		// onResumeResultData.
		req.state = String.valueOf(new SecureRandom().nextInt(10000));
		mWeixinAPI.sendReq(req);
	}

	/** 初始化IWXAPI */
	private void initIWXAPI() {
		if (mWeixinAPI == null) {
			mWeixinAPI = WXAPIFactory.createWXAPI(mActivity, mLoginConfig.WECHAT_APP_ID);
		}
	}

	@Override
	public void releaseLogin() {
		if (mWeixinAPI != null) {
			mWeixinAPI.unregisterApp();
			mWeixinAPI = null;
		}
	}

	public void dealWithWeixinOnResp(BaseReq baseReq) {
		switch (baseReq.getType()) {
		default:
			break;
		}
	}

	/**
	 * Assumes an auth response, since any other response type fails the cast. The result is only
	 * stored here, and reporting waits for onResumeResultData.
	 */
	public void dealWithWeixinOnResp(BaseResp baseResp) {
		if (baseResp != null) {
			resp = (SendAuth.Resp) baseResp;
			isNeedDealWithResult = true;
		}
	}

	public void onResumeResultData() {
		if (isNeedDealWithResult) {
			// The flag is cleared first so a later resume does not report the same response again.
			isNeedDealWithResult = false;
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// When the states differ, only onOtherLoginFinish is reported.
				if (TextUtils.equals(resp.state, req.state)) {
					mListener.onOtherLoginComplete(LoginType.WEIXIN, resp);
				}
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				mListener.onOtherLoginError(LoginType.WEIXIN, resp.errCode, resp.errStr);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				mListener.onOtherLoginCancel();
				break;
			default:
				mListener.onOtherLoginError(LoginType.WEIXIN, resp.errCode, resp.errStr);
				break;
			}
			mListener.onOtherLoginFinish();
		}
	}
}
