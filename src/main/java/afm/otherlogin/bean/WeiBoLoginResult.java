/*
 * Empty result type for Weibo login, declaring no fields or methods.
 */
package afm.otherlogin.bean;

public class WeiBoLoginResult {
}
