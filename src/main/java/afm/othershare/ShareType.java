/*
 * Platforms a share result is reported for; WeChat shares report WECHATPAY.
 */
package afm.othershare;

public enum ShareType {
	WECHATPAY, QQ, WEIBO;
}
