/*
 * Read-only set of the six values used to start a WeChat payment: app id, nonce, partner id,
 * prepay id, timestamp and signature.
 */
package afm.pay.bean;

/**
 * 服务器返回的微信支付参数
 */
public class WeixinUnifiedOrder {
	private String appid;
	private String noncestr;
	private String partnerid;
	private String prepayid;
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
