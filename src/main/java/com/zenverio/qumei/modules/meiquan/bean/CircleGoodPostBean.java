/*
 * Wraps a single list of CirclePostBean items behind a plain getter and setter.
 */
package com.zenverio.qumei.modules.meiquan.bean;

import java.util.List;

public class CircleGoodPostBean {
	
	
	private List<CirclePostBean> list;

	public List<CirclePostBean> getList() {
		return list;
	}

	public void setList(List<CirclePostBean> list) {
		this.list = list;
	} 

}
