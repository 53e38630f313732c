/*
 * Runs an Alipay payment. The order string is built and RSA-signed through mPayInf with the
 * config's partner, seller, notify URL and private key, then handed to the SDK's PayTask inside an
 * AfmAysncHandler, and the returned status is mapped onto the listener. A payment raises
 * onPayStart and onPaying before the task runs. When the task's result arrives and the task is
 * still current, exactly one of cancel, paying, success or failure is reported, followed by
 * onPayFinish. One task object is reused between payments until releasePay drops it.
 */
package afm.pay;

import afm.handler.AfmAysncHandler;
import afm.pay.bean.PayOrder;
import afm.pay.bean.PayResult;

import android.annotation.SuppressLint;

import com.alipay.sdk.app.PayTask;

public abstract class Alipay extends AbstractPay {
	/**
	 * 支付宝错误码
	 */
	public static class AlipayErrCode {
		/**
		 * 支付成功
		 */
		public static final int PAY_SUSS = 9000;

		/**
		 * 正在支付中
		 */
		public static final int PAYING = 8000;

		/**
		 * 支付失败
		 */
		public static final int PAY_ORDER_ERR = 4000;

		/**
		 * 用户中途取消
		 */
		public static final int PAY_USER_CENCLE = 6001;

		/**
		 * 网络连接出错
		 */
		public static final int PAY_NET_ERR = 6002;
	}

	@Override
	public void alipayAction(PayOrder payOrder) {
		mPayListener.onPayStart();
		String orderInfo = mPayInf.getAlipayOrder(payOrder,
				mPayConfig.ALIPAY_PARTNER, mPayConfig.ALIPAY_SELLER,
				mPayConfig.ALIPAY_NOTIFY_URL);

		String sign = mPayInf.getAlipaySign(orderInfo,
				mPayConfig.ALIPAY_RSA_PRIVATE);

		// Example: order info A and sign S give A&sign="S"&sign_type="RSA".
		String payInfo = new StringBuilder(String.valueOf(orderInfo)).append("&sign=\"")
				.append(sign).append("\"&").append(getSignType()).toString();

		mPayListener.onPaying(PayType.ALIPAY, 0, payInfo);
		executeAlipay(payInfo);
	}

	private void executeAlipay(String payInfo) {
		// Created lazily so repeated payments share one handler; releasePay nulls it, which is how
		// a stale result is recognised.
		if (mAlipayTask == null) {
			mAlipayTask = new AlipayTask();
		}
		mAlipayTask.executeAlipay(payInfo);
	}

	@Override
	public void releasePay() {
		mAlipayTask = null;
	}

	/**
	 * 处理支付宝支付结果
	 * 
	 * @param payResult
	 */
	private void dealWithAliPayResult(PayResult payResult) {
		String mResultInfo = payResult.getResult();
		String resultStatus = payResult.getResultStatus();
		// A status that is not a plain integer makes parseInt throw NumberFormatException before
		// any listener call.
		int mResultStatus = Integer.parseInt(resultStatus);

		switch (mResultStatus) {
		case AlipayErrCode.PAY_USER_CENCLE:
			mPayListener.onPayCancel(PayType.ALIPAY);
			break;
		case AlipayErrCode.PAYING:
			mPayListener.onPaying(PayType.ALIPAY, mResultStatus,mResultInfo);
			break;
		case AlipayErrCode.PAY_SUSS:
			mPayListener.onPaySucc(PayType.ALIPAY, mResultInfo);
			break;
		default:
			mPayListener.onPayFailure(PayType.ALIPAY, mResultStatus, mResultInfo);
			break;
		}
		
		// Runs after every branch, so even 8000 (still paying) reports onPaying and then
		// onPayFinish.
		mPayListener.onPayFinish();
	}

	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	private AlipayTask mAlipayTask;

	@SuppressLint("HandlerLeak")
	private class AlipayTask extends AfmAysncHandler {

		public void executeAlipay(String payInfo) {
			doAsyncMehtod(0, payInfo);
		}

		@Override
		protected Object mAsyncMethodExecutor(int requestCode, Object... params)
				throws Exception {
			switch (requestCode) {
			case 0:
				String mPayInfo = String.valueOf(params[0]);
				PayTask alipay = new PayTask(mActivity);
				String mResultInfo = alipay.pay(mPayInfo);
				return mResultInfo;
			}
			return null;
		}

		@Override
		protected void onAsyncExecutOkResult(int requestCode, int resultCode,
				Object result) {
			// A task dropped by releasePay reports nothing.
			if (mAlipayTask != this) {
				return;
			}
			switch (requestCode) {
			case 0:
				PayResult payResult = new PayResult(String.valueOf(result));
				dealWithAliPayResult(payResult);
				break;
			default:
				break;
			}
		}
	}

}
