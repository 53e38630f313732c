// Part of the stand-in for the app's own server (see QuMeiStubServer).
package com.zenverio.qumei.stubserver;

import static com.zenverio.qumei.stubserver.StubData.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenverio.qumei.stubserver.QuMeiStubServer.Req;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Doctors and hospitals: XunmeiImpl action=appdoc / apphosp, BeautyYuanImpl action=apphosp. */
final class ClinicApi {

	private final StubData d;

	ClinicApi(StubData d) {
		this.d = d;
	}

	void register(Map<String, Function<Req, JsonObject>> routes) {
		routes.put("appdoc.indexdoc", r -> rows(this::doctorRow, filter(d.doctors, doc -> n(doc, "recommend") == 1), "没有推荐医生"));
		routes.put("appdoc.famouse", r -> paged(this::doctorRow, filter(d.doctors,
				doc -> n(doc, "is_famous") == 1 && d.inArea(cityOf(doc), r.num("area"))), r.page(), "没有更多名医"));
		routes.put("appdoc.famousedetail", this::doctorDetail);
		routes.put("appdoc.docdetail", this::doctorDetail);
		routes.put("appdoc.cate", r -> rows(p -> {
			JsonObject o = pick(p, "fid", "name");
			o.addProperty("icon", abs(s(p, "icon")));
			return o;
		}, list(d.projects), ""));
		routes.put("appdoc.searchdoc", this::searchDoctors);
		routes.put("apphosp.hospcon", r -> ok(obj("city", menu(d.areas, "linkageid", "全国"),
				"project", menu(d.projects, "fid", "全部项目"))));
		routes.put("apphosp.areaname", this::cityCode);
		routes.put("apphosp.searchhosp", this::searchHospitals);
		routes.put("apphosp.hospdetail", this::hospitalDetail);
		routes.put("apphosp.docteam", r -> paged(ClinicApi::teamRow, doctorsOf(r.num("hid")), r.page(), "没有更多专家"));
		routes.put("apphosp.goodhosp", r -> paged(h -> {
			JsonObject o = pick(h, "hosp_name", "hosp_id", "is_coop", "hosp_sc", "hosp_honor", "cutting_edge");
			o.addProperty("faceimg", abs(s(h, "faceimg")));
			o.addProperty("year", String.valueOf(n(h, "year")));
			o.addProperty("doc_num", String.valueOf(doctorsOf(n(h, "hosp_id")).size()));
			return o;
		}, filter(d.hospitals, h -> n(h, "good") == 1 && d.inArea(n(h, "city"), r.num("area"))), r.page(), "没有更多医院"));
	}

	/** ZiXunShi / CounselorInfo. */
	static JsonObject zxs(JsonObject c) {
		return c == null ? new JsonObject() : obj("zxs_name", s(c, "name"), "zxs_image", abs(s(c, "image")),
				"zxs_honor", arr(c, "honor"), "zc", s(c, "zc"), "zxs_hx", s(c, "hx"));
	}

	private long cityOf(JsonObject doc) {
		return n(d.hospital(n(doc, "hosp_id")), "city");
	}

	private String hospitalName(JsonObject doc) {
		return s(d.hospital(n(doc, "hosp_id")), "hosp_name");
	}

	private List<JsonObject> doctorsOf(long hid) {
		return filter(d.doctors, doc -> n(doc, "hosp_id") == hid);
	}

	/** RecommendDoctorBean (indexdoc) and MingDoctorBean (famouse). */
	private JsonObject doctorRow(JsonObject doc) {
		JsonObject o = pick(doc, "id", "user_id", "doc_name", "doc_zc", "doc_sc", "achieve");
		o.addProperty("faceimg", abs(s(doc, "faceimg")));
		o.addProperty("hosp_name", hospitalName(doc));
		o.addProperty("hosp_note", hospitalName(doc));
		o.addProperty("attnum", String.valueOf(n(doc, "attnum") + d.count("follow", n(doc, "user_id"))));
		o.addProperty("favour_num", String.valueOf(n(doc, "zan_num") + d.count("zan", n(doc, "user_id"))));
		return o;
	}

	/** DoctorInfoBean (docdetail) and MingDoctorInfoBean (famousedetail); counts include follows and likes. */
	private JsonObject doctorDetail(Req r) {
		JsonObject doc = find(d.doctors, "id", r.num("doc_id"));
		if (doc == null) {
			return fail(400, "医生不存在");
		}
		long uid = n(doc, "user_id"), att = n(doc, "attnum") + d.count("follow", uid);
		JsonObject c = d.counsellor(s(doc, "zxs"));
		JsonObject o = pick(doc, "id", "user_id", "description", "doc_name", "doc_zc", "doc_sc", "work_years",
				"practice_num", "doc_adept", "doc_honor", "achieve");
		o.addProperty("hosp_note", hospitalName(doc));
		o.addProperty("faceimg", abs(s(doc, "faceimg")));
		o.addProperty("zan_num", n(doc, "zan_num") + d.count("zan", uid));
		o.addProperty("attnum", att);
		o.addProperty("att_num", String.valueOf(att));
		o.addProperty("have_zxs", c == null ? 0 : 1);
		o.add("zxs", c == null ? null : zxs(c));
		o.addProperty("doc_hx", c != null ? s(c, "hx") : s(d.hospital(n(doc, "hosp_id")), "hosp_hx"));
		o.addProperty("isatt", d.has("follow", r.num("grid"), uid) ? 1 : 0);
		o.addProperty("iszan", d.has("zan", r.num("grid"), uid) ? 1 : 0);
		return ok(o);
	}

