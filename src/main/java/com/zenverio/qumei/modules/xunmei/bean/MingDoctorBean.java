/*
 * Plain data holder for one entry, made up only of getter and setter pairs. It applies no checks
 * or conversions, so every value comes back exactly as it was set, and unset fields read as 0 or
 * null.
 */
package com.zenverio.qumei.modules.xunmei.bean;

import java.util.List;

/**
 * 
 * @Description：明医界面bean
 * @ClassName MingDoctorBean
 * 
 */
public class MingDoctorBean
{
	private long id;
	private long user_id;

	private String doc_name;
	private String doc_zc;
	private String hosp_note;
	/**
	 * achieve is stored and returned by reference, not copied, and stays null until set.
	 */
	private List<String> achieve;
	private String faceimg;
	private String doc_sc;
	/**
	 * attnum and favour_num are Strings here, while MingDoctorInfoBean keeps attnum as an int, so
	 * copying between the two beans needs parsing.
	 */
	private String attnum;
	private String favour_num;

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

	public List<String> getAchieve()
	{
		return achieve;
	}

	public void setAchieve(List<String> achieve)
	{
		this.achieve = achieve;
	}

	public String getHosp_note()
	{
		return hosp_note;
	}

	public void setHosp_note(String hosp_note)
	{
		this.hosp_note = hosp_note;
	}

	public String getFaceimg()
	{
		return faceimg;
	}

	public void setFaceimg(String faceimg)
	{
		this.faceimg = faceimg;
	}

	public String getDoc_sc()
	{
		return doc_sc;
	}

	public void setDoc_sc(String doc_sc)
	{
		this.doc_sc = doc_sc;
	}

	public String getAttnum()
	{
		return attnum;
	}

	public void setAttnum(String attnum)
	{
		this.attnum = attnum;
	}

	public String getFavour_num()
	{
		return favour_num;
	}

	public void setFavour_num(String favour_num)
	{
		this.favour_num = favour_num;
	}

}
