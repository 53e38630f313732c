/*
 * One reply inside a floor, read-only.
 */
package com.zenverio.qumei.modules.meiquan.bean;

/**
 * 楼层内的一条回复
 */
public class PostChildReplyBean {
	
	
	private int ppid;	//回复id
	
	/**
	 * Shares the floor id space with PostReplyBean.fid, which ties this reply to its parent floor.
	 */
	private int fid;	//所在楼层id
	
	private String fname;	//回复者名称
	
	private String ename;	//被回复者名称
	
	private int isin;	//2：回复楼层内的某人
	
	/**
	 * A long here, while PostDetailBean keeps the author id as a String.
	 */
	private long authorid;	//回复者id
	
	private String faceimg;	//回复者头像
	
	private String dateline;	//回复时间
	
	private String message;	//回复内容

	public int getPpid() {
		return ppid;
	}

	public int getFid() {
		return fid;
	}

	public String getFname() {
		return fname;
	}

	public String getEname() {
		return ename;
	}

	public int getIsin() {
		return isin;
	}

	public long getAuthorid() {
		return authorid;
	}

	public String getFaceimg() {
		return faceimg;
	}

	public String getDateline() {
		return dateline;
	}

	public String getMessage() {
		return message;
	}

}
