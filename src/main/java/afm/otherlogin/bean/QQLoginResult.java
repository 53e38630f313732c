/*
 * Serializable holder for what a QQ authorization returns: expiry, access token, openid and a
 * return code.
 */
package afm.otherlogin.bean;

import java.io.Serializable;

/**
 * QQ授权登录返回的参数，以序列化文件保存
 */
public class QQLoginResult implements Serializable {
	/**
	 * Keeping this id fixed lets previously saved files still deserialize after the class changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 有效期 */
	private String expires_in;
	private String access_token;
	private String openid;
	/** 返回码 0为成功 */
	private int ret;

	public String getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}
}