	/** FilterMenuBean levels: each level 1 opens with a "全部" child of its own id; 0 = no filter. */
	private static JsonArray menu(JsonArray tree, String idKey, String allName) {
		JsonArray out = new JsonArray();
		out.add(obj(idKey, 0, "name", allName, "chrild", List.of(obj(idKey, 0, "name", "全部"))));
		for (JsonElement e : tree) {
			JsonObject top = e.getAsJsonObject();
			JsonArray children = new JsonArray();
			children.add(obj(idKey, n(top, idKey), "name", "全部"));
			top.getAsJsonArray("chrild").forEach(c -> children.add(pick(c.getAsJsonObject(), idKey, "name")));
			out.add(obj(idKey, n(top, idKey), "name", s(top, "name"), "chrild", children));
		}
		return out;
	}

	private static boolean mentions(String search, String... fields) {
		for (String f : fields) {
			if (search.isEmpty() || (f != null && f.contains(search))) {
				return true;
			}
		}
		return false;
	}

	/** Raw body (setParseData(false)): 1/200 FindDoctorBean rows, 2/200 past the last page, 2/208 no match. */
	private JsonObject searchDoctors(Req r) {
		String q = r.str("search").trim();
		List<JsonObject> all = filter(d.doctors, doc -> d.inArea(cityOf(doc), r.num("area")) && d.inProject(doc, r.num("pro"))
				&& mentions(q, s(doc, "doc_name"), s(doc, "doc_sc"), s(doc, "doc_zc"), hospitalName(doc)));
		return all.isEmpty() ? reply(2, 208, "没有找到相关医生", "") : paged(doc -> {
			JsonObject o = pick(doc, "id", "doc_name", "is_famous", "doc_zc", "doc_sc");
			o.addProperty("faceimg", abs(s(doc, "faceimg")));
			o.addProperty("hosp_name", hospitalName(doc));
			o.addProperty("yid", n(doc, "hosp_id"));
			return o;
		}, all, r.page(), "没有更多医生");
	}

	/** HotHospitalBean; is_famous marks a good (良心) hospital, which AttentionHospitalFm opens as such. */
	static JsonObject hospitalRow(JsonObject h) {
		JsonObject o = pick(h, "hosp_name", "hosp_sc", "hosp_id", "is_coop");
		o.addProperty("faceimg", abs(s(h, "faceimg")));
		o.addProperty("is_famous", n(h, "good"));
		return o;
	}

	/** Raw body: 1/200 rows; 1/208 no match for the text, rows = good hospitals to recommend; 2/200 none (more). */
	private JsonObject searchHospitals(Req r) {
		String q = r.str("search").trim();
		long area = r.num("area");
		List<JsonObject> all = filter(d.hospitals, h -> d.inArea(n(h, "city"), area) && d.inProject(h, r.num("pro"))
				&& mentions(q, s(h, "hosp_name"), s(h, "hosp_sc"), s(h, "hosp_addr")));
		if (all.isEmpty() && !q.isEmpty()) {
			List<JsonObject> good = filter(d.hospitals, h -> n(h, "good") == 1 && d.inArea(n(h, "city"), area));
			return reply(1, 208, "没有找到相关医院，为您推荐", array(ClinicApi::hospitalRow,
					good.isEmpty() ? filter(d.hospitals, h -> n(h, "good") == 1) : good));
		}
		return paged(ClinicApi::hospitalRow, all, r.page(), all.isEmpty() ? "没有该地区的数据" : "没有更多医院");
	}

	/** ExpertTeamBean. */
	private static JsonObject teamRow(JsonObject doc) {
		JsonObject o = pick(doc, "doc_name", "doc_sc", "doc_zc", "is_famous");
		o.addProperty("doc_id", n(doc, "id"));
		o.addProperty("faceimg", abs(s(doc, "faceimg")));
		return o;
	}

	/** HospitalDetailsBean; team = the first three doctors, all_num = all of them. */
	private JsonObject hospitalDetail(Req r) {
		JsonObject h = d.hospital(r.num("hid"));
		if (h == null) {
			return fail(400, "医院不存在");
		}
		List<JsonObject> team = doctorsOf(n(h, "hosp_id"));
		String area = d.areaName(n(h, "city"));
		JsonObject o = pick(h, "hosp_name", "hosp_addr", "hosp_adept1", "hosp_honor", "hosp_id", "hosp_type", "is_coop",
				"description", "user_id", "cutting_edge", "year", "hosp_hx");
		o.addProperty("city", area == null ? "" : area.substring(area.lastIndexOf(' ') + 1));
		o.addProperty("doc_num", team.size());
		o.addProperty("all_num", team.size());
		o.add("team", array(ClinicApi::teamRow, team.subList(0, Math.min(3, team.size()))));
		o.addProperty("attention_num", n(h, "attention_num") + d.count("follow", n(h, "user_id")));
		o.addProperty("isattention", d.has("follow", r.num("grid"), n(h, "user_id")) ? 1 : 0);
		JsonArray imgs = arr(h, "imgs");
		imgs.forEach(i -> i.getAsJsonObject().addProperty("url", abs(s(i.getAsJsonObject(), "url"))));
		o.add("imgs", imgs);
		return ok(o);
	}

	/** The located city's code: the city whose name the given one starts with (广州市 -> 广州). */
	private JsonObject cityCode(Req r) {
		for (JsonElement province : d.areas) {
			for (JsonElement city : arr(province.getAsJsonObject(), "chrild")) {
				if (r.str("area").startsWith(s(city.getAsJsonObject(), "name"))) {
					return ok(obj("linkageid", n(city.getAsJsonObject(), "linkageid")));
				}
			}
		}
		return fail(400, "暂未开通该城市");
	}
}
