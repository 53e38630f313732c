/*
 * Serializable user record, for the current user or a contact, with a database key, user id,
 * profile fields and chat account. All fields except username have a getter and a setter; username
 * has only a getter. sex and type hold coded values.
 */
package com.zenverio.qumei.beans;

import java.io.Serializable;

/**
 * 用户信息（自己或好友），对应数据库表userInfo（MeilisheUserDao），由MeilisheSP保存
 */
public class QuMeiUser implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Database row key, separate from the server-side userid.
	 */
	private long id;	//数据库主键
	private long userid;	//用户id
	private String username;	//用户名
	private String name;	//名称
	private String nickname;	//昵称
	private String faceimg;	//头像地址
	/**
	 * Stored as a String, so compare it with "1" or "2", not with ints.
	 */
	private String sex;	//性别 0未填写 1女 2男
	private String individ_sign;	//个性签名
	private String chat;	//好友关系
	private String hx;	//环信账号
	private String area;	//地区
	private String phone;	//手机号
	/**
	 * Defaults to 0, which matches none of the listed states.
	 */
	private int type;	//新朋友状态 1已添加 2已过期 3接受

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getFaceimg() {
		return faceimg;
	}
	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getIndivid_sign() {
		return individ_sign;
	}
	public void setIndivid_sign(String individ_sign) {
		this.individ_sign = individ_sign;
	}
	public String getChat() {
		return chat;
	}
	public void setChat(String chat) {
		this.chat = chat;
	}
	public String getHx() {
		return hx;
	}
	public void setHx(String hx) {
		this.hx = hx;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
