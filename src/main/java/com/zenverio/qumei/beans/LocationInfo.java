/*
 * Serializable location holder with coordinates, province, city and street address. It has setters
 * only, so the shown class gives no way to read the values back.
 */
package com.zenverio.qumei.beans;

import java.io.Serializable;

/**
 * 当前定位信息，由MeilisheSP保存
 */
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private double latitude;	//纬度
	private double longitude;	//经度
	private String province;	//省份
	private String city;	//城市
	private String address;	//详细地址

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
