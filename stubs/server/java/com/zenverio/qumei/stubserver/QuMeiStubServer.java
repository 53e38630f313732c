// Stands in for the app's own server, which can't be had: it answers the requests that the app's
// request builders make (hosts in ZenverioRequestCommand, overridable by httpConfig.xml, plus the
// update XML of QuMeiApkUpdate) from state held in memory and seeded from stubserver/seed.json.
package com.zenverio.qumei.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Routes: {@code /index.php?m=mobile&c=api&a=X} as "mobile.X", {@code /index.php?m=app&c=index&a=X}
 * as "app.X", {@code /forum.php?mod=api&action=A&op=X} as "A.X"; images under /img/ and /upload/;
 * the update XML and package under /app/.
 */
public final class QuMeiStubServer {

	private final HttpServer server;
	private final StubData data;
	private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();

	private QuMeiStubServer(HttpServer server, StubData data) {
		this.server = server;
		this.data = data;
		new UserApi(data).register(routes);
		new CircleApi(data).register(routes);
		new ClinicApi(data).register(routes);
	}

	/** Starts on 127.0.0.1; port 0 takes a free port. */
	public static QuMeiStubServer start(int port) {
		try {
			HttpServer server = HttpServer.create(
					new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			QuMeiStubServer stub = new QuMeiStubServer(server, StubData.load());
			server.createContext("/", stub::handle);
			server.start();
			return stub;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** The code last handed out by vecode/fogetVecode for this phone, or null. */
	public String lastCode(String phone) {
		return data.lastCode(phone);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		QuMeiStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("QuMei stub server at " + stub.getBaseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String host = ex.getRequestHeaders().getFirst("Host"), path = ex.getRequestURI().getPath();
			Req r = new Req(ex, host == null ? getBaseUrl() : "http://" + host);
			StubData.BASE.set(r.base);
			synchronized (data) {
				if (path.startsWith("/img/") || path.startsWith("/upload/") || path.startsWith("/app/")) {
					byte[] body = data.file(path, r.base);
					send(ex, body == null ? 404 : 200, body == null ? "text/plain" : StubData.contentType(path),
							body == null ? "not found".getBytes(StandardCharsets.UTF_8) : body);
					return;
				}
				String key = "/index.php".equals(path) ? r.str("m") + "." + r.str("a")
						: "/forum.php".equals(path) ? r.str("action") + "." + r.str("op") : path;
				Function<Req, JsonObject> route = routes.get(key);
				JsonObject reply;
				try {
					reply = route == null ? StubData.fail(404, "unknown request " + key) : route.apply(r);
				} catch (RuntimeException e) {
					reply = StubData.fail(500, String.valueOf(e));
				}
				send(ex, 200, "application/json;charset=UTF-8", StubData.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			StubData.BASE.remove();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** One request: query and form parameters (the query wins), and the multipart part "file". */
	static final class Req {
		final String base;
		final Map<String, String> params = new LinkedHashMap<>();
		private final Set<String> fromBody = new HashSet<>();
		byte[] file;

		Req(HttpExchange ex, String base) throws IOException {
			this.base = base;
			parse(ex.getRequestURI().getRawQuery(), params, null);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
				String b = new String(body, StandardCharsets.ISO_8859_1);
				String end = "\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
				int name = b.indexOf("name=\"file\""), from = b.indexOf("\r\n\r\n", Math.max(0, name)) + 4;
				int to = b.indexOf(end, from);
				file = name < 0 || from < 4 || to < 0 ? null : Arrays.copyOfRange(body, from, to);
			} else if (body.length > 0 && body[0] != '<') {
				parse(new String(body, StandardCharsets.UTF_8), params, fromBody);
			}
		}

		String str(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		long num(String key) {
			try {
				return Long.parseLong(str(key).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		int page() {
			return (int) Math.max(1, num("page"));
		}

		/**
		 * A value the app URL-encodes itself before adding it (addPost title/content,
		 * addOrUpdateActree name/content): in the query it is decoded once by the query parsing,
		 * in a form body it arrives encoded twice and is decoded once more here.
		 */
		String text(String key) {
			return fromBody.contains(key) ? decode(str(key)) : str(key);
		}

		private static void parse(String raw, Map<String, String> into, Set<String> mark) {
			if (raw == null || raw.isEmpty()) {
				return;
			}
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = decode(eq < 0 ? pair : pair.substring(0, eq));
				if (!k.isEmpty() && !into.containsKey(k)) {
					into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
					if (mark != null) {
						mark.add(k);
					}
				}
			}
		}

		/** Percent-decodes as UTF-8; text with a '%' that starts no escape is kept as sent. */
		static String decode(String s) {
			try {
				return URLDecoder.decode(s, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				return s;
			}
		}
	}
}
