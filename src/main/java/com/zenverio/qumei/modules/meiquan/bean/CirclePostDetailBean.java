/*
 * Pairs one HotCircleBean with a list of CirclePostBean items, each reached through a plain getter
 * and setter that store the given reference as is.
 */
package com.zenverio.qumei.modules.meiquan.bean;

import java.util.List;

public class CirclePostDetailBean {
	
	
	private HotCircleBean circle;
	
	private List<CirclePostBean> list;

	public HotCircleBean getCircle() {
		return circle;
	}

	public void setCircle(HotCircleBean circle) {
		this.circle = circle;
	}

	public List<CirclePostBean> getList() {
		return list;
	}

	public void setList(List<CirclePostBean> list) {
		this.list = list;
	}
	
	

}
