/*
 * Circle info shared by the hot, mine, all and detail-header views. Only the name and icon have
 * setters; every other field keeps the value it was filled with.
 */
package com.zenverio.qumei.modules.meiquan.bean;

/**
 * 圈子信息（热门圈子、我的圈子、全部圈子、圈子详情的头部）
 */
public class HotCircleBean {
	
	
	private int id;	//圈子id
	
	private String cat_name;	//圈子名称
	
	private String icon;	//圈子图标地址
	
	private int friendnum;	//圈友数
	
	private int postnum;	//帖子数
	
	private String description;	//圈子简介
	
	/**
	 * Stored as an int flag, so callers compare it with 0 or 1 rather than treating it as a
	 * boolean.
	 */
	private int isatt;	//是否已加入 0未加入 1已加入

	public int getId() {
		return id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getFriendnum() {
		return friendnum;
	}

	public int getPostnum() {
		return postnum;
	}

	public String getDescription() {
		return description;
	}

	public int getIsatt() {
		return isatt;
	}

}
