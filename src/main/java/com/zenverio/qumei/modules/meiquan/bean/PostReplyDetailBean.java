/*
 * Holds a reply count and a list of PostReplyBean items; the count is stored on its own and is not
 * derived from the list's size.
 */
package com.zenverio.qumei.modules.meiquan.bean;

import java.util.List;

public class PostReplyDetailBean {
	
	
	private int repnum;
	
	private List<PostReplyBean> reply;

	public int getRepnum() {
		return repnum;
	}

	public void setRepnum(int repnum) {
		this.repnum = repnum;
	}

	public List<PostReplyBean> getReply() {
		return reply;
	}

	public void setReply(List<PostReplyBean> reply) {
		this.reply = reply;
	}

}
