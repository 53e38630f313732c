/*
 * Holds one doctor entry of a hospital's expert team. It is the element type of the list that
 * getExpertTeam parses into and of HospitalDetailsBean's team list, and it only stores values
 * through plain getters and setters.
 */
package com.zenverio.qumei.modules.meiyuan.bean;

public class ExpertTeamBean {
	/**
	 * Held as long, while hospital ids in the other beans are int.
	 */
	private long doc_id;
	private String doc_name;
	private String doc_sc;
	private String doc_zc;
	private String faceimg;
	private int is_famous;
	public long getDoc_id() {
		return doc_id;
	}
	public void setDoc_id(long doc_id) {
		this.doc_id = doc_id;
	}
	public String getDoc_name() {
		return doc_name;
	}
	public void setDoc_name(String doc_name) {
		this.doc_name = doc_name;
	}
	public String getDoc_zc() {
		return doc_zc;
	}
	public void setDoc_zc(String doc_zc) {
		this.doc_zc = doc_zc;
	}
	public String getDoc_sc() {
		return doc_sc;
	}
	public void setDoc_sc(String doc_sc) {
		this.doc_sc = doc_sc;
	}
	public String getFaceimg() {
		return faceimg;
	}
	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}
	public int getIs_famous() {
		return is_famous;
	}
	public void setIs_famous(int is_famous) {
		this.is_famous = is_famous;
	}
	
}
