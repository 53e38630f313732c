// Stand-in for the WeChat SDK factory. By default WeChat is not installed: isWXAppInstalled() and
// isWXAppSupportAPI() are false, sendReq answers false and handleIntent delivers nothing.
// Test hook: setPaid(true) makes WeChat "installed and paying": sendReq(PayReq) queues a PayResp
// with ERR_OK, any other request queues its response with ERR_USER_CANCEL, and the next
// handleIntent (the entry activity the test starts) hands that response to onResp.
// setPaid(false) restores the default and drops a queued response.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static volatile boolean paid;
	private static BaseResp pendingResp;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi();
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi();
	}

	/** Test hook, see the file comment. Default false. */
	public static synchronized void setPaid(boolean value) {
		paid = value;
		pendingResp = null;
	}

	private static synchronized void queue(BaseResp resp) {
		pendingResp = resp;
	}

	private static synchronized BaseResp take() {
		BaseResp resp = pendingResp;
		pendingResp = null;
		return resp;
	}

	private static final class StandInApi implements IWXAPI {
		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public void unregisterApp() {
		}

		@Override
		public boolean isWXAppInstalled() {
			return paid;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return paid;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!paid || req == null) {
				return false;
			}
			BaseResp resp;
			if (req instanceof PayReq) {
				PayResp payResp = new PayResp();
				payResp.prepayId = ((PayReq) req).prepayId;
				payResp.errCode = BaseResp.ErrCode.ERR_OK;
				resp = payResp;
			} else if (req instanceof SendAuth.Req) {
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.state = ((SendAuth.Req) req).state;
				authResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
				resp = authResp;
			} else {
				resp = new SendMessageToWX.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
			}
			resp.errStr = "";
			resp.openId = "";
			resp.transaction = req.transaction;
			queue(resp);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			BaseResp resp = handler == null ? null : take();
			if (resp == null) {
				return false;
			}
			handler.onResp(resp);
			return true;
		}
	}
}
