/*
 * A chat contact's record, stored in the ChatUserInfo table. It carries three Easemob-related ids:
 * uname is the contact's id, hx_id is the one used when a consultation started, and hx is the
 * account. type holds one of the ChatUserInfoRole values.
 */
package com.zenverio.qumei.modules.relation.bean;

/**
 * 聊天对象信息，对应数据库表ChatUserInfo（ChatUserInfoDao）
 */
public class ChatUserInfo {
	private Long id;	//数据库主键
	private Long userId;	//用户id
	private String username;	//用户名
	private String name;	//显示名称
	private String nickname;	//用户昵称
	private String faceimg;	//头像
	/**
	 * An int defaulting to 0, so a record whose type was never set reads as ChatUserInfoRole.USER.
	 */
	private int type;	//用户身份，见ChatUserInfoRole
	private String zxs_zc;	//专属师职称
	private String uname;	//环信id
	private String hx_id;	//发起咨询时的环信id
	private String hosp_name;	//所属诊所名称
	private String doc_name;	//医生名称
	private String hx;	//环信账号

	/**
	 * 用户身份
	 */
	public static class ChatUserInfoRole {
		/** 普通用户 */
		public static final int USER = 0;
		/** 专属师 */
		public static final int ZSC = 2;
	}

	public Long getId() {
		return id;
	}
	/**
	 * Takes a primitive that is boxed into the Long field; getId returns null until this has been
	 * called.
	 */
	public void setId(long id) {
		this.id = id;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Getter only: no setter is shown, so the nickname keeps whatever value it was filled with.
	 */
	public String getNickname() {
		return nickname;
	}
	public String getFaceimg() {
		return faceimg;
	}
	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getZxs_zc() {
		return zxs_zc;
	}
	public void setZxs_zc(String zxs_zc) {
		this.zxs_zc = zxs_zc;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getHx_id() {
		return hx_id;
	}
	public void setHx_id(String hx_id) {
		this.hx_id = hx_id;
	}
	public String getHosp_name() {
		return hosp_name;
	}
	public void setHosp_name(String hosp_name) {
		this.hosp_name = hosp_name;
	}
	public String getDoc_name() {
		return doc_name;
	}
	public void setDoc_name(String doc_name) {
		this.doc_name = doc_name;
	}
	/**
	 * Setter only, with no getter in this class, so the hx value cannot be read back from here.
	 */
	public void setHx(String hx) {
		this.hx = hx;
	}
}
