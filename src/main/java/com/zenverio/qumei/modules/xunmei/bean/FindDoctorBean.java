/*
 * Plain data holder for one doctor entry, with a getter and setter per field and no other logic.
 * is_famous and yid are int, id is long, and the remaining fields are Strings that stay null until
 * set.
 */
package com.zenverio.qumei.modules.xunmei.bean;

public class FindDoctorBean
{
	private String faceimg;
	private String doc_name;
	private String hosp_name;
	private int is_famous;
	private String doc_zc;
	private String doc_sc;
	private int yid;
	/**
	 * id is long while yid is int, so moving a value from one to the other needs a narrowing cast
	 * and can lose digits.
	 */
	private long id;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getDoc_name()
	{
		return doc_name;
	}

	public void setDoc_name(String doc_name)
	{
		this.doc_name = doc_name;
	}

	public String getHosp_name()
	{
		return hosp_name;
	}

	public void setHosp_name(String hosp_name)
	{
		this.hosp_name = hosp_name;
	}

	public String getDoc_zc()
	{
		return doc_zc;
	}

	public void setDoc_zc(String doc_zc)
	{
		this.doc_zc = doc_zc;
	}

	public int getYid()
	{
		return yid;
	}

	public void setYid(int yid)
	{
		this.yid = yid;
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

	public int getIs_famous()
	{
		return is_famous;
	}

	public void setIs_famous(int is_famous)
	{
		this.is_famous = is_famous;
	}
}
