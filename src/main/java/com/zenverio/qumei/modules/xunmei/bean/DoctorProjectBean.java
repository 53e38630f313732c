/*
 * Read-only entry used to find doctors by project: an integer id, a name and an icon address, with
 * getters and no setters.
 */
package com.zenverio.qumei.modules.xunmei.bean;

/**
 * 
 * @Description：按项目找医生的项目bean
 * @ClassName DoctorProjectBean
 * 
 */
public class DoctorProjectBean
{
	private int fid;	//项目id
	private String name;	//项目名称
	private String icon;	//项目图标地址

	public int getFid()
	{
		return fid;
	}

	public String getName()
	{
		return name;
	}

	public String getIcon()
	{
		return icon;
	}
}
