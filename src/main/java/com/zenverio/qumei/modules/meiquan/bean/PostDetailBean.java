/*
 * A post's detail, read-only except for the like flag and like count. Those two setters let a like
 * toggle update the shown state and count in place, without fetching the detail again.
 */
package com.zenverio.qumei.modules.meiquan.bean;

import java.util.List;

/**
 * 帖子详情
 */
public class PostDetailBean {
	
	
	private int tid;	//主题id
	
	private String subject;	//标题
	
	private String message;	//内容
	
	private List<CirclePostPicBean> pic;	//图片
	
	/**
	 * Held as a String, unlike the long authorid of the reply classes, so comparing it with a
	 * reply author needs a conversion first.
	 */
	private String authorid;	//作者id
	
	private String faceimg;	//作者头像
	
	private String username;	//作者名称
	
	private String pubtime;	//发表时间
	
	private int iszan;	//是否已赞 0未赞 1已赞
	
	private int total;	//点赞数
	
	private int views;	//浏览数
	
	private int repnum;	//回复数

	public int getTid() {
		return tid;
	}

	public String getSubject() {
		return subject;
	}

	public String getMessage() {
		return message;
	}

	public List<CirclePostPicBean> getPic() {
		return pic;
	}

	public String getAuthorid() {
		return authorid;
	}

	public String getFaceimg() {
		return faceimg;
	}

	public String getUsername() {
		return username;
	}

	public String getPubtime() {
		return pubtime;
	}

	public int getIszan() {
		return iszan;
	}

	public void setIszan(int iszan) {
		this.iszan = iszan;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getViews() {
		return views;
	}

	public int getRepnum() {
		return repnum;
	}

}
