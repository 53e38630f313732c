/*
 * Holds an immutable set of Alipay and WeChat Pay credentials and notify URLs, built only through
 * the nested Builder. The fields are package-private, so the channel classes in this package read
 * them directly when building and signing orders. Any value not set on the builder keeps the
 * builder's default, which for most fields is an empty string.
 */
package afm.pay;

/**
 * 支付信息配置类  注混淆 -keep public class * extends afm.pay.PayConfig
 * 
 * 
 */
public final class PayConfig {

	// alipay 支付宝参数
	final String ALIPAY_PARTNER; // 合作伙伴商户号
	final String ALIPAY_SELLER; // 卖家支付宝账户(邮箱)
	final String ALIPAY_NOTIFY_URL; // 支付成功通知的url
	final String ALIPAY_RSA_PUBLIC; // 支付宝公钥
	final String ALIPAY_RSA_PRIVATE; // 私钥 pkcs8格式的
	
	// wechatpay 微信支付参数
	final String WECHAT_API_KEY;
	final String WECHAT_APP_ID;
	final String WECHAT_MCH_ID;
	final String WECHAT_NOTIFY_URL;

	
	/**
	 * Private, so create is the only way in; each value is copied once, so later builder changes
	 * leave an existing config untouched.
	 */
	private PayConfig(Builder builder) {
		ALIPAY_PARTNER = builder.ALIPAY_PARTNER;
		ALIPAY_SELLER = builder.ALIPAY_SELLER;
		ALIPAY_NOTIFY_URL = builder.ALIPAY_NOTIFY_URL;
		ALIPAY_RSA_PUBLIC = builder.ALIPAY_RSA_PUBLIC;
		ALIPAY_RSA_PRIVATE = builder.ALIPAY_RSA_PRIVATE;
		WECHAT_API_KEY = builder.WECHAT_API_KEY;
		WECHAT_APP_ID = builder.WECHAT_APP_ID;
		WECHAT_MCH_ID = builder.WECHAT_MCH_ID;
		WECHAT_NOTIFY_URL = builder.WECHAT_NOTIFY_URL;
	}
	
	/**
	 * 支付配置builder类
	 */
	public static class Builder {

		// alipay 支付宝参数
		private String ALIPAY_PARTNER = ""; // 合作伙伴商户号
		private String ALIPAY_SELLER = "";// 卖家支付宝账户(邮箱)
		private String ALIPAY_RSA_PRIVATE = "";// 私钥 pkcs8格式的
		private String ALIPAY_RSA_PUBLIC = "";// 支付宝公钥
		private String ALIPAY_NOTIFY_URL = "http://notify.msp.hk/notify.htm";// 支付成功通知的url
				

		// wechatpay 微信支付参数
		private String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
		private String WECHAT_MCH_ID = "";
		private String WECHAT_API_KEY = "";
		private String WECHAT_NOTIFY_URL = "http://203.0.113.10/test";

		/**
		 * Every setter stores its argument as given, null included, and returns the builder so
		 * calls can be chained.
		 */
		public Builder setWeChatPayAppId(String weChatPayAppId) {
			WECHAT_APP_ID = weChatPayAppId;
			return this;
		}

		public Builder setWeChatPayMchId(String weChatPayMchId) {
			WECHAT_MCH_ID = weChatPayMchId;
			return this;
		}

		public Builder setWeChatPayApiKey(String weChatPayApiKey) {
			WECHAT_API_KEY = weChatPayApiKey;
			return this;
		}

		public Builder setWeChatPayNotifyUrl(String weChatPayNotifyUrl) {
			WECHAT_NOTIFY_URL = weChatPayNotifyUrl;
			return this;
		}

		public Builder setAlipayPartner(String alipayPartner) {
			ALIPAY_PARTNER = alipayPartner;
			return this;
		}

		public Builder setAlipaySeller(String alipaySeller) {
			ALIPAY_SELLER = alipaySeller;
			return this;
		}

		public Builder setAlipayRsaPrivate(String alipayRsaPrivate) {
			ALIPAY_RSA_PRIVATE = alipayRsaPrivate;
			return this;
		}

		public Builder setAlipayRsaPublic(String alipayRsaPublic) {
			ALIPAY_RSA_PUBLIC = alipayRsaPublic;
			return this;
		}
		
		public Builder setAlipayNotifyUrl(String alipayNotifyUrl) {
			ALIPAY_NOTIFY_URL = alipayNotifyUrl;
			return this;
		}
		/**
		 * Each call makes a new config from the current values, so one builder can produce several
		 * configs.
		 */
		public PayConfig create() {
			PayConfig payConfig = new PayConfig(this);
			return payConfig;
		}
	}
}
