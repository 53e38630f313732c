/*
 * Builds the RequestCommand objects for the profile area: user details, profile update, area list,
 * head-image upload address, friend list, message flag and message update. Every method but
 * getUploadHeadImgUrl starts from createXunmeiCommand, adds action appuser plus an op naming the
 * operation, and selects GET. Commands whose reply is data get a parser from getDataParser for the
 * expected bean or list type. Each method returns the command without sending it, so the caller
 * decides when to run it.
 */
package com.zenverio.qumei.modules.me.inf;

import afm.http.RequestCommand;
import afm.http.RequestMode;
import afm.util.StringUtils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.http.ZenverioRequestCommand;
import com.zenverio.qumei.modules.me.bean.AreasBean;

import java.lang.reflect.Type;
import java.util.List;

public class MeHttpImpl extends ZenverioRequestCommand implements MeHttpI {

	@Override
	public RequestCommand getUserInfo(long grid) {
		RequestCommand requestCommand = createXunmeiCommand();
		requestCommand.addParam("action", "appuser");
		requestCommand.addParam("op", "userdetail");
		requestCommand.addParam("grid", grid);
		requestCommand.setRequestMode(RequestMode.GET);
		// The reply is parsed into a single QuMeiUser.
		requestCommand.setDataParser(getDataParser(QuMeiUser.class));
		return requestCommand;
	}

	@Override
	public RequestCommand updateUserInfo(long grid, String name, int sex,
			int areaId, String intro) {
		RequestCommand command = createXunmeiCommand();
		command.addParam("action", "appuser");
		command.addParam("op", "upuserinfo");
		command.addParam("grid", grid);
		// Each field is sent only when it carries a value: empty or null strings and a zero sex or
		// areaId are left out. For example, updateUserInfo(g, "", 2, 0, null) sends only param2=2
		// besides grid.
		if (!TextUtils.isEmpty(name)) {
			command.addParam("param1", StringUtils.filterFormat(name));
		}
		if (sex != 0) {
			command.addParam("param2", sex);
		}
		if (areaId != 0) {
			command.addParam("param3",areaId);
		}
		if (!TextUtils.isEmpty(intro)) {
			command.addParam("param4", StringUtils.filterFormat(intro));
		}
		// No data parser is set, so the reply is not mapped to a bean.
		command.setRequestMode(RequestMode.GET);
		return command;
	}

	@Override
	public RequestCommand getArea() {
		RequestCommand command = createXunmeiCommand();
		command.addParam("action", "appuser");
		command.addParam("op", "area");
		command.setRequestMode(RequestMode.GET);
		// The anonymous TypeToken subclass keeps the generic List<AreasBean> type, which a plain
		// class literal would lose to erasure, so the parser can build a typed list.
		Type type = new TypeToken<List<AreasBean>>() {
		}.getType();
		command.setDataParser(getDataParser(type));
		return command;
	}

	@Override
	public RequestCommand getUploadHeadImgUrl(long grid) {
		// Built directly rather than through createXunmeiCommand because it targets a different
		// host and path and uses m/c/a routing parameters instead of action/op.
		RequestCommand command = new RequestCommand();
		command.addParam("m", "app");
		command.addParam("c", "index");
		command.addParam("a", "uploadpic");
		command.addParam("grid", grid);
		command.setInterfaceUrl("/index.php");
		command.setHost(getMeilisheHost());
		command.setRequestMode(RequestMode.POSG);
		return command;
	}

	@Override
	public RequestCommand getMyFriend(long grid, int type) {
		RequestCommand command = createXunmeiCommand();
		command.addParam("action", "appuser");
		command.addParam("op", "friend");
		command.addParam("grid", grid);
		command.addParam("type", type);
		command.setRequestMode(RequestMode.GET);
		// Same TypeToken approach as getArea, here yielding a List<QuMeiUser>.
		Type t = new TypeToken<List<QuMeiUser>>() {
		}.getType();
		command.setDataParser(getDataParser(t));
		return command;
	}

	@Override
	public RequestCommand getMessageState(long grid) {
		RequestCommand command = createXunmeiCommand();
		command.addParam("action", "appuser");
		command.addParam("op", "isred");
		command.addParam("grid", grid);
		command.setRequestMode(RequestMode.GET);
		// Parsing is switched off and no parser is set, so the reply is handed back unparsed.
		command.setParseData(false);

		return command;
	}

	@Override
	public RequestCommand getUpmessage(long grid) {
		RequestCommand command = createXunmeiCommand();
		command.addParam("action", "appuser");
		command.addParam("op", "upmessage");
		command.addParam("grid", grid);
		command.setRequestMode(RequestMode.GET);
		
		return command;
	}

}
