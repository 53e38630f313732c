/*
 * Serializable holder of three strings (zxs_name, zxs_image, zxs_hx) with plain getters and
 * setters, and no checks. ExpertInfo embeds one, so it must stay Serializable for ExpertInfo to
 * serialize.
 */
package com.zenverio.qumei.beans;

import java.io.Serializable;

public class CounselorInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String zxs_name;
	private String zxs_image;
	private String zxs_hx;
	public String getZxs_name() {
		return zxs_name;
	}
	public void setZxs_name(String zxs_name) {
		this.zxs_name = zxs_name;
	}
	public String getZxs_image() {
		return zxs_image;
	}
	public void setZxs_image(String zxs_image) {
		this.zxs_image = zxs_image;
	}
	public String getZxs_hx() {
		return zxs_hx;
	}
	public void setZxs_hx(String zxs_hx) {
		this.zxs_hx = zxs_hx;
	}
}
