package com.zenverio.qumei.modules.xunmei.inf;

import afm.http.RequestCommand;

/**
 * Each method only builds and returns a configured RequestCommand. Executing it and handling the
 * response is left to the caller. Where a method takes a numeric filter and receives 0, the
 * implementation leaves that parameter out of the request.
 */
public interface XunmeiI {
	/**
	 * 查询会员是否已经建档
	 * @param grid
	 * @return
	 */
	public RequestCommand isUserHaveMeilidan(long grid);
	
	/**
 	 * 添加和更新美丽档案
	 * @param grid
	 * @param name
	 * @param sex
	 * @param birthday
	 * @param content 档案内容
	 * @return
	 */
	public RequestCommand addOrUpdateActree(long grid,String name,int sex,String birthday,String content);
	
	/**
	 * 获取推荐医生
	 * @return
	 */
	public RequestCommand getRecommendedDoctors();
	

	/**
	 * 获取名医列表
	 * @param areas 地区
	 * @param page 页
	 * @return
	 */
	
	public RequestCommand getMingDoctors(int areas,int page);
	
	/**
	 * 获取名医客详情
	 * @param docId 医生ID
	 * @param grid 会员ID
	 * @return
	 */
	public RequestCommand getMingDoctorInfo(long docId,long grid);

	/**
	 * 获取医客详细信息
	 * @param docId 医生ID
	 * @param grid 会员ID
	 * @return
	 */
	public RequestCommand getDoctorInfo(long docId , long grid);
	
	/**
	 * 获取从事医生项目列表
	 * @return
	 */
	public RequestCommand getDoctorProject( );
	
	/**
	 * 获取地区列表和项目列表
	 * @return
	 */
	public RequestCommand getAreasAndProjectMenu();
	
	/**
	 * 按项目查找医生
	 * @param type1 一级分类ID
	 * @param type2 二级分类ID
	 * @param type3 三级分类ID
	 * @param cid 地区Cid为0全国，其他为地区cid
	 * @param page 页
	 * @return
	 */
	public RequestCommand findDoctor(int type1,int type2,int type3,int cid,String searchStr,int num,int page);
	
	/**
	 * 或按搜索查找医生
	 * @param page
	 * @param area
	 * @param pro
	 * @param search 搜索内容
	 * @return
	 */
	
	public RequestCommand searchDoctor(int area, int pro, String search, int page);
}
