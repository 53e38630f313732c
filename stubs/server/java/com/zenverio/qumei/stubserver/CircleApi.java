// Part of the stand-in for the app's own server (see QuMeiStubServer).
package com.zenverio.qumei.stubserver;

import static com.zenverio.qumei.stubserver.StubData.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenverio.qumei.stubserver.QuMeiStubServer.Req;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Circles, posts and replies (BeautyCircleHttpImpl). A thread has a tid and a first post pid (the
 * lists' postId); a reply has its own pid, the floor it sits in (its own pid for a floor) and rid,
 * the post it answers.
 */
final class CircleApi {

	private static final int HOT_CIRCLES = 5;

	private final StubData d;

	CircleApi(StubData d) {
		this.d = d;
	}

	void register(Map<String, Function<Req, JsonObject>> routes) {
		routes.put("appcircle.circledata", r -> r.params.containsKey("istop") ? goodPosts(r) : circlePosts(r));
		routes.put("appcircle.hotcircle", r -> {
			List<JsonObject> hot = filter(d.circles, c -> true);
			hot.sort(Comparator.comparingLong((JsonObject c) -> members(c) + postsOf(p -> n(p, "cir_id") == n(c, "id")).size()).reversed());
			return circles(hot.subList(0, Math.min(HOT_CIRCLES, hot.size())), r.num("grid"));
		});
		routes.put("appcircle.incircle", r -> circles(filter(d.circles, c -> d.has("join", r.num("grid"), n(c, "id"))), r.num("grid")));
		routes.put("appcircle.circlecate", r -> circles(filter(d.circles,
				c -> r.num("type") == 0 || n(c, "type") == r.num("type")), r.num("grid")));
		routes.put("appcircle.circledetial", this::postDetail);
		routes.put("appcircle.repinfos", this::replies);
		routes.put("appcircle.attention", this::joinOrLeave);
		routes.put("appcircle.support", this::like);
		routes.put("appcircle.uploadpic", r -> d.upload(r, false));
		routes.put("appcircle.mypost", this::myPosts);
		routes.put("app.circlePost", this::addPost);
		routes.put("app.circleRep", this::addReply);
	}

	private List<JsonObject> postsOf(Predicate<JsonObject> keep) {
		List<JsonObject> list = filter(d.posts, keep);
		list.sort(Comparator.comparingLong((JsonObject p) -> n(p, "tid")).reversed());
		return list;
	}

	private long members(JsonObject c) {
		return n(c, "friendnum") + d.count("join", n(c, "id"));
	}

	/** HotCircleBean; isatt = grid has joined. */
	private JsonObject circleBean(JsonObject c, long grid) {
		JsonObject o = pick(c, "id", "cat_name", "description");
		o.addProperty("icon", abs(s(c, "icon")));
		o.addProperty("friendnum", members(c));
		o.addProperty("postnum", postsOf(p -> n(p, "cir_id") == n(c, "id")).size());
		o.addProperty("isatt", d.has("join", grid, n(c, "id")) ? 1 : 0);
		return o;
	}

	private JsonObject circles(List<JsonObject> list, long grid) {
		return rows(c -> circleBean(c, grid), list, "没有圈子");
	}

	/** CirclePostBean of a thread. */
	private JsonObject postRow(JsonObject p) {
		JsonObject o = pick(p, "pid", "time", "message", "views");
		JsonArray pics = new JsonArray();
		arr(p, "pics").forEach(e -> pics.add(obj("attachment", abs(e.getAsString()))));
		o.add("pic", pics);
		o.addProperty("faceimg", d.face(n(p, "authorid")));
		o.addProperty("username", d.name(n(p, "authorid")));
		o.addProperty("circle_name", s(find(d.circles, "id", n(p, "cir_id")), "cat_name"));
		o.addProperty("repnum", filter(d.replies, x -> n(x, "tid") == n(p, "tid")).size());
		o.addProperty("total", d.count("like", n(p, "pid")));
		return o;
	}

	/** CircleGoodPostBean {list} of the top (精华) posts. */
	private JsonObject goodPosts(Req r) {
		List<JsonObject> page = page(postsOf(p -> n(p, "istop") == 1), r.page());
		return page == null ? noMore("没有更多精选好贴") : ok(obj("list", array(this::postRow, page)));
	}

	/** Raw body read by CircleDetailAty: data {circle, list} at ret 1, data {circle} at ret 2. */
	private JsonObject circlePosts(Req r) {
		long id = r.num("cir_id");
		JsonObject circle = find(d.circles, "id", id);
		if (id != 0 && circle == null) {
			return fail(400, "圈子不存在");
		}
		List<JsonObject> page = page(postsOf(p -> id == 0 || n(p, "cir_id") == id), r.page());
				return reply(page == null ? 2 : 1, 200, page == null ? "没有更多帖子" : "ok",
				obj("circle", circle == null ? null : circleBean(circle, r.num("grid")), "list", page == null ? null : array(this::postRow, page)));
	}

	/** PostDetailBean; each read counts as a view. */
	private JsonObject postDetail(Req r) {
		JsonObject p = find(d.posts, "pid", r.num("pid"));
		if (p == null) {
			return fail(308, "帖子不存在");
		}
		p.addProperty("views", n(p, "views") + 1);
		JsonObject o = postRow(p);
		o.add("tid", p.get("tid"));
		o.add("subject", p.get("subject"));
		o.addProperty("authorid", String.valueOf(n(p, "authorid")));
		o.addProperty("pubtime", s(p, "time"));
		o.addProperty("iszan", d.has("like", r.num("grid"), n(p, "pid")) ? 1 : 0);
		return ok(o);
	}

	/** PostReplyDetailBean {repnum, reply: floors (PostReplyBean) with their replies in myrep (PostChildReplyBean)}. */
	private JsonObject replies(Req r) {
		JsonObject p = find(d.posts, "pid", r.num("pid"));
		if (p == null) {
			return fail(308, "帖子不存在或已删除");
		}
		List<JsonObject> all = filter(d.replies, x -> n(x, "tid") == n(p, "tid"));
		List<JsonObject> page = page(filter(all, x -> n(x, "floor") == n(x, "pid")), r.page());
		if (page == null) {
			return noMore("没有更多的回复");
		}
		return ok(obj("repnum", all.size(), "reply", array(f -> {
			JsonObject o = pick(f, "pid", "tid", "authorid", "message", "dateline");
			o.addProperty("fid", n(f, "pid"));
			o.addProperty("author", d.name(n(f, "authorid")));
			o.addProperty("faceimg", d.face(n(f, "authorid")));
			o.add("myrep", array(c -> {
				JsonObject co = pick(c, "authorid", "message", "dateline");
				co.addProperty("ppid", n(c, "pid"));
				co.addProperty("fid", n(f, "pid"));
				co.addProperty("fname", d.name(n(c, "authorid")));
				co.addProperty("ename", d.name(n(find(d.replies, "pid", n(c, "rid")), "authorid")));
				co.addProperty("isin", n(c, "rid") != n(f, "pid") ? 2 : 1);
				co.addProperty("faceimg", d.face(n(c, "authorid")));
				return co;
			}, filter(all, c -> n(c, "floor") == n(f, "pid") && n(c, "pid") != n(f, "pid"))));
			return o;
		}, page)));
	}

	/** Join/leave toggle; data "" (status 1 to every caller) with the outcome as message. */
	private JsonObject joinOrLeave(Req r) {
		long grid = r.num("grid"), id = r.num("cir_id");
		if (d.user(grid) == null || find(d.circles, "id", id) == null) {
			return fail(400, d.user(grid) == null ? "请先登录" : "圈子不存在");
		}
		return done(d.toggle("join", grid, id) ? "加入成功" : "已退出圈子");
	}

	/** iszan = the state before the tap: 0 likes, 1 unlikes; answers the new count. */
	private JsonObject like(Req r) {
		JsonObject p = find(d.posts, "pid", r.num("pid"));
		if (p == null || d.user(r.num("grid")) == null) {
			return fail(400, p == null ? "帖子不存在" : "请先登录");
		}
		String key = "like:" + r.num("grid") + ":" + n(p, "pid");
		if (r.num("iszan") == 0) {
			d.relations.add(key);
		} else {
			d.relations.remove(key);
		}
		return ok(String.valueOf(d.count("like", n(p, "pid"))));
	}

	/** type "post": grid's threads; "reply": grid's replies, message = the reply, content = the thread's text. */
	private JsonObject myPosts(Req r) {
		long grid = r.num("grid");
		if (!"reply".equals(r.str("type"))) {
			return paged(this::postRow, postsOf(p -> n(p, "authorid") == grid), r.page(), "没有数据");
		}
		List<JsonObject> mine = filter(d.replies, x -> n(x, "authorid") == grid);
		Collections.reverse(mine);
		return paged(x -> {
			JsonObject t = find(d.posts, "tid", n(x, "tid")), o = postRow(t);
			o.addProperty("content", s(t, "message"));
			o.addProperty("message", s(x, "message"));
			o.addProperty("time", s(x, "dateline"));
			o.addProperty("username", d.name(grid));
			o.addProperty("faceimg", d.face(grid));
			return o;
		}, mine, r.page(), "没有数据");
	}

	/** POST; title and content come URL-encoded by the app; pics = uploadpic aids joined by ",". */
	private JsonObject addPost(Req r) {
		long grid = r.num("grid");
		String title = r.text("title").trim(), content = r.text("content").trim();
		if (d.user(grid) == null || find(d.circles, "id", r.num("cir_id")) == null) {
			return fail(400, d.user(grid) == null ? "请先登录" : "圈子不存在");
		} else if (title.isEmpty() || content.isEmpty()) {
			return fail(400, "标题和内容不能为空");
		}
		JsonArray pics = new JsonArray();
		for (String aid : r.str("pics").split(",")) {
			if (aid.trim().matches("\\d+") && d.uploads.containsKey(Integer.parseInt(aid.trim()))) {
				pics.add("/upload/" + aid.trim() + ".jpg");
			}
		}
		d.posts.add(obj("tid", d.nextTid++, "pid", d.nextPid++, "cir_id", r.num("cir_id"), "authorid", grid,
				"subject", title, "message", content, "time", now(), "views", 0, "istop", 0, "pics", pics));
		return posted("发帖成功");
	}

	/** GET. pid = the thread's first post: a new floor. Else pid = the floor, rid = the post in it answered. */
	private JsonObject addReply(Req r) {
		long grid = r.num("grid"), pid = r.num("pid"), rid = r.num("rid");
		JsonObject t = find(d.posts, "tid", r.num("tid")), floor = find(d.replies, "pid", pid);
		String content = r.str("content").trim();
		boolean toThread = t != null && pid == n(t, "pid");
		if (d.user(grid) == null || t == null) {
			return fail(400, t == null ? "帖子不存在" : "请先登录");
		} else if (content.isEmpty()) {
			return fail(400, "回复内容不能为空");
		} else if (!toThread && (floor == null || n(floor, "tid") != n(t, "tid") || n(floor, "floor") != pid)) {
			return fail(400, "回复对象不存在");
		}
		long id = d.nextPid++;
		boolean inFloor = n(find(d.replies, "pid", rid), "floor") == pid;
		d.replies.add(obj("pid", id, "tid", n(t, "tid"), "floor", toThread ? id : pid,
				"rid", toThread ? pid : inFloor ? rid : pid, "authorid", grid, "message", content, "dateline", now()));
		return done("回复成功");
	}
}
