/*
 * Holds the fields of the object nested as zxs in DoctorInfoBean and MingDoctorInfoBean, using
 * getter and setter pairs only. All five fields are references that stay null until they are set.
 */
package com.zenverio.qumei.modules.xunmei.bean;

import java.util.List;

/**
 * 
 * @Description：明医的咨询师bean。
 * @ClassName ZiXunShi
 * 
 */
public class ZiXunShi
{
	private String zxs_name;
	private String zxs_image;
	/**
	 * zxs_honor is kept by reference, so the list passed to the setter is the one the getter
	 * returns.
	 */
	private List<String> zxs_honor;
	private String zc;
	private String zxs_hx;

	public String getZxs_hx()
	{
		return zxs_hx;
	}

	public void setZxs_hx(String zxs_hx)
	{
		this.zxs_hx = zxs_hx;
	}

	public String getZxs_name()
	{
		return zxs_name;
	}

	public void setZxs_name(String zxs_name)
	{
		this.zxs_name = zxs_name;
	}

	public String getZxs_image()
	{
		return zxs_image;
	}

	public void setZxs_image(String zxs_image)
	{
		this.zxs_image = zxs_image;
	}

	public String getZc()
	{
		return zc;
	}

	public void setZc(String zc)
	{
		this.zc = zc;
	}

	public List<String> getZxs_honor()
	{
		return zxs_honor;
	}

	public void setZxs_honor(List<String> zxs_honor)
	{
		this.zxs_honor = zxs_honor;
	}

}
