/*
 * Builds the unsent request commands for the contact queries. Each one is a GET with
 * action=appuser plus an op name, and most also carry the user id as grid. Every request gets a
 * parser matched to its reply: a Gson TypeToken for lists, or ChatUserInfo.class for a single
 * record. For example, getMyFriend(42) sends op=friend, grid=42 and type=1.
 */
package com.zenverio.qumei.modules.relation.inf;

import afm.http.RequestCommand;
import afm.http.RequestMode;

import com.google.gson.reflect.TypeToken;
import com.zenverio.qumei.beans.ExpertInfo;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.http.ZenverioRequestCommand;
import com.zenverio.qumei.modules.meiyuan.bean.HotHospitalBean;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;

import java.lang.reflect.Type;
import java.util.List;

public class ContactImpl extends ZenverioRequestCommand implements ContactI {

	@Override
	public RequestCommand getMyFriend(long grid) {
		RequestCommand command = createUserCommand("friend", grid);
		command.addParam("type", 1);
		// The anonymous TypeToken keeps the element type, List<QuMeiUser>, that erasure would
		// otherwise lose.
		command.setDataParser(getDataParser(new TypeToken<List<QuMeiUser>>() {
		}.getType()));
		return command;
	}

	@Override
	public RequestCommand getUserInfoByEMId(String hxId) {
		// Looking a user up by Easemob id needs no grid, so the shared params are added by hand
		// instead of through createUserCommand.
		RequestCommand command = createXunmeiCommand();
		command.addParam("action", "appuser");
		command.addParam("op", "hxinfo");
		command.addParam("hx", hxId);
		command.setRequestMode(RequestMode.GET);
		command.setDataParser(getDataParser(ChatUserInfo.class));
		return command;
	}

	@Override
	public RequestCommand getUserInfoByEMId(long grid, String hxId, String z_hx, int type, int cityCode) {
		// Sends the entry account (hx) and the current consultant's account (z_hx) together with
		// the consultation type and city, and parses the reply into a single ChatUserInfo.
		RequestCommand command = createUserCommand("zxsinfo", grid);
		command.addParam("hx", hxId);
		command.addParam("z_hx", z_hx);
		command.addParam("type", type);
		command.addParam("city", cityCode);
		command.setDataParser(getDataParser(ChatUserInfo.class));
		return command;
	}

	@Override
	public RequestCommand getMyAttentionDoctor(long grid) {
		RequestCommand command = createUserCommand("attdoc", grid);
		command.setDataParser(getDataParser(new TypeToken<List<ExpertInfo>>() {
		}.getType()));
		return command;
	}

	@Override
	public RequestCommand getMyAttentionHospital(long grid) {
		RequestCommand command = createUserCommand("atthosp", grid);
		Type t = new TypeToken<List<HotHospitalBean>>() {
		}.getType();
		command.setDataParser(getDataParser(t));
		return command;
	}

	/**
	 * Callers add their own params and the data parser after this returns.
	 */
	private RequestCommand createUserCommand(String op, long grid) {
		RequestCommand command = createXunmeiCommand();
		command.addParam("action", "appuser");
		command.addParam("op", op);
		command.addParam("grid", grid);
		command.setRequestMode(RequestMode.GET);
		return command;
	}
}
