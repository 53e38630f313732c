/*
 * Holds a hospital's summary fields with plain accessors and implements Serializable, so an
 * instance can be written whole through Java serialization, such as in an Intent extra or a
 * Bundle.
 */
package com.zenverio.qumei.modules.meiyuan.bean;

import java.io.Serializable;

public class HotHospitalBean implements Serializable{
	
	/**
	 * Fixed at 1L so serialized forms stay readable across compatible field changes; changing it
	 * makes older serialized data fail to read.
	 */
	private static final long serialVersionUID = 1L;
	
	private String hosp_name;
	private String faceimg;
	private String hosp_sc;
	private int hosp_id;
	private int is_coop;
	private int is_famous;
	public String getHosp_name() {
		return hosp_name;
	}
	public void setHosp_name(String hosp_name) {
		this.hosp_name = hosp_name;
	}
	public String getFaceimg() {
		return faceimg;
	}
	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}
	public String getHosp_sc() {
		return hosp_sc;
	}
	public void setHosp_sc(String hosp_sc) {
		this.hosp_sc = hosp_sc;
	}
	public int getHosp_id() {
		return hosp_id;
	}
	public void setHosp_id(int hosp_id) {
		this.hosp_id = hosp_id;
	}
	public int getIs_coop() {
		return is_coop;
	}
	public void setIs_coop(int is_coop) {
		this.is_coop = is_coop;
	}
	public int getIs_famous() {
		return is_famous;
	}
	public void setIs_famous(int is_famous) {
		this.is_famous = is_famous;
	}

}
