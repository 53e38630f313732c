/*
 * Serializable WeChat login result type; it declares no fields of its own.
 */
package afm.otherlogin.bean;

import java.io.Serializable;

/**
 * 微信授权登录的参数，以序列化文件保存
 */
public class WeChatLoginResult implements Serializable {
	private static final long serialVersionUID = 1L;
}
