/*
 * Stores one hospital entry of the list that getGoodHospital sets as its parse target; it is a
 * plain holder with no logic beyond field access.
 */
package com.zenverio.qumei.modules.meiyuan.bean;

import java.util.List;

public class GoodHospitalBean {
	private String hosp_name;
	private int hosp_id;
	private int is_coop;
	private String faceimg;
	/**
	 * Kept as String here, while HospitalDetailsBean holds year and doc_num as int, so values
	 * moved between the two beans need conversion.
	 */
	private String year;
	private String hosp_sc;
	private List<String> hosp_honor;
	private List<String> cutting_edge;
	private String doc_num;
	
	public String getHosp_name() {
		return hosp_name;
	}
	public void setHosp_name(String hosp_name) {
		this.hosp_name = hosp_name;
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
	public String getFaceimg() {
		return faceimg;
	}
	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}

	public String getHosp_sc() {
		return hosp_sc;
	}
	public void setHosp_sc(String hosp_sc) {
		this.hosp_sc = hosp_sc;
	}
	/**
	 * Returns and stores the list reference itself, so changes a caller makes to the list are seen
	 * through this bean.
	 */
	public List<String> getHosp_honor() {
		return hosp_honor;
	}
	public void setHosp_honor(List<String> hosp_honor) {
		this.hosp_honor = hosp_honor;
	}
	public List<String> getCutting_edge() {
		return cutting_edge;
	}
	public void setCutting_edge(List<String> cutting_edge) {
		this.cutting_edge = cutting_edge;
	}
	public String getDoc_num() {
		return doc_num;
	}
	public void setDoc_num(String doc_num) {
		this.doc_num = doc_num;
	}
	
	
}
