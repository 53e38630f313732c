/*
 * Holds one selectable area entry, an int linkageid and a name, and exposes it through the
 * AreaSeletedWidget.AreaAdapter methods, which return the name as the item label and read or write
 * the one isSeleted flag.
 */
package com.zenverio.qumei.modules.me.bean;

import afm.beans.AfmBaseBean;

import com.zenverio.qumei.widget.AreaSeletedWidget;

/**
 * 区域Bean
 */
public class AreaBean extends AfmBaseBean implements AreaSeletedWidget.AreaAdapter {

	private static final long serialVersionUID = 1L;
	/**	 * id	 */
	private int linkageid;
	/**	 * name	 */
	private String name;
	private boolean isSeleted;
	
	public int getLinkageid() {
		return linkageid;
	}
	public void setLinkageid(int linkageid) {
		this.linkageid = linkageid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * This setter and setSeletedItem write the same field, so either one changes what
	 * getIsSeletedItem returns.
	 */
	public void setSeleted(boolean isSeleted) {
		this.isSeleted = isSeleted;
	}
	@Override
	public String getAdapterItemName() {
		return name;
	}
	@Override
	public boolean getIsSeletedItem() {
		return isSeleted;
	}
	@Override
	public void setSeletedItem(boolean boo) {
		isSeleted = boo;
	}

}
