/*
 * Holds one detailed record as plain fields with getter and setter pairs and no logic. Compared
 * with DoctorInfoBean, it adds the achieve list, has no doc_sc, and keeps zan_num and attnum as
 * int. The nested ZiXunShi and the three lists are kept by reference, and unset fields read as 0
 * or null.
 */
package com.zenverio.qumei.modules.xunmei.bean;

import java.util.List;

/**
 * 
 * @Description：明医详情
 * @ClassName MingDoctorInfoBean
 * 
 */
public class MingDoctorInfoBean
{
	private long id;
	private long user_id;

	private String description;
	private String doc_name;

	private String hosp_note;
	private String doc_hx;

	/**
	 * zan_num is int here but a String in DoctorInfoBean. It reads 0 both when it is unset and
	 * when it is set to 0, so a missing value cannot be told from zero.
	 */
	private int zan_num;
	private String practice_num;
	private String doc_zc;
	private String work_years;
	/**
	 * attnum is also int, unlike the String attnum in MingDoctorBean, so the same 0-versus-unset
	 * ambiguity applies.
	 */
	private int attnum;
	/**
	 * doc_adept, doc_honor and achieve are stored and returned as the same list instances, not
	 * copies, so edits through a getter change this bean.
	 */
	private List<String> doc_adept;
	private List<String> doc_honor;
	private List<String> achieve;
	/**
	 * zxs is null until setZxs runs; have_zxs is a separate int and is not derived from whether
	 * zxs is set.
	 */
	private ZiXunShi zxs;
	private String faceimg;

	/**
	 * have_zxs, isatt and iszan accept any int and default to 0.
	 */
	private int have_zxs;
	private int isatt;
	private int iszan;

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

	public List<String> getAchieve()
	{
		return achieve;
	}

	public void setAchieve(List<String> achieve)
	{
		this.achieve = achieve;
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

	public int getAttnum()
	{
		return attnum;
	}

	public void setAttnum(int attnum)
	{
		this.attnum = attnum;
	}

	public int getZan_num()
	{
		return zan_num;
	}

	public void setZan_num(int zan_num)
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

	public String getDoc_hx()
	{
		return doc_hx;
	}

	public void setDoc_hx(String doc_hx)
	{
		this.doc_hx = doc_hx;
	}

}
