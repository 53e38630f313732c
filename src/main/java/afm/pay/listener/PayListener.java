package afm.pay.listener;

import afm.pay.PayType;

/**
 * Discription://支付回调
 */
public interface PayListener {

	/**
	 * 支付开始
	 */
	public void onPayStart();

	/**
	 * 支付中
	 * @param payType
	 * @param stepType
	 * @param stepResult
	 */
	public void onPaying(PayType payType, int stepType, String stepResult);

	/**
	 * 支付成功
	 * @param payType
	 * @param payResult
	 */
	public void onPaySucc(PayType payType, Object payResult);

	/**
	 * 支付失败
	 * @param payType
	 * @param errCode
	 * @param errMsg
	 */
	public void onPayFailure(PayType payType, int errCode, String errMsg);

	/**
	 * 支付取消
	 * @param payType
	 */
	public void onPayCancel(PayType payType);

	/**
	 * 支付完成，不管结果
	 */
	public void onPayFinish();
}
