/*
 * Builds, without sending, the request commands for the doctor and beauty-record screens. Each
 * method takes a fresh command from an inherited factory (createXunmeiCommand, or
 * createMeiquanCommand in findDoctor), adds parameters naming the server operation and its
 * arguments, sets the HTTP mode and, for most methods, the type the response is parsed into, then
 * returns the command for the caller to execute. No method reads or writes a field, so every call
 * yields an independent command and calls may come in any order.
 */
package com.zenverio.qumei.modules.xunmei.inf;

import afm.http.RequestCommand;
import afm.http.RequestMode;
import afm.util.StringUtils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenverio.qumei.beans.FilterMenuBean;
import com.zenverio.qumei.http.ZenverioRequestCommand;
import com.zenverio.qumei.modules.xunmei.bean.DanganBean;
import com.zenverio.qumei.modules.xunmei.bean.DoctorInfoBean;
import com.zenverio.qumei.modules.xunmei.bean.DoctorProjectBean;
import com.zenverio.qumei.modules.xunmei.bean.MingDoctorBean;
import com.zenverio.qumei.modules.xunmei.bean.MingDoctorInfoBean;
import com.zenverio.qumei.modules.xunmei.bean.RecommendDoctorBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The command factories come from ZenverioRequestCommand; this class adds per-operation
 * parameters, request mode and parse type on top of what they return.
 */
public class XunmeiImpl extends ZenverioRequestCommand implements XunmeiI {

 
	/* (non-Javadoc)
	 * @see com.zenverio.qumei.modules.xunmei.inf.XunmeiI#isUserHaveMeilidan(long)
	 */
	@Override
	public RequestCommand isUserHaveMeilidan(long grid) {
		// The action and op pair selects the server operation, and the pattern repeats below with
		// other values, for example appdoc with famouse for the famous-doctor list.
		RequestCommand requsetCommand = createXunmeiCommand();
		requsetCommand.addParam("action", "appmlda");
		requsetCommand.addParam("op", "ishave");
		requsetCommand.addParam("grid", grid);
		requsetCommand.setRequestMode(RequestMode.GET);
		// The response is parsed into a single DanganBean, not a list.
		requsetCommand.setParseType(DanganBean.class);
		return requsetCommand;
	}


