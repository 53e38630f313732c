/*
 * Immutable set of the app ids, the Weibo redirect address and the Weibo scope. It is built
 * through Builder and read by the login actions.
 */
package afm.otherlogin;

public final class OtherLoginConfig {

	/**
	 * These fields are package-private, so the login action classes in this package read them
	 * directly without getters.
	 */
	final String WECHAT_APP_ID;

	final String QQ_APP_ID;

	final String WEIBO_APP_ID;

	final String WEIBO_REDIRECT_URL;

	final String WEIBO_SCOPE;

	private OtherLoginConfig(Builder builder) {
		WECHAT_APP_ID = builder.WECHAT_APP_ID;
		QQ_APP_ID = builder.QQ_APP_ID;
		WEIBO_APP_ID = builder.WEIBO_APP_ID;
		WEIBO_REDIRECT_URL = builder.WEIBO_REDIRECT_URL;
		WEIBO_SCOPE = builder.WEIBO_SCOPE;
	}

	/**
	 * Starts from built-in defaults. Only the three app ids have setters, so the redirect address
	 * and scope always keep their default values.
	 */
	public static class Builder {
		private String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
		private String QQ_APP_ID = "";
		private String WEIBO_APP_ID = "WEIBO_APP_ID_PLACEHOLDER";
		private String WEIBO_REDIRECT_URL = "http://www.sina.com";
		private String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write," +
				"friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
				"follow_app_official_microblog," + "invitation_write";

		/** 设置微信授权应用ID */
		public Builder setWeChatAppId(String appId) {
			this.WECHAT_APP_ID = appId;
			return this;
		}

		/** 设置QQ授权应用ID */
		public Builder setQQAppId(String appId) {
			this.QQ_APP_ID = appId;
			return this;
		}

		/** 设置微博授权应用ID */
		public Builder setWeiboAppId(String appId) {
			this.WEIBO_APP_ID = appId;
			return this;
		}

		/**
		 * Each call copies the builder's current values into a new config, so later setter calls
		 * do not change configs already created.
		 */
		public OtherLoginConfig create() {
			OtherLoginConfig config = new OtherLoginConfig(this);
			return config;
		}
	}
}
