/*
 * Builds the hospital request commands. Each method starts from the inherited createXunmeiCommand,
 * adds action apphosp plus its own op, sets GET mode and a parse setting, and returns the command
 * unsent.
 */
package com.zenverio.qumei.modules.meiyuan.inf;

import afm.http.RequestCommand;
import afm.http.RequestMode;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenverio.qumei.http.ZenverioRequestCommand;
import com.zenverio.qumei.modules.meiyuan.bean.ExpertTeamBean;
import com.zenverio.qumei.modules.meiyuan.bean.GoodHospitalBean;
import com.zenverio.qumei.modules.meiyuan.bean.HospitalDetailsBean;

import java.util.List;

public class BeautyYuanImpl extends ZenverioRequestCommand implements BeautyYuanI{

	@Override
	public RequestCommand searchHospital(int area, int pro, String serach,
			int page) {
		RequestCommand r = createXunmeiCommand();
		r.addParam("action", "apphosp");
		r.addParam("op", "searchhosp");
		// A zero filter or empty search text is left out of the query instead of being sent, so 0
		// means no filter; page is always sent.
		if(area!=0){
			r.addParam("area", area);
		}
		if(pro!=0){
			r.addParam("pro", pro);
		}
		if(!TextUtils.isEmpty(serach)){
			r.addParam("search", serach);
		}

		r.setRequestMode(RequestMode.GET);
		r.addParam("page", page);
		// Unlike the other methods, this one sets no parse type and switches data parsing off.
		r.setParseData(false);
		return r;
	}

	@Override
	public RequestCommand getHospitalDetails(int hid, long uid, String latlong) {
		RequestCommand r = createXunmeiCommand();
		r.addParam("action", "apphosp");
		r.addParam("op", "hospdetail");
		r.addParam("hid", hid);
		// A zero uid is treated as no user and omitted; latlong goes out under the key type.
		if(uid!=0){
			r.addParam("grid", uid);
		}
		if(!TextUtils.isEmpty(latlong)){
			r.addParam("type", latlong);
		}
		r.setRequestMode(RequestMode.GET);
		r.setParseType(HospitalDetailsBean.class);
		return r;
	}

	@Override
	public RequestCommand getExpertTeam(int hid, int page) {
		RequestCommand r = createXunmeiCommand();
		r.addParam("action", "apphosp");
		r.addParam("op", "docteam");
		r.addParam("hid", hid);
		r.addParam("page", page);
		r.setRequestMode(RequestMode.GET);
		// The anonymous TypeToken subclass keeps the generic List<ExpertTeamBean> type at runtime,
		// which a plain List.class would lose.
		r.setParseType(new TypeToken<List<ExpertTeamBean>>(){}.getType());
		return r;
	}

	@Override
	public RequestCommand getGoodHospital(int area, int page) {
		RequestCommand r = createXunmeiCommand();
		r.addParam("action", "apphosp");
		r.addParam("op", "goodhosp");
		// area is always sent here, even when 0, unlike in searchHospital.
		r.addParam("area", area);
		r.addParam("page", page);
		r.setRequestMode(RequestMode.GET);
		r.setParseType(new TypeToken<List<GoodHospitalBean>>(){}.getType());
		return r;
	}

}
