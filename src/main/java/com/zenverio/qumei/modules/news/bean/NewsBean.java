/*
 * Holds the other party of a chat (a friend, an expert or a stranger) along with an integer chat
 * type, for serialization through the AfmBaseBean base.
 */
package com.zenverio.qumei.modules.news.bean;

import afm.beans.AfmBaseBean;

import com.zenverio.qumei.beans.ExpertInfo;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.beans.StrangerInfo;

public class NewsBean extends AfmBaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * The three party fields are independent, and nothing here ties them to each other or to
	 * chatType, so callers decide which one is filled and read.
	 */
	private QuMeiUser friend;
	private ExpertInfo expert;
	private StrangerInfo strangerInfo;
	private int chatType;
	
	public QuMeiUser getFriend() {
		return friend;
	}

	public void setFriend(QuMeiUser friend) {
		this.friend = friend;
	}

	public ExpertInfo getExpert() {
		return expert;
	}

	public void setExpert(ExpertInfo expert) {
		this.expert = expert;
	}

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public StrangerInfo getStrangerInfo() {
		return strangerInfo;
	}

	public void setStrangerInfo(StrangerInfo strangerInfo) {
		this.strangerInfo = strangerInfo;
	}

}
