/*
 * Serializable beauty-profile record holding the name, sex, birthday and problem description as
 * plain strings, with getters and setters. The setters do no checking.
 */
package com.zenverio.qumei.modules.xunmei.bean;

import java.io.Serializable;

/**
 * 
 * @Description：美丽档案bean，由MeilisheSP保存
 * @ClassName DanganBean
 * 
 */
public class DanganBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String user;	//姓名
	private String sex;	//性别
	/**
	 * The yyyy-MM-dd format is not checked by setBirthday, so any string can be stored here.
	 */
	private String birthday;	//出生日期 yyyy-MM-dd
	private String content;	//问题描述

	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public String getSex()
	{
		return sex;
	}

	public void setSex(String sex)
	{
		this.sex = sex;
	}

	public String getBirthday()
	{
		return birthday;
	}

	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}
}