	/* (non-Javadoc)
	 * @see com.zenverio.qumei.modules.xunmei.inf.XunmeiI#addOrUpdateActree(long, java.lang.String, int, java.lang.String, java.lang.String)
	 */
	@Override
	public RequestCommand addOrUpdateActree(long grid,String name, int sex,
			String birthday, String content) {
		RequestCommand requsetCommand = createXunmeiCommand();
		requsetCommand.addParam("action", "appmlda");
		requsetCommand.addParam("op", "adddata");
		requsetCommand.addParam("grid", grid);
		try {
			// URLEncoder.encode throws NullPointerException on null, so name and content must be
			// non-null; the catch branch runs only if UTF-8 is reported unsupported, and then
			// sends StringUtils.filterFormat of the raw text instead.
			requsetCommand.addParam("name", URLEncoder.encode(name, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			requsetCommand.addParam("name", StringUtils.filterFormat(name));
		}
		requsetCommand.addParam("sex", sex);
		// birthday is added as given, without the URL encoding applied to name and content.
		requsetCommand.addParam("birthday", birthday);
		try {
			requsetCommand.addParam("content", URLEncoder.encode(content, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			requsetCommand.addParam("content", StringUtils.filterFormat(content));
		}
		// No parse type is set here, unlike the read queries.
		requsetCommand.setRequestMode(RequestMode.POSG);
		return requsetCommand;
	}

 
	/**
	 * 获取首页推荐医生
	 */
	@Override
	public RequestCommand getRecommendedDoctors() {
		RequestCommand requsetCommand = createXunmeiCommand();
		requsetCommand.addParam("action", "appdoc");
		requsetCommand.addParam("op", "indexdoc");
		requsetCommand.setRequestMode(RequestMode.GET);
		// The anonymous TypeToken subclass keeps the generic List<RecommendDoctorBean> type at
		// runtime so the response can be parsed as a list; List.class alone would lose the element
		// type.
		requsetCommand.setParseType(new TypeToken<List<RecommendDoctorBean>>() {}.getType());
		return requsetCommand;
	}


	/* (non-Javadoc)
	 * @see com.zenverio.qumei.modules.xunmei.inf.XunmeiI#getMingDoctors(int, int)
	 */
	@Override
	public RequestCommand getMingDoctors(int areas, int page) {
		RequestCommand requsetCommand = createXunmeiCommand();
		requsetCommand.addParam("action", "appdoc");
		requsetCommand.addParam("op", "famouse");
		requsetCommand.addParam("area", areas);
		requsetCommand.addParam("page",page);
		requsetCommand.setRequestMode(RequestMode.GET);
		requsetCommand.setParseType(new TypeToken<List<MingDoctorBean>>(){}.getType());
		return requsetCommand;
	}


	/* (non-Javadoc)
	 * @see com.zenverio.qumei.modules.xunmei.inf.XunmeiI#getMingDoctorInfo(long, long)
	 */
	@Override
	public RequestCommand getMingDoctorInfo(long docId, long grid) {
		RequestCommand requsetCommand = createXunmeiCommand();
		requsetCommand.addParam("action", "appdoc");
		requsetCommand.addParam("op", "famousedetail");
		// Sends doc_id and grid under the same keys as getDoctorInfo; only op and the parse type
		// differ.
		requsetCommand.addParam("doc_id", docId);
		requsetCommand.addParam("grid", grid);
		requsetCommand.setRequestMode(RequestMode.GET);
		requsetCommand.setParseType(MingDoctorInfoBean.class);
		return requsetCommand;
	}
	

	/* (non-Javadoc)
	 * @see com.zenverio.qumei.modules.xunmei.inf.XunmeiI#getDoctorInfo(long, long)
	 */
	@Override
	public RequestCommand getDoctorInfo(long docId, long grid) {
		RequestCommand requsetCommand = createXunmeiCommand();
		requsetCommand.addParam("action", "appdoc");
		requsetCommand.addParam("op", "docdetail");
		requsetCommand.addParam("doc_id", docId);
		requsetCommand.addParam("grid", grid);
		requsetCommand.setRequestMode(RequestMode.GET);
		requsetCommand.setParseType(DoctorInfoBean.class);
		return requsetCommand;
	}

	/**
	 * 获取从事医生项目列表
	 */
	@Override
	public RequestCommand getDoctorProject() {
		RequestCommand requsetCommand = createXunmeiCommand();
		requsetCommand.addParam("action", "appdoc");
		requsetCommand.addParam("op", "cate");
		requsetCommand.setRequestMode(RequestMode.GET);
		requsetCommand.setParseType(new TypeToken<List<DoctorProjectBean>>(){}.getType());
		return requsetCommand;
	}

	@Override
	public RequestCommand getAreasAndProjectMenu() {
		RequestCommand requsetCommand = createXunmeiCommand();
		// Uses the apphosp action rather than appdoc and parses into one FilterMenuBean.
		requsetCommand.addParam("action", "apphosp");
		requsetCommand.addParam("op", "hospcon");
		requsetCommand.setRequestMode(RequestMode.GET);
		requsetCommand.setParseType(FilterMenuBean.class);
		return requsetCommand;
	}


	/* (non-Javadoc)
	 * @see com.zenverio.qumei.modules.xunmei.inf.XunmeiI#findDoctor(int, int, int, int, java.lang.String, int, int)
	 */
	@Override
	public RequestCommand findDoctor(int type1, int type2, int type3, int cid,String searchStr ,int num,int page) {
		// Unlike the other methods, starts from createMeiquanCommand, names the operation with a
		// single a parameter instead of action and op, and sets no parse type.
		RequestCommand requsetCommand = createMeiquanCommand();
		requsetCommand.addParam("a","attention");
		// Zero means no filter, so that parameter is left out; for example type1=3, type2=0,
		// type3=0, cid=0 and an empty searchStr produce only a, type1=3, num and page.
		if (type1 != 0) {
			requsetCommand.addParam("type1", type1);
		}
		if (type2 != 0) {
			requsetCommand.addParam("type2", type2);
		}
		if (type3 != 0) {
			requsetCommand.addParam("type3", type3);
		}
		if (cid != 0) {
			requsetCommand.addParam("cid", cid);
		}
		// TextUtils.isEmpty treats null and "" alike, so either one omits searchStr.
		if(!TextUtils.isEmpty(searchStr)){
			requsetCommand.addParam("searchStr", searchStr);
		}
		// num and page are sent even when zero.
		requsetCommand.addParam("num", num);
		
		requsetCommand.addParam("page", page);
		requsetCommand.setRequestMode(RequestMode.GET);
		return requsetCommand;
	}

	/* (non-Javadoc)
	 * @see com.zenverio.qumei.modules.xunmei.inf.XunmeiI#searchDoctor(int, int, java.lang.String, int)
	 */
	@Override
	public RequestCommand searchDoctor(int area,int pro,String search,int page) {
		RequestCommand requsetCommand = createXunmeiCommand();
		requsetCommand.addParam("action", "appdoc");
		requsetCommand.addParam("op", "searchdoc");
		// Same omit-on-zero rule as findDoctor for area and pro; search is sent unencoded when
		// non-empty.
		if (area != 0) {
			requsetCommand.addParam("area", area);
		}
		if (pro != 0) {
			requsetCommand.addParam("pro", pro);
		}
		if (!TextUtils.isEmpty(search)) {
            requsetCommand.addParam("search", search);
		}
		requsetCommand.addParam("page", page);
		// Parsing is switched off and no parse type is registered, unlike the other queries.
		requsetCommand.setParseData(false);
		requsetCommand.setRequestMode(RequestMode.GET);
		return requsetCommand;
	}

}
