/*
 * Runs a WeChat payment. After checking that the WeChat app is installed and supports the API, the
 * unified order is requested through the shared HTTP invoker, and a successful reply is turned
 * into a PayReq sent through IWXAPI. WeChat's answer is handled in two steps: the host's WeChat
 * callback hands the response to dealWithWeixinOnResp, which only stores it, and
 * onWeChatPayResumeResultData, called later, reports it to the listener. The stored response and
 * flag are private to this class and separate from UPPay's.
 */
package afm.pay;

import afm.listener.AfmHttpRequestListener;
import afm.pay.bean.PayOrder;
import afm.pay.bean.UnifiedorderResultBean;
import afm.pay.bean.WeixinUnifiedOrder;

import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class WeChatPay extends Alipay {
	
	private IWXAPI mIwxapi;
	private WeChatRequestResultListener mResultListener;
	private PayResp resp ;
	private boolean isNeedDealWithResult = false;

	@Override
	public void weChatPayAction(PayOrder payOrder) {
		mPayListener.onPayStart();
		if(initWeChatPay()){
			weixinUnifiedOrderAction(payOrder);
		}else{
			mPayListener.onPayFailure(PayType.WECHATPAY,1000,"您没还安装最新的微信哦!");
			mPayListener.onPayFinish();
		}
	}

	/**
	 * The API object is made and registered with the configured app id only once, so initPay must
	 * have set the config before the first payment, and later config changes do not re-register
	 * it.
	 */
	private boolean initWeChatPay() { 
		if (mIwxapi == null) {
			mIwxapi = WXAPIFactory.createWXAPI(mActivity, null);
			mIwxapi.registerApp(mPayConfig.WECHAT_APP_ID);
		}
		if(mResultListener == null){
			mResultListener = new WeChatRequestResultListener();
		}
		// Reset on every call because UPPay installs its own listener on the same invoker.
		mHttpRequestInvoker.setAfmRequestResultListener(mResultListener);
		return mIwxapi.isWXAppInstalled() && mIwxapi.isWXAppSupportAPI();
	}
	
	/**
	 * 获得微信API 
	 * @return
	 */
	public IWXAPI getIWXAPI(){
		return mIwxapi;
	}
	
	
	@Override
	public void releasePay() {
		super.releasePay();
		if(mIwxapi!=null){
			mIwxapi.unregisterApp();
			mIwxapi = null;
		}
		resp = null;
		mResultListener = null;
	}
	
	/**
	 * 微信返回请求
	 * @param baseReq
	 */
	public void dealWithWeixinOnResp(BaseReq baseReq) {
		switch (baseReq.getType()) {
		default:
			break;
		}
	}

	/**
	 * 微信返回响应
	 * @param baseResp
	 */
	public void dealWithWeixinOnResp(BaseResp baseResp) {
		if(baseResp!=null){
			
			// The cast assumes a payment response; any other BaseResp subtype throws
			// ClassCastException. Nothing is reported to the listener here.
			resp = (PayResp)baseResp;
			isNeedDealWithResult = true;
		}else{
			mPayListener.onPayFinish();
		}
	}

	public void onWeChatPayResumeResultData() {
		if (isNeedDealWithResult) {
			isNeedDealWithResult = false;
			// Only reached after a response was stored, so resp is set.
			int type = resp.getType();
			
			// 5: 微信支付的响应类型
			if(type==5){
				
				// Codes other than 0, -1 and -2 report nothing but still end with onPayFinish, as
				// does any non-payment type.
				switch (resp.errCode) {
				case 0:// 成功
					mPayListener.onPaySucc(PayType.WECHATPAY,resp.errStr+"_"+resp.openId);
					break;
				case -1:// 错误
					mPayListener.onPayFailure(PayType.WECHATPAY, resp.errCode, "微信支付失败:可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。");
					break;
				case -2:// 用户取消
					mPayListener.onPayCancel(PayType.WECHATPAY);
					break;
				default:
					break;
				}
			}
			mPayListener.onPayFinish();
		}
	}
	
	private void sendReq(PayReq payReq) {
		mIwxapi.sendReq(payReq);
	}
	
	/**
	 *	微信统一下单
	 */	
	private void weixinUnifiedOrderAction(PayOrder payOrder){
		
		// Request code 0 routes the reply to the unified-order branch of the listener.
		mHttpRequestInvoker.invokeAsyncRequest(0, mPayInf.unifiedorder(payOrder,mPayConfig.WECHAT_APP_ID, mPayConfig.WECHAT_MCH_ID, mPayConfig.WECHAT_API_KEY, mPayConfig.WECHAT_NOTIFY_URL));
	}

	private class WeChatRequestResultListener implements
			AfmHttpRequestListener {
		@Override
		public void onRequestStart(int requestCode) {
		}

		@Override
		public void onRequestSuccResult(int requestCode, Object result) {
			if(requestCode==0){
				
				UnifiedorderResultBean unifiedorderResultBean = (UnifiedorderResultBean) result;
				
				// Both return_code and result_code must be SUCCESS; a null bean fails with a null
				// message.
				if( unifiedorderResultBean != null && TextUtils.equals("SUCCESS", unifiedorderResultBean.getReturn_code()) && TextUtils.equals("SUCCESS", unifiedorderResultBean.getResult_code())){
					mPayListener.onPaying(PayType.WECHATPAY,0,"获取订单成功:"+unifiedorderResultBean.getPrepay_id());	
					sendReq(mPayInf.getPayReq(unifiedorderResultBean.getPrepay_id(),mPayConfig.WECHAT_APP_ID, mPayConfig.WECHAT_MCH_ID,mPayConfig.WECHAT_API_KEY));
				}else{
					mPayListener.onPayFailure(PayType.WECHATPAY, 1, unifiedorderResultBean != null ? unifiedorderResultBean.getReturn_msg() : null);	
					mPayListener.onPayFinish();
				}
			}else if(requestCode == 1){
				
				// Code 1 expects a WeixinUnifiedOrder whose fields are already signed, so it is
				// copied into a PayReq without signing here, with a fixed package value.
				WeixinUnifiedOrder weixin = (WeixinUnifiedOrder) result;
				mPayListener.onPaying(PayType.WECHATPAY,0,"获取订单成功:"+weixin.getPrepayid());	
				
				PayReq req = new PayReq();
				req.appId = weixin.getAppid();
				req.nonceStr =weixin.getNoncestr();
				req.packageValue = "Sign=WXPay";
				req.partnerId = weixin.getPartnerid();
				req.prepayId = weixin.getPrepayid();
				req.timeStamp = weixin.getTimestamp();
				req.sign = weixin.getSign();
				sendReq(req);
			}
		}

		@Override
		public void onRequestFailureResult(int requestCode, int statusCode,
				String statusMsg) {
				mPayListener.onPayFailure(PayType.WECHATPAY,statusCode, statusMsg);
				mPayListener.onPayFinish();
		}

		@Override
		public void onRequestErrResult(int requestCode, int errCode,
				String errMsg) {
			mPayListener.onPayFailure(PayType.WECHATPAY,errCode,errMsg);
			mPayListener.onPayFinish();
		}

		@Override
		public void onRequestFinish(int requestCode) {
		}

	}

}
