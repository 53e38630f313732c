/*
 * Keeps one stub server for the JVM, started on the first call with port 0. Every call rewrites
 * httpConfig.xml so both request hosts point at its base URL.
 */
package com.zenverio.qumei;

import afm.util.FileUtil;

import com.zenverio.qumei.stubserver.QuMeiStubServer;

import java.io.IOException;

/** Starts the stand-in server once and points the app's own httpConfig.xml at it. */
public final class AppTestSupport {
	private static QuMeiStubServer server;

	private AppTestSupport() {
	}

	/**
	 * synchronized so concurrent callers share one server.
	 */
	public static synchronized QuMeiStubServer server() throws IOException {
		if (server == null) {
			server = QuMeiStubServer.start(0);
		}
		String host = server.getBaseUrl();
		FileUtil.writeText(AppPathConfig.getConfigFilePath("httpConfig.xml"), "<reqAddress><meilishe_host>" + host
				+ "</meilishe_host><meilishe_bbs_host>" + host + "</meilishe_bbs_host></reqAddress>");
		return server;
	}
}
