/*
 * Serializable login result holding the user id and the chat account name and password. It has
 * getters only.
 */
package com.zenverio.qumei.beans;

import java.io.Serializable;

/**
 * 登录信息，登录接口返回的data，由MeilisheSP保存
 */
public class LoginBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long userid;	//用户id
	private String hx_name;	//环信账号
	private String hx_psd;	//环信密码

	public long getUserid() {
		return userid;
	}
	public String getHx_name() {
		return hx_name;
	}
	public String getHx_psd() {
		return hx_psd;
	}
}
