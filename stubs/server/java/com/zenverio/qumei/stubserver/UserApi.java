// Part of the stand-in for the app's own server (see QuMeiStubServer).
package com.zenverio.qumei.stubserver;

import static com.zenverio.qumei.stubserver.StubData.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenverio.qumei.stubserver.QuMeiStubServer.Req;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Accounts (QuMeiImpl), profile and friends (MeHttpImpl), the ContactI requests, the beauty file
 * (appmlda), follow/friend/like of BeautyCircleHttpImpl (a=attention, a=getgood) and head pictures.
 */
final class UserApi {

	/** Friend request states as NewFriendAty shows them: 1 已添加, 2 已过期, 3 接受. */
	private static final int ACCEPTED = 1, EXPIRED = 2, PENDING = 3;
	/** ChatUserInfo.type: ChatUserInfoRole.ZSC (counsellor) and USER. */
	static final int ROLE_ZSC = 2, ROLE_USER = 0;

	private final StubData d;

	UserApi(StubData d) {
		this.d = d;
	}

	void register(Map<String, Function<Req, JsonObject>> routes) {
		routes.put("mobile.login", this::login);
		routes.put("mobile.register", this::register);
		routes.put("mobile.vecode", r -> code(r.str("tel"), false));
		routes.put("mobile.fogetVecode", r -> code(r.str("tel"), true));
		routes.put("mobile.forgetPassword", this::resetPassword);
		routes.put("appuser.kefuinfo", this::payPasswordCode);
		routes.put("appuser.userdetail", r -> d.user(r.num("grid")) == null ? fail(400, "用户不存在")
				: ok(userBean(d.user(r.num("grid")))));
		routes.put("appuser.upuserinfo", this::updateUser);
		routes.put("appuser.area", r -> ok(d.areas));
		routes.put("appuser.friend", this::friends);
		routes.put("appuser.isred", r -> ok(obj("isred", d.requests.stream().anyMatch(q -> n(q, "to") == r.num("grid")
				&& n(q, "state") == PENDING && !q.get("read").getAsBoolean()) ? 1 : 0)));
		routes.put("appuser.upmessage", r -> {
			d.requests.stream().filter(q -> n(q, "to") == r.num("grid")).forEach(q -> q.addProperty("read", true));
			return done("ok");
		});
		routes.put("appuser.otheruser", this::otherUser);
		routes.put("appuser.hxinfo", this::chatUser);
		routes.put("appuser.zxsinfo", this::counsellorFor);
		routes.put("appuser.attdoc", this::followedDoctors);
		routes.put("appuser.atthosp", r -> rows(ClinicApi::hospitalRow, filter(d.hospitals,
				h -> d.has("follow", r.num("grid"), n(h, "user_id"))), "还没有关注医院"));
		routes.put("appmlda.ishave", r -> d.user(r.num("grid")) == null || !d.user(r.num("grid")).has("mlda")
				? fail(100, "还没有美丽档案") : ok(d.user(r.num("grid")).get("mlda")));
		routes.put("appmlda.adddata", this::saveBeautyFile);
		routes.put("app.attention", this::attention);
		routes.put("app.getgood", this::likeDoctor);
		routes.put("app.uploadpic", r -> d.upload(r, true));
	}

	private JsonObject login(Req r) {
		JsonObject u = find(d.users, "phone", r.str("tel"));
		if (u == null || !r.str("pas").equals(s(u, "password"))) {
			return fail(400, "手机号或密码错误");
		}
		return ok(obj("userid", n(u, "userid"), "hx_name", s(u, "hx"), "hx_psd", s(u, "hx_psd")));
	}

	private JsonObject register(Req r) {
		String tel = r.str("tel");
		if (tel.isEmpty() || r.str("pas").length() < 6) {
			return fail(400, "手机号或密码格式不正确");
		} else if (find(d.users, "phone", tel) != null) {
			return fail(208, "该手机号已注册");
		}
		long id = d.nextUserId++;
		d.users.add(obj("userid", id, "phone", tel, "password", r.str("pas"), "nickname", tel, "sex", "0",
				"hx", tel, "hx_psd", d.randomHex()));
		return posted("注册成功");
	}

	/** A fresh code; register's (vecode) needs a free phone, the forgotten password's a registered one. */
	private JsonObject code(String tel, boolean forgotten) {
		if (tel.isEmpty() || (find(d.users, "phone", tel) != null) != forgotten) {
			return forgotten ? fail(400, "该手机号未注册") : fail(208, "该手机号已注册");
		}
		return ok(obj("vecode", Integer.parseInt(d.newCode(tel))));
	}

	/** WalletHttpI.getPhoneVCode: a fresh code for the phone (tel) a logged-in user (grid) gives. */
	private JsonObject payPasswordCode(Req r) {
		if (d.user(r.num("grid")) == null || r.str("tel").isEmpty()) {
			return fail(400, d.user(r.num("grid")) == null ? "用户不存在" : "手机号不能为空");
		}
		return ok(obj("vecode", Integer.parseInt(d.newCode(r.str("tel")))));
	}

