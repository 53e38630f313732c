/*
 * Holds one doctor-detail record as plain fields, each with a matching getter and setter and no
 * other logic. The nested ZiXunShi and the two string lists are kept by reference, so the code
 * that fills the object and the code that reads it share the same instances. Fields never set keep
 * Java defaults: 0 for the long and int fields, and null for strings, lists and zxs.
 */
package com.zenverio.qumei.modules.xunmei.bean;

import java.util.List;

/**
 * 
 * @Description：请求到的详情
 * @ClassName DoctorInfoBean
 * 
 */
public class DoctorInfoBean
{
	/**
	 * id and user_id are long, and both read 0 when never set, so an unset id cannot be told apart
	 * from an id of 0.
	 */
	private long id;
	private long user_id;

	private String description;
	private String doc_name;

	private String hosp_note;
	private String doc_hx;

	/**
	 * zan_num, practice_num, work_years and att_num are all Strings here, whereas
	 * MingDoctorInfoBean keeps zan_num and attnum as int, so moving values between the two beans
	 * needs a conversion.
	 */
	private String zan_num;
	private String practice_num;
	private String doc_zc;
	private String work_years;
	private String att_num;
	/**
	 * The setters store the given list itself rather than a copy, and the getters return that same
	 * list, so changes made through either side show up in this bean; either list may be null.
	 */
	private List<String> doc_adept;
	private List<String> doc_honor;

	/**
	 * The nested ZiXunShi stays null until setZxs is called, so readers must check it before
	 * reaching into its fields.
	 */
	private ZiXunShi zxs;
	private String faceimg;

	/**
	 * have_zxs, isatt and iszan are plain ints with no range checks; they default to 0 when not
	 * set.
	 */
	private int have_zxs;
	private int isatt;
	private int iszan;

	private String doc_sc;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public long getUser_id()
	{
		return user_id;
	}

	public void setUser_id(long user_id)
	{
		this.user_id = user_id;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDoc_name()
	{
		return doc_name;
	}

	public void setDoc_name(String doc_name)
	{
		this.doc_name = doc_name;
	}

	public String getDoc_zc()
	{
		return doc_zc;
	}

	public void setDoc_zc(String doc_zc)
	{
		this.doc_zc = doc_zc;
	}

	public String getHosp_note()
	{
		return hosp_note;
	}

	public void setHosp_note(String hosp_note)
	{
		this.hosp_note = hosp_note;
	}

	public List<String> getDoc_adept()
	{
		return doc_adept;
	}

	public void setDoc_adept(List<String> doc_adept)
	{
		this.doc_adept = doc_adept;
	}

	public List<String> getDoc_honor()
	{
		return doc_honor;
	}

	public void setDoc_honor(List<String> doc_honor)
	{
		this.doc_honor = doc_honor;
	}

	public String getPractice_num()
	{
		return practice_num;
	}

	public void setPractice_num(String practice_num)
	{
		this.practice_num = practice_num;
	}

	public String getWork_years()
	{
		return work_years;
	}

	public void setWork_years(String work_years)
	{
		this.work_years = work_years;
	}

	public String getFaceimg()
	{
		return faceimg;
	}

	public void setFaceimg(String faceimg)
	{
		this.faceimg = faceimg;
	}

	public int getHave_zxs()
	{
		return have_zxs;
	}

	public void setHave_zxs(int have_zxs)
	{
		this.have_zxs = have_zxs;
	}

	public ZiXunShi getZxs()
	{
		return zxs;
	}

	public void setZxs(ZiXunShi zxs)
	{
		this.zxs = zxs;
	}

	public String getAtt_num()
	{
		return att_num;
	}

	public void setAtt_num(String att_num)
	{
		this.att_num = att_num;
	}

	public String getZan_num()
	{
		return zan_num;
	}

	public void setZan_num(String zan_num)
	{
		this.zan_num = zan_num;
	}

	public int getIsatt()
	{
		return isatt;
	}

	public void setIsatt(int isatt)
	{
		this.isatt = isatt;
	}

	public int getIszan()
	{
		return iszan;
	}

	public void setIszan(int iszan)
	{
		this.iszan = iszan;
	}

	public String getDoc_sc()
	{
		return doc_sc;
	}

	public void setDoc_sc(String doc_sc)
	{
		this.doc_sc = doc_sc;
	}

	public String getDoc_hx()
	{
		return doc_hx;
	}

	public void setDoc_hx(String doc_hx)
	{
		this.doc_hx = doc_hx;
	}

}
