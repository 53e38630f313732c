// Part of the stand-in for the app's own server (see QuMeiStubServer).
package com.zenverio.qumei.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** The server's state: seed records as mutable JSON objects, relations as keys, uploads, codes. */
final class StubData {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final ThreadLocal<String> BASE = new ThreadLocal<>();
	static final int PAGE_SIZE = 10;

	final JsonArray areas, projects;
	final JsonObject apk;
	final List<JsonObject> users, counsellors, hospitals, doctors, circles, posts, replies, requests;
	/** "friend:a:b" (a < b), "join:user:circle", "follow:user:user_id", "zan:user:user_id", "like:user:pid". */
	final Set<String> relations = new HashSet<>();
	final Map<Integer, byte[]> uploads = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private final Random random = new SecureRandom();
	long nextUserId;
	int nextPid, nextTid, nextAid = 1;

	private StubData(JsonObject seed) {
		areas = seed.getAsJsonArray("areas");
		projects = seed.getAsJsonArray("projects");
		apk = seed.getAsJsonObject("apkUpdate");
		users = list(seed.getAsJsonArray("users"));
		counsellors = list(seed.getAsJsonArray("counsellors"));
		hospitals = list(seed.getAsJsonArray("hospitals"));
		doctors = list(seed.getAsJsonArray("doctors"));
		circles = list(seed.getAsJsonArray("circles"));
		posts = list(seed.getAsJsonArray("posts"));
		replies = list(seed.getAsJsonArray("replies"));
		requests = list(seed.getAsJsonArray("requests"));
		seed.getAsJsonArray("relations").forEach(e -> relations.add(e.getAsString()));
		nextUserId = 1 + users.stream().mapToLong(u -> n(u, "userid")).max().orElse(1000);
		nextTid = 1 + (int) posts.stream().mapToLong(p -> n(p, "tid")).max().orElse(0);
		List<JsonObject> all = new ArrayList<>(posts);
		all.addAll(replies);
		nextPid = 1 + (int) all.stream().mapToLong(p -> n(p, "pid")).max().orElse(0);
	}

	static StubData load() {
		try (InputStream in = StubData.class.getResourceAsStream("/stubserver/seed.json")) {
			if (in == null) {
				throw new IllegalStateException("stubserver/seed.json is not on the class path");
			}
			return new StubData(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static List<JsonObject> list(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		a.forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}

	// ---- the envelope DataParserImpl reads. ok: success with data. done (data ""): a GET caller
	// sees failure status 1, taken as "done". posted (no data): a POST caller's success. noMore: ret 2.

	static JsonObject reply(int ret, int errorcode, String message, Object data) {
		JsonObject o = obj("ret", ret, "errorcode", errorcode, "message", message);
		if (data != null) {
			o.add("data", GSON.toJsonTree(data));
		}
		return o;
	}

	static JsonObject ok(Object data) {
		return reply(1, 200, "ok", data);
	}

	static JsonObject done(String message) {
		return reply(1, 200, message, "");
	}

	static JsonObject posted(String message) {
		return reply(1, 200, message, null);
	}

	static JsonObject noMore(String message) {
		return reply(2, 200, message, "");
	}

	static JsonObject fail(int errorcode, String message) {
		return reply(0, errorcode, message, null);
	}

	static JsonArray array(Function<JsonObject, JsonObject> row, List<JsonObject> items) {
		JsonArray out = new JsonArray();
		items.forEach(i -> out.add(row.apply(i)));
		return out;
	}

	/** All rows, or noMore(none) when there are none. */
	static JsonObject rows(Function<JsonObject, JsonObject> row, List<JsonObject> items, String none) {
		return items.isEmpty() ? noMore(none) : ok(array(row, items));
	}

	/** The rows of a 1-based page, or noMore(none) past the end. */
	static JsonObject paged(Function<JsonObject, JsonObject> row, List<JsonObject> all, int page, String none) {
		List<JsonObject> rows = page(all, page);
		return rows == null ? noMore(none) : ok(array(row, rows));
	}

	// ---- records ----

	/** A JSON object from key/value pairs; null values are left out of the reply. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : GSON.toJsonTree(kv[i + 1]));
		}
		return o;
	}

	/** A copy of some members of a record. */
	static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			if (from != null && from.has(k)) {
				o.add(k, from.get(k).deepCopy());
			}
		}
		return o;
	}

	static long n(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsLong();
	}

	static String s(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
	}

	static JsonArray arr(JsonObject o, String key) {
		return o != null && o.has(key) ? o.getAsJsonArray(key).deepCopy() : new JsonArray();
	}

	static JsonObject find(List<JsonObject> list, String key, Object value) {
		for (JsonObject o : list) {
			if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) {
				return o;
			}
		}
		return null;
	}