	private JsonObject resetPassword(Req r) {
		JsonObject u = find(d.users, "phone", r.str("tel"));
		if (u == null || r.str("pas").length() < 6) {
			return fail(400, u == null ? "该手机号未注册" : "密码请控制在6-20位字符之内");
		}
		u.addProperty("password", r.str("pas"));
		return posted("密码修改成功");
	}

	/** QuMeiUser (own profile, friend rows). */
	private JsonObject userBean(JsonObject u) {
		JsonObject o = pick(u, "userid", "nickname", "sex", "individ_sign", "hx", "phone");
		o.addProperty("username", s(u, "nickname"));
		o.addProperty("name", s(u, "nickname"));
		o.addProperty("faceimg", abs(s(u, "faceimg")));
		o.addProperty("area", d.areaName(n(u, "area")));
		return o;
	}

	/** param1 nickname, param2 sex (1 女, 2 男), param3 city linkageid, param4 signature; data "" = done. */
	private JsonObject updateUser(Req r) {
		JsonObject u = d.user(r.num("grid"));
		if (u == null) {
			return fail(400, "用户不存在");
		}
		if (!r.str("param1").isEmpty()) {
			u.addProperty("nickname", r.str("param1"));
		}
		if (r.num("param2") == 1 || r.num("param2") == 2) {
			u.addProperty("sex", r.str("param2").trim());
		}
		if (d.areaName(r.num("param3")) != null) {
			u.addProperty("area", r.num("param3"));
		}
		if (!r.str("param4").isEmpty()) {
			u.addProperty("individ_sign", r.str("param4"));
		}
		return done("修改成功");
	}

	private static String pair(long a, long b) {
		return Math.min(a, b) + ":" + Math.max(a, b);
	}

	private boolean friends(long a, long b) {
		return d.relations.contains("friend:" + pair(a, b));
	}

	private JsonObject request(long from, long to) {
		return d.requests.stream().filter(q -> n(q, "from") == from && n(q, "to") == to && n(q, "state") == PENDING)
				.findFirst().orElse(null);
	}

	/** type 2: the friend requests sent to grid, newest first, their state as type; else grid's friends. */
	private JsonObject friends(Req r) {
		long me = r.num("grid");
		if (r.num("type") != 2) {
			return rows(u -> {
				JsonObject row = userBean(u);
				row.addProperty("chat", "1");
				row.addProperty("type", ACCEPTED);
				return row;
			}, filter(d.users, u -> friends(me, n(u, "userid"))), "暂无好友");
		}
		List<JsonObject> asked = filter(d.requests, q -> n(q, "to") == me && d.user(n(q, "from")) != null);
		Collections.reverse(asked);
		return rows(q -> {
			JsonObject row = userBean(d.user(n(q, "from")));
			row.addProperty("type", n(q, "state"));
			return row;
		}, asked, "暂无新朋友");
	}

	/** OtherInfoBean; uid is the viewer, grid the viewed (as the callers send them). chat: 1 friends, 2 asked, 3 not. */
	private JsonObject otherUser(Req r) {
		long me = r.num("uid"), other = r.num("grid");
		JsonObject u = d.user(other);
		if (u == null) {
			return fail(400, "用户不存在");
		}
		String sex = s(u, "sex");
		JsonObject o = pick(u, "individ_sign", "hx");
		o.addProperty("faceimg", abs(s(u, "faceimg")));
		o.addProperty("name", s(u, "nickname"));
		o.addProperty("sex", "1".equals(sex) ? "女" : "2".equals(sex) ? "男" : null);
		o.addProperty("area", d.areaName(n(u, "area")));
		o.addProperty("chat", me == other ? null : friends(me, other) ? "1" : request(me, other) != null ? "2" : "3");
		return ok(o);
	}

	/**
	 * a=attention&type=app from uid to grid: accepting grid's request answers success, removing a
	 * friend or withdrawing my request answers 208, a new request answers status 1 (waiting).
	 */
	private JsonObject friendToggle(long me, long other) {
		JsonObject theirs = request(other, me), mine = request(me, other);
		if (d.user(me) == null || d.user(other) == null || me == other) {
			return fail(400, "用户不存在");
		} else if (d.relations.remove("friend:" + pair(me, other))) {
			d.requests.stream().filter(q -> n(q, "state") == ACCEPTED && pair(n(q, "from"), n(q, "to")).equals(pair(me, other)))
					.forEach(q -> q.addProperty("state", EXPIRED));
			return fail(208, "已删除好友");
		} else if (theirs != null) {
			theirs.addProperty("state", ACCEPTED);
			d.relations.add("friend:" + pair(me, other));
			return ok("1");
		} else if (mine != null) {
			mine.addProperty("state", EXPIRED);
			return fail(208, "已取消好友申请");
		}
		d.requests.add(obj("from", me, "to", other, "state", PENDING, "read", false));
		return done("好友申请已发送，等待验证");
	}

