/*
 * One entry of a post list, held as private fields that only have getters, so nothing shown here
 * sets them after creation. The message field changes meaning by list: in the 我参与的 list it holds
 * the user's own reply, and content then carries the original post's text.
 */
package com.zenverio.qumei.modules.meiquan.bean;

import java.util.List;

/**
 * 帖子列表的一条（精华帖、圈子帖子、我发布的、我参与的）
 */
public class CirclePostBean {
	
	
	private int pid;	//帖子id
	
	private String faceimg;	//作者头像
	
	private String username;	//作者名称
	
	private String time;	//发表时间
	
	private String message;	//帖子内容（我参与的：我的回复）
	
	private List<CirclePostPicBean> pic;	//帖子图片
	
	private String circle_name;	//所属圈子名称
	
	private int views;	//浏览数
	
	private int repnum;	//回复数
	
	private int total;	//点赞数
	
	private String content;	//我参与的：原帖内容

	public int getPid() {
		return pid;
	}

	public String getFaceimg() {
		return faceimg;
	}

	public String getUsername() {
		return username;
	}

	public String getTime() {
		return time;
	}

	public String getMessage() {
		return message;
	}

	public List<CirclePostPicBean> getPic() {
		return pic;
	}

	public String getCircle_name() {
		return circle_name;
	}

	public int getViews() {
		return views;
	}

	public int getRepnum() {
		return repnum;
	}

	public int getTotal() {
		return total;
	}

	public String getContent() {
		return content;
	}

}
