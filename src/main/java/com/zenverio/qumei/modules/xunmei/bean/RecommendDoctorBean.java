/*
 * Read-only recommended-doctor record with a long id and five strings for the name, title, avatar
 * address, specialty and hospital. It has only getters, with no setters or constructor arguments.
 */
package com.zenverio.qumei.modules.xunmei.bean;

/**
 * 
 * @Description：推荐医生bean
 * @ClassName RecommendDoctorBean
 * 
 */
public class RecommendDoctorBean
{
	private long id;	//医生id
	private String doc_name;	//医生名称
	private String doc_zc;	//职称
	private String faceimg;	//头像地址
	private String doc_sc;	//擅长
	private String hosp_name;	//医院名称

	public long getId()
	{
		return id;
	}

	public String getDoc_name()
	{
		return doc_name;
	}

	public String getDoc_zc()
	{
		return doc_zc;
	}

	public String getFaceimg()
	{
		return faceimg;
	}

	public String getDoc_sc()
	{
		return doc_sc;
	}

	public String getHosp_name()
	{
		return hosp_name;
	}
}
