/*
 * One floor of replies to a post. The floor's own reply fields come first, then the nested replies
 * posted inside it.
 */
package com.zenverio.qumei.modules.meiquan.bean;

import java.util.List;

/**
 * 帖子的一层回复
 */
public class PostReplyBean {
	
	
	private int pid;	//回复id
	
	private int fid;	//所在楼层id
	
	private int tid;	//主题id
	
	private String author;	//回复者名称
	
	private long authorid;	//回复者id
	
	private String faceimg;	//回复者头像
	
	private String message;	//回复内容
	
	private String dateline;	//回复时间
	
	/**
	 * Each child carries the same fid as this floor. The list is returned as stored, so callers
	 * see whatever the parser put there, including null.
	 */
	private List<PostChildReplyBean> myrep;	//楼层内的回复

	public int getPid() {
		return pid;
	}

	public int getFid() {
		return fid;
	}

	public int getTid() {
		return tid;
	}

	public String getAuthor() {
		return author;
	}

	public long getAuthorid() {
		return authorid;
	}

	public String getFaceimg() {
		return faceimg;
	}

	public String getMessage() {
		return message;
	}

	public String getDateline() {
		return dateline;
	}

	public List<PostChildReplyBean> getMyrep() {
		return myrep;
	}

}
