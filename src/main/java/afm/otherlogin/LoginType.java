/*
 * Platforms that tag the listener's completion and error callbacks.
 */
package afm.otherlogin;

public enum LoginType
{
	QQ, WEIXIN, WEIBO ;
}
