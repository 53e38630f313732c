/*
 * Holds a parent area entry: an int linkageid, a name, a chrild list of AreaBean entries and a
 * selection flag. It implements AreaSeletedWidget.AreaAdapter the same way AreaBean does, so both
 * bean types are read through one interface: the name is the item label and isSeleted is the
 * selection state.
 */
package com.zenverio.qumei.modules.me.bean;

import afm.beans.AfmBaseBean;

import com.zenverio.qumei.widget.AreaSeletedWidget;

import java.util.List;

/**
 * 区域Bean
 */
public class AreasBean extends AfmBaseBean implements AreaSeletedWidget.AreaAdapter {

	private static final long serialVersionUID = 1L;
	/**	 * id	 */
	private int linkageid;
	/**	 * name	 */
	private String name;
	/**
	 * The setter stores the caller's list reference and the getter returns it as is; it stays null
	 * until setChrild is called.
	 */
	private List<AreaBean> chrild;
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
	public List<AreaBean> getChrild() {
		return chrild;
	}
	public void setChrild(List<AreaBean> chrild) {
		this.chrild = chrild;
	}
	/**
	 * Writes the same field as setSeletedItem, so the two setters are interchangeable.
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
