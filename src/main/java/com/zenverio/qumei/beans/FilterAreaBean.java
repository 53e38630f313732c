package com.zenverio.qumei.beans;

import afm.beans.AfmBaseBean;

import com.zenverio.qumei.widget.FilterControlWidget;

import java.util.List;

/**
 * 地址bean
 * 
 */
public class FilterAreaBean extends AfmBaseBean implements FilterControlWidget.FilterMenuI {
	private static final long serialVersionUID = 1L;
	private int linkageid;
	private String name;
	/**
	 * Child areas of the same type, forming a tree. Null until setChrild is called, so check
	 * before iterating.
	 */
	private List<FilterAreaBean> chrild;
	private boolean isSelected;

	@Override
	public String getFilterMenuName() {
		return name;
	}

	/**
	 * Returns the same flag as isSelected(), so setSelected is the only way to change what the
	 * filter menu shows.
	 */
	@Override
	public boolean getIsSeleted() {
		return isSelected;
	}

	/**
	 * @return the linkageid
	 */
	public int getLinkageid() {
		return linkageid;
	}

	/**
	 * @param linkageid
	 *            the linkageid to set
	 */
	public void setLinkageid(int linkageid) {
		this.linkageid = linkageid;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the chrild
	 */
	public List<FilterAreaBean> getChrild() {
		return chrild;
	}

	/**
	 * @param chrild
	 *            the chrild to set
	 */
	public void setChrild(List<FilterAreaBean> chrild) {
		this.chrild = chrild;
	}

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected
	 *            the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
