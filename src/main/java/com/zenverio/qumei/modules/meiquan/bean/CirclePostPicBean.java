/*
 * Holds a single attachment string behind a plain getter and setter.
 */
package com.zenverio.qumei.modules.meiquan.bean;

public class CirclePostPicBean {
	
	
	private String attachment;

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

}
