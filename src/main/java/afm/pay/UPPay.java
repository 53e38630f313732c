/*
 * Runs a UnionPay payment in two stages. The order is sent through the shared HTTP invoker, and a
 * non-empty transaction number in the reply launches the UnionPay plugin with mMode. The plugin's
 * outcome arrives later through the host activity's onActivityResult, which must pass it to
 * onUPPayActivityResultData. The isNeedDealWithResult flag links the two stages.
 */
package afm.pay;

import afm.listener.AfmHttpRequestListener;
import afm.pay.bean.PayOrder;

import android.content.Intent;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;

public abstract class UPPay extends WeChatPay {

	/**
	 * 0 表示插件有效
	 */
	public static final int PLUGIN_VALID = 0;

	/**
	 * -1 表示插件未安装
	 */
	public static final int PLUGIN_NOT_INSTALLED = -1;

	/**
	 * 2 表示插件需要更新
	 */
	public static final int PLUGIN_NEED_UPGRADE = 2;

	private UPPayRequestResultListener mResultListener;
	// 是否处理返回
	private boolean isNeedDealWithResult = false;
	private String mMode = "01";// "00"正式环境, "01"测试环境

	@Override
	public void unionPayAction(PayOrder payOrder) {
		mPayListener.onPayStart();
		initUPPay();
		getUnionPayOrderAction(payOrder);
	}

	/**
	 * The invoker is shared with WeChatPay, which installs its own listener, so this one is set
	 * again before every UnionPay request.
	 */
	private void initUPPay() {
		if (mResultListener == null) {
			mResultListener = new UPPayRequestResultListener();
		}
		mHttpRequestInvoker.setAfmRequestResultListener(mResultListener);
	}

	@Override
	public void releasePay() {
		super.releasePay();
		mResultListener = null;
	}

	/**
	 * onActivityResult获得银联支付结果并回调监听器
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onUPPayActivityResultData(int requestCode, int resultCode,Intent data) {
		// Only a result expected after a successful plugin launch is handled, and the flag is
		// cleared first so a second delivery is ignored; the request and result codes are not
		// checked, and a null intent ends with no callback at all.
		if (isNeedDealWithResult) {
			isNeedDealWithResult = false;
			if (data != null) {
				String str = data.getExtras().getString("pay_result");
				
				if (str.equalsIgnoreCase("success")) {
					mPayListener.onPaySucc(PayType.UNIONPAY, "支付成功！");
				} else if (str.equalsIgnoreCase("fail")) {
					mPayListener.onPayFailure(PayType.UNIONPAY,0, "支付失败！");
				} else if (str.equalsIgnoreCase("cancel")) {
					mPayListener.onPayCancel(PayType.UNIONPAY);
				}
				// Reached for any pay_result text, so an unrecognised value still ends with
				// onPayFinish but no other callback.
				mPayListener.onPayFinish();
			}
		}
	}

	/**
	 * 向服务器获取订单信息。
	 */
	private void getUnionPayOrderAction(PayOrder payOrder) {
		mHttpRequestInvoker.invokeAsyncRequest(0,
				mPayInf.getUPPayOrder(payOrder));
	}

	private class UPPayRequestResultListener implements
			AfmHttpRequestListener {
		@Override
		public void onRequestStart(int requestCode) {
		}

		@Override
		public void onRequestSuccResult(int requestCode, Object result) {
			String tn = String.valueOf(result);
			
			if (!TextUtils.isEmpty(tn)) {
				mPayListener.onPaying(PayType.UNIONPAY, 0, "获取订单成功:" + tn);
				int ret = UPPayAssistEx.startPay(mActivity, null, null, tn,
						mMode);

				// A return of -1 or 2 fails with code 1; any other value, such as 0, waits for the
				// activity result.
				if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
					mPayListener.onPayFailure(PayType.UNIONPAY,1, "完成购买需要安装银联支付控件");
					mPayListener.onPayFinish();
				} else {
					isNeedDealWithResult = true;
				}
			} else {
				mPayListener.onPayFailure(PayType.UNIONPAY,1, tn);
				mPayListener.onPayFinish();
			}
		}

		@Override
		public void onRequestFailureResult(int requestCode, int statusCode,
				String statusMsg) {
			mPayListener.onPayFailure(PayType.UNIONPAY,statusCode, statusMsg);
			mPayListener.onPayFinish();
		}

		@Override
		public void onRequestErrResult(int requestCode, int errCode,
				String errMsg) {
			mPayListener.onPayFailure(PayType.UNIONPAY,errCode,errMsg);
			mPayListener.onPayFinish();
		}

		@Override
		public void onRequestFinish(int requestCode) {
		}

	}
	
}
