/*
 * Serializable data bean for one expert entry: identifiers, display strings and an optional nested
 * CounselorInfo. Each field has a plain getter and setter with no validation. Primitive fields
 * (id, userid, is_famous) read as 0 when never set. Strings and zxs read as null when never set,
 * so callers must treat null as absent. UserInfo carries lists of these beans.
 */
package com.zenverio.qumei.beans;

import java.io.Serializable;

public class ExpertInfo implements Serializable {
	/**
	 * Kept fixed so stored or transmitted copies still deserialize after compatible field changes;
	 * removing or retyping fields can break older copies.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Separate from userid; both are independent longs and neither is derived from the other here.
	 */
	private long id;
	private String username;
	private String faceimg; //-- 头像地址
	private String doc_zc; //专长
	private String doc_adept; //擅长
	private String doc_name; //医院
	private long userid;//医生id
	private String have_zxs;//是否是特约
	private String hosp_note;//特约坐诊时间
	/**
	 * An int rather than a boolean, so any value the source supplies is kept as is; 0 when unset.
	 */
	private int is_famous;
	private String doc_sc;//擅长
	private String zc; //职称
	private String questionsContent;
	private String zxs_id; //专属师id，为空时不涉及获取专属师信息
	/**
	 * Stays null until setZxs is called; because this class is Serializable, a non-null value must
	 * also be Serializable, which CounselorInfo is.
	 */
	private CounselorInfo zxs; // zxs是专属师个人信息

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getZxs_id() {
		return zxs_id;
	}

	public void setZxs_id(String zxs_id) {
		this.zxs_id = zxs_id;
	}

	public String getZc() {
		return zc;
	}
	public void setZc(String zc) {
		this.zc = zc;
	}
	public String getDoc_name() {
		return doc_name;
	}
	public void setDoc_name(String doc_name) {
		this.doc_name = doc_name;
	}
	public CounselorInfo getZxs() {
		return zxs;
	}
	public void setZxs(CounselorInfo zxs) {
		this.zxs = zxs;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public String getFaceimg() {
		return faceimg;
	}
	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}
	public String getDoc_adept() {
		return doc_adept;
	}
	public void setDoc_adept(String doc_adept) {
		this.doc_adept = doc_adept;
	}
	public String getHosp_note() {
		return hosp_note;
	}
	public void setHosp_note(String hosp_note) {
		this.hosp_note = hosp_note;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getDoc_zc() {
		return doc_zc;
	}
	public void setDoc_zc(String doc_zc) {
		this.doc_zc = doc_zc;
	}
	public String getQuestionsContent() {
		return questionsContent;
	}
	public void setQuestionsContent(String questionsContent) {
		this.questionsContent = questionsContent;
	}
	public String getHave_zxs() {
		return have_zxs;
	}
	public void setHave_zxs(String have_zxs) {
		this.have_zxs = have_zxs;
	}
	public String getDoc_sc() {
		return doc_sc;
	}
	public void setDoc_sc(String doc_sc) {
		this.doc_sc = doc_sc;
	}
	public int getIs_famous() {
		return is_famous;
	}
	public void setIs_famous(int is_famous) {
		this.is_famous = is_famous;
	}


}
