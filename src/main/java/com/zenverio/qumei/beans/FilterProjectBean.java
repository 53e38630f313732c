package com.zenverio.qumei.beans;

import afm.beans.AfmBaseBean;

import com.zenverio.qumei.widget.FilterControlWidget;

import java.util.List;

/**
 * 项目bean
 * 
 */
public class FilterProjectBean extends AfmBaseBean implements FilterControlWidget.FilterMenuI {
	private static final long serialVersionUID = 1L;
	private int fid;
	private String name;
	/**
	 * Child projects of the same type, forming a tree. Null until setChrild is called, so check
	 * before iterating.
	 */
	private List<FilterProjectBean> chrild;
	private boolean isSelected;

	@Override
	public String getFilterMenuName() {
		return name;
	}

	/**
	 * Same flag as isSelected(), just as getFilterMenuName returns the same field as getName.
	 */
	@Override
	public boolean getIsSeleted() {
		return isSelected;
	}

	/**
	 * @return the fid
	 */
	public int getFid() {
		return fid;
	}

	/**
	 * @param fid
	 *            the fid to set
	 */
	public void setFid(int fid) {
		this.fid = fid;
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
	public List<FilterProjectBean> getChrild() {
		return chrild;
	}

	/**
	 * @param chrild
	 *            the chrild to set
	 */
	public void setChrild(List<FilterProjectBean> chrild) {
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
