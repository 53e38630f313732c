/*
 * Declares the hospital requests; each method only builds a RequestCommand and leaves sending it
 * to the caller.
 */
package com.zenverio.qumei.modules.meiyuan.inf;

import afm.http.RequestCommand;

public interface BeautyYuanI {
	public RequestCommand searchHospital(int area,int pro,String serach,int page);
	public RequestCommand getHospitalDetails(int hid,long uid,String latlong);
	public RequestCommand getExpertTeam(int hid,int page);
	public RequestCommand getGoodHospital(int area,int page);
}
