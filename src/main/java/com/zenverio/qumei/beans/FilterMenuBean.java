package com.zenverio.qumei.beans;

import afm.beans.AfmBaseBean;

import java.util.List;

/**
 * 过滤所需的bean
 * 
 */
public class FilterMenuBean extends AfmBaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Both lists stay null until set, and neither getter substitutes an empty list, so check for
	 * null before iterating.
	 */
	private List<FilterAreaBean> city;//地址
	private List<FilterProjectBean> project;//项目

	/**
	 * @return the city
	 */
	public List<FilterAreaBean> getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(List<FilterAreaBean> city) {
		this.city = city;
	}

	/**
	 * @return the project
	 */
	public List<FilterProjectBean> getProject() {
		return project;
	}

	/**
	 * @param project
	 *            the project to set
	 */
	public void setProject(List<FilterProjectBean> project) {
		this.project = project;
	}

}
