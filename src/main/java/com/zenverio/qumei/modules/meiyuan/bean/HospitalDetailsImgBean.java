/*
 * One image on a hospital's detail page, read-only.
 */
package com.zenverio.qumei.modules.meiyuan.bean;

/**
 * 医院详情的图片
 */
public class HospitalDetailsImgBean {
	private String url;	//图片地址
	private String alt;	//图片描述
	public String getUrl() {
		return url;
	}
	public String getAlt() {
		return alt;
	}

}