	/** Follow toggle of a doctor's or hospital's user_id (uid = me, grid = target): 208 = unfollowed. */
	private JsonObject attention(Req r) {
		long me = r.num("uid"), target = r.num("grid");
		if ("app".equals(r.str("type"))) {
			return friendToggle(me, target);
		} else if (d.user(me) == null || (find(d.doctors, "user_id", target) == null
				&& find(d.hospitals, "user_id", target) == null)) {
			return fail(400, "关注对象不存在");
		}
		return d.toggle("follow", me, target) ? ok("关注成功") : fail(208, "已取消关注");
	}

	private JsonObject likeDoctor(Req r) {
		long me = r.num("uid"), target = r.num("grid");
		if (d.user(me) == null || find(d.doctors, "user_id", target) == null) {
			return fail(400, "点赞对象不存在");
		}
		return d.relations.add("zan:" + me + ":" + target) ? ok("点赞成功") : fail(208, "您已经赞过了");
	}

	/** POST; name and content come URL-encoded by the app, sex 1 女 / 2 男. */
	private JsonObject saveBeautyFile(Req r) {
		JsonObject u = d.user(r.num("grid"));
		if (u == null) {
			return fail(400, "用户不存在");
		}
		u.add("mlda", obj("user", r.text("name"), "sex", r.num("sex") == 2 ? "2" : "1",
				"birthday", r.str("birthday"), "content", r.text("content")));
		return posted("保存成功");
	}

	// ---- ContactI ----

	/** ChatUserInfo of a user or counsellor by IM id; uname = that id. */
	private JsonObject chatUser(Req r) {
		JsonObject c = d.counsellor(r.str("hx")), u = find(d.users, "hx", r.str("hx"));
		if (c != null) {
			return ok(counsellorChat(c));
		} else if (u == null) {
			return fail(400, "用户不存在");
		}
		return ok(obj("uname", s(u, "hx"), "userId", n(u, "userid"), "username", s(u, "phone"), "name", s(u, "nickname"),
				"nickname", s(u, "nickname"), "faceimg", abs(s(u, "faceimg")), "type", ROLE_USER));
	}

	private JsonObject counsellorChat(JsonObject c) {
		return obj("uname", s(c, "hx"), "username", s(c, "hx"), "name", s(c, "name"), "nickname", s(c, "name"),
				"faceimg", abs(s(c, "image")), "type", ROLE_ZSC, "zxs_zc", s(c, "zc"),
				"hosp_name", s(d.hospital(n(c, "hosp_id")), "hosp_name"),
				"doc_name", s(find(d.doctors, "zxs", s(c, "hx")), "doc_name"));
	}

	private static boolean online(JsonObject c) {
		return c != null && c.get("online").getAsBoolean();
	}

	/**
	 * The counsellor to talk to: the assigned one (z_hx) while online; else the one behind the entry
	 * IM id (hx: a doctor's or hospital's) while online; else an online one of the same hospital,
	 * then of the city (the entry's, or city), then any. type (ChatAty.ChatType, 0 = re-check) is not needed.
	 */
	private JsonObject counsellorFor(Req r) {
		JsonObject entry = d.counsellor(r.str("hx"));
		long hosp = n(entry, "hosp_id"), city = entry != null ? n(d.hospital(hosp), "city") : r.num("city");
		JsonObject pick = online(d.counsellor(r.str("z_hx"))) ? d.counsellor(r.str("z_hx")) : online(entry) ? entry : null;
		for (int pass = 0; pass < 3 && pick == null; pass++) {
			for (JsonObject c : d.counsellors) {
				JsonObject h = d.hospital(n(c, "hosp_id"));
				if (pick == null && online(c) && (pass == 2 || (pass == 0 ? n(c, "hosp_id") == hosp : n(h, "city") == city))) {
					pick = c;
				}
			}
		}
		return pick == null ? fail(400, "暂时没有可咨询的客服") : ok(counsellorChat(pick));
	}

	/** ExpertInfo rows; zxs is the doctor's counsellor, else the hospital's (the row's chat button needs one). */
	private JsonObject followedDoctors(Req r) {
		return rows(doc -> {
			JsonObject h = d.hospital(n(doc, "hosp_id")), o = pick(doc, "id", "doc_name", "doc_zc", "doc_sc", "is_famous");
			o.addProperty("userid", n(doc, "user_id"));
			o.addProperty("faceimg", abs(s(doc, "faceimg")));
			o.addProperty("hosp_note", s(h, "hosp_name"));
			o.addProperty("doc_adept", arr(doc, "doc_adept").asList().stream().map(JsonElement::getAsString).collect(Collectors.joining("、")));
			o.addProperty("have_zxs", doc.has("zxs") ? "1" : "0");
			o.add("zxs", ClinicApi.zxs(d.counsellor(doc.has("zxs") ? s(doc, "zxs") : s(h, "hosp_hx"))));
			return o;
		}, filter(d.doctors, doc -> d.has("follow", r.num("grid"), n(doc, "user_id"))), "还没有关注医生");
	}
}