	static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> keep) {
		List<JsonObject> out = new ArrayList<>();
		list.stream().filter(keep).forEach(out::add);
		return out;
	}

	/** The rows of a 1-based page, or null when the page starts past the end. */
	static <T> List<T> page(List<T> all, int page) {
		int from = (page - 1) * PAGE_SIZE;
		return from >= all.size() ? null : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
	}

	/** Image paths in the data are server-relative; replies name them absolute (the app checks for "http"). */
	static String abs(String path) {
		return path == null || !path.startsWith("/") ? path : BASE.get() + path;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	boolean has(String kind, Object a, Object b) {
		return relations.contains(kind + ":" + a + ":" + b);
	}

	/** Adds the relation if missing, else removes it; true when added. */
	boolean toggle(String kind, Object a, Object b) {
		String key = kind + ":" + a + ":" + b;
		return relations.add(key) || !relations.remove(key);
	}

	int count(String kind, Object b) {
		return (int) relations.stream().filter(k -> k.startsWith(kind + ":") && k.endsWith(":" + b)).count();
	}

	JsonObject user(long userid) {
		return find(users, "userid", userid);
	}

	JsonObject hospital(long id) {
		return find(hospitals, "hosp_id", id);
	}

	JsonObject counsellor(String hx) {
		return hx == null || hx.isEmpty() ? null : find(counsellors, "hx", hx);
	}

	String name(long userid) {
		return s(user(userid), "nickname");
	}

	String face(long userid) {
		return abs(s(user(userid), "faceimg"));
	}

	// ---- areas and projects: level 1 with a "chrild" level 2 ----

	static int parentOf(JsonArray tree, String idKey, long id) {
		for (JsonElement top : tree) {
			for (JsonElement c : top.getAsJsonObject().getAsJsonArray("chrild")) {
				if (n(c.getAsJsonObject(), idKey) == id) {
					return top.getAsJsonObject().get(idKey).getAsInt();
				}
			}
		}
		return (int) id;
	}

	/** Filter id 0 matches all; else the id itself or its level 1. */
	boolean inArea(long cityId, long filter) {
		return filter == 0 || cityId == filter || parentOf(areas, "linkageid", cityId) == filter;
	}

	boolean inProject(JsonObject rec, long filter) {
		for (JsonElement e : arr(rec, "projects")) {
			if (e.getAsInt() == filter || parentOf(projects, "fid", e.getAsInt()) == filter) {
				return true;
			}
		}
		return filter == 0;
	}

	/** "省 市", or the city alone when both names are the same; null for an unknown id. */
	String areaName(long id) {
		for (JsonElement top : areas) {
			JsonObject p = top.getAsJsonObject();
			for (JsonElement c : p.getAsJsonArray("chrild")) {
				String city = s(c.getAsJsonObject(), "name");
				if (n(c.getAsJsonObject(), "linkageid") == id) {
					return city.equals(s(p, "name")) ? city : s(p, "name") + " " + city;
				}
			}
		}
		return null;
	}

	// ---- codes and files ----

	String newCode(String phone) {
		codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
		return codes.get(phone);
	}

	String lastCode(String phone) {
		return codes.get(phone);
	}

	String randomHex() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	/** Stores the "file" part sent for user grid (as the face picture too when asked); answers {aid, url}. */
	JsonObject upload(QuMeiStubServer.Req r, boolean asFace) {
		JsonObject u = user(r.num("grid"));
		if (u == null || r.file == null) {
			return fail(400, u == null ? "用户不存在" : "没有上传文件");
		}
		String path = "/upload/" + nextAid + ".jpg";
		uploads.put(nextAid, r.file);
		if (asFace) {
			u.addProperty("faceimg", path);
		}
		return ok(obj("aid", nextAid++, "url", abs(path)));
	}

	/** /upload/AID.jpg, /img/NAME.png (a plain placeholder), /app/ update XML and package; else null. */
	byte[] file(String path, String base) {
		String apkName = "/app/" + s(apk, "fileName");
		if (path.matches("/upload/\\d+\\.jpg")) {
			return uploads.get(Integer.parseInt(path.replaceAll("\\D", "")));
		} else if (path.matches("/img/[\\w.-]+\\.png")) {
			return images.computeIfAbsent(path, StubData::placeholder);
		} else if (path.equals(apkName)) {
			// The package path answers only this short UTF-8 text naming the version, not an
			// installable archive, even though contentType labels it as an Android package.
			return ("QuMei " + s(apk, "versionName")).getBytes(StandardCharsets.UTF_8);
		} else if (!path.equals("/app/qumei_apk_update.xml")) {
			return null;
		}
		StringBuilder x = new StringBuilder("<root><apkInfo><versionCode>").append(n(apk, "versionCode"))
				.append("</versionCode><versionName>").append(s(apk, "versionName"))
				.append("</versionName><fileName>").append(s(apk, "fileName"))
				.append("</fileName><downloadUrl>").append(base).append(apkName).append("</downloadUrl><updateInfo>");
		apk.getAsJsonArray("updateInfo").forEach(e -> x.append("<info>").append(e.getAsString()).append("</info>"));
		return x.append("</updateInfo></apkInfo></root>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] placeholder(String path) {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.35f, 0.9f));
		g.fillRect(0, 0, 96, 96);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	static String contentType(String path) {
		return path.endsWith(".xml") ? "text/xml;charset=UTF-8" : path.endsWith(".png") ? "image/png"
				: path.endsWith(".jpg") ? "image/jpeg" : "application/vnd.android.package-archive";
	}
}
