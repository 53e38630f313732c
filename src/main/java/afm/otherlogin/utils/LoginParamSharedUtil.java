/*
 * Singleton that stores WeChat and QQ login results in shared preferences under fixed keys through
 * SharePreUtils, and checks whether the stored QQ login has lapsed. setQQLoginParam rewrites the
 * QQ result's expires_in from a lifetime in seconds to an absolute epoch-millisecond deadline
 * before storing it. isQQLoginExpires then compares that deadline with the current time.
 */
package afm.otherlogin.utils;

import afm.otherlogin.bean.QQLoginResult;
import afm.otherlogin.bean.WeChatLoginResult;
import afm.util.SharePreUtils;

public class LoginParamSharedUtil {
  public static final String TAG_WEIXIN_LOGIN_CODE = "weixin_login_code";
  public static final String TAG_QQ_LOGIN_PARAM = "qq_login_param";

  private static volatile LoginParamSharedUtil sharedUtil = null;

  private LoginParamSharedUtil() {
  }

  /**
   * Locks on every call, not only the first, so at most one instance is ever created across
   * threads.
   */
  public static LoginParamSharedUtil getInstance() {
    synchronized (LoginParamSharedUtil.class) {
      if (sharedUtil == null) {
        sharedUtil = new LoginParamSharedUtil();
      }
    }

    return sharedUtil;
  }

  public void setWeiXinLoginParam(WeChatLoginResult param) {
    SharePreUtils.getInstance().putObjectToShare(TAG_WEIXIN_LOGIN_CODE, param);
  }

  public WeChatLoginResult getWeiXinLoginParam() {
    return (WeChatLoginResult) SharePreUtils.getInstance().getObjectFromShare(
        TAG_WEIXIN_LOGIN_CODE, null);
  }

  public void setQQLoginParam(QQLoginResult param) {
    // Example: expires_in "7776000" (seconds) at now = 1000 ms becomes "7776001000".
    // Long.parseLong throws NumberFormatException if expires_in is null or not numeric.
    String expires = String.valueOf(System.currentTimeMillis()
        + Long.parseLong(param.getExpires_in()) * 1000);
    // Mutates the caller's object, so storing an already converted result again would add the
    // lifetime a second time.
    param.setExpires_in(expires);

    SharePreUtils.getInstance().putObjectToShare(TAG_QQ_LOGIN_PARAM, param);
  }

  public QQLoginResult getQQLoginParam() {
    return (QQLoginResult) SharePreUtils.getInstance().getObjectFromShare(TAG_QQ_LOGIN_PARAM, null);
  }

  public boolean isQQLoginExpires() {
    QQLoginResult param = getQQLoginParam();
    // Having no stored QQ result counts as expired.
    if (param == null) {
      return true;
    }

    // Relies on expires_in holding the absolute deadline written by setQQLoginParam; a deadline
    // equal to now counts as expired.
    long time = Long.parseLong(param.getExpires_in()) - System.currentTimeMillis();
    if (time > 0) {
      return false;
    }

    return true;
  }
}
