/*
 * Another user's profile, read-only through getters.
 */
package com.zenverio.qumei.modules.meiquan.bean;

/**
 * 其他用户的资料
 */
public class OtherInfoBean {
	
	
	private String faceimg;	//头像
	
	private String name;	//昵称
	
	private String individ_sign;	//个性签名
	
	private String sex;	//性别
	
	private String area;	//地区
	
	/**
	 * Kept as a String, so the relation codes must be compared as "1", "2" and "3", not as ints.
	 */
	private String chat;	//好友关系 1好友 2等待验证 3非好友
	
	private String hx;	//环信账号

	public String getFaceimg() {
		return faceimg;
	}

	public String getName() {
		return name;
	}

	public String getIndivid_sign() {
		return individ_sign;
	}

	public String getSex() {
		return sex;
	}

	public String getArea() {
		return area;
	}

	public String getChat() {
		return chat;
	}

	public String getHx() {
		return hx;
	}

}
