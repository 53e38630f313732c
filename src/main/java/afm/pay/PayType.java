package afm.pay;

/**
 * Discription://很多支付类型
 */
public enum PayType {
	
	/**
	 * 支付宝
	 */
	ALIPAY, 
	/**
	 * 微信支付
	 */
	WECHATPAY,
	/**
	 * 银联支付
	 */
	UNIONPAY;
	
}
