/*
 * Abstract source of the WeChat, QQ and Weibo authorisation app ids.
 */
package afm.otherlogin;

public abstract class AbstractLoginConfig {
	/** 获取微信授权应用ID */
	public abstract String getWeChatAppId();

	/** 获取QQ授权应用ID */
	public abstract String getQQAppId();

	/** 获取微博授权应用ID */
	public abstract String getWeiboAppId();
}
