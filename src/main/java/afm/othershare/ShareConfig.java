/*
 * Immutable set of WeChat, QQ and Weibo app ids, built through Builder. The fields are
 * package-private, so the share classes read them directly.
 */
package afm.othershare;

public final class ShareConfig {

	final String WECHAT_APP_ID;
	final String QQ_APP_ID;
	final String WEIBO_APP_ID;

	private ShareConfig(Builder builder) {
		WECHAT_APP_ID = builder.WECHAT_APP_ID;
		QQ_APP_ID = builder.QQ_APP_ID;
		WEIBO_APP_ID = builder.WEIBO_APP_ID;
	}

	public static class Builder {

		/**
		 * An id that is never set on the builder keeps its default here.
		 */
		private String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
		private String QQ_APP_ID = "";
		private String WEIBO_APP_ID = "YOUR_WEIBO_APP_KEY";

		public Builder() {
		}

		public Builder setWeChatShareAppId(String val) {
			WECHAT_APP_ID = val;
			return this;
		}

		public Builder setQQAppId(String val) {
			QQ_APP_ID = val;
			return this;
		}

		public Builder setWeiboAppId(String val) {
			WEIBO_APP_ID = val;
			return this;
		}

		/**
		 * Copies the current builder values, so later setter calls do not change a config that
		 * already exists.
		 */
		public ShareConfig create() {
			ShareConfig config = new ShareConfig(this);
			return config;
		}
	}
	
}
