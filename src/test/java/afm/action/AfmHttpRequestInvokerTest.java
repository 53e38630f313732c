/*
 * Runs AfmHttpRequestInvoker's asynchronous path against a local HTTP server. The server picks its
 * reply from the request: a POST gets a success message, name=bad gets an HTTP 200 body with a
 * nonzero errcode, name=broken gets an HTTP 500, and anything else gets a success body carrying a
 * data object. send builds a RequestCommand, clears the shared events list, starts the request
 * with code 7 and waits until finish7 is recorded. Each test therefore reads a complete start,
 * result and finish sequence. The success callback also asserts that it runs on the main looper.
 */
package afm.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import afm.TestSupport;
import afm.http.RequestCommand;
import afm.http.RequestMode;
import afm.json_or_xml.DefultDataParserImpl;
import afm.listener.AfmHttpRequestListener;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AfmHttpRequestInvokerTest {
	private HttpServer server;
	private final List<String> events = new ArrayList<String>();
	/**
	 * Decoded raw query of the last POST, taken from the URI rather than the body, so the test
	 * expects POST params to arrive in the query string.
	 */
	private String postQuery;

	@Before
	public void setUp() throws IOException {
		server = TestSupport.serve("/", ex -> {
			String query = ex.getRequestURI().getRawQuery();
			if ("POST".equals(ex.getRequestMethod())) {
				// A single decode gives back the plain text that the test URL-encoded before
				// passing it as the param, as postSendsTheParamsAndReturnsTheMessage asserts.
				postQuery = URLDecoder.decode(query, "UTF-8");
				TestSupport.reply(ex, 200, "{\"ret\":0,\"errcode\":0,\"msg\":\"posted\"}");
			} else if (query.contains("name=bad")) {
				TestSupport.reply(ex, 200, "{\"ret\":0,\"errcode\":208,\"msg\":\"already\"}");
			} else if (query.contains("name=broken")) {
				TestSupport.reply(ex, 500, "oops");
			} else {
				TestSupport.reply(ex, 200, "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"city\":\"广州\"}}");
			}
		});
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void send(RequestMode mode, String url, String name) throws InterruptedException {
		RequestCommand command = new RequestCommand.Builder().setRequestUrl(url).setRequestMode(mode)
				.addParam("name", name)
				.setDataParser(new DefultDataParserImpl(new TypeToken<Map<String, String>>() {
				}.getType())).create();
		// Cleared before each request so that a test calling send several times sees only the
		// latest request; events.get(1) is then that request's result line.
		events.clear();
		new AfmHttpRequestInvoker(new AfmHttpRequestListener() {
			public void onRequestStart(int code) {
				events.add("start" + code);
			}

			public void onRequestSuccResult(int code, Object result) {
				assertTrue(Looper.getMainLooper().isCurrentThread());
				events.add("succ:" + result);
			}

			public void onRequestFailureResult(int code, int statusCode, String statusMsg) {
				events.add("fail:" + statusCode + ":" + statusMsg);
			}

			public void onRequestErrResult(int code, int errCode, String errMsg) {
				events.add("err:" + errCode);
			}

			public void onRequestFinish(int code) {
				events.add("finish" + code);
			}
		}).invokeAsyncRequest(7, command);
		// invokeAsyncRequest returns before its callbacks run, so idling until finish7 keeps the
		// assertions from reading a partial list.
		TestSupport.idleUntil(() -> events.contains("finish7"));
	}

	@Test
	public void getParsesTheDataIntoTheRequestedType() throws Exception {
		send(RequestMode.GET, TestSupport.url(server, "/index.php"), "good");
		// The data object is parsed into the Map type given to DefultDataParserImpl, so its
		// toString is {city=广州}. The POST reply has no data field, and there the result is the msg
		// text.
		assertEquals("[start7, succ:{city=广州}, finish7]", events.toString());
	}

	@Test
	public void postSendsTheParamsAndReturnsTheMessage() throws Exception {
		send(RequestMode.POSG, TestSupport.url(server, "/index.php"), URLEncoder.encode("新 帖", "UTF-8"));
		assertEquals("[start7, succ:posted, finish7]", events.toString());
		assertEquals("name=新 帖", postQuery);
	}

	@Test
	public void serverStatusBadHttpStatusAndUnreachableHostAreReportedApart() throws Exception {
		send(RequestMode.GET, TestSupport.url(server, "/index.php"), "bad");
		// An HTTP 200 reply with a nonzero errcode reaches onRequestFailureResult carrying that
		// errcode and msg.
		assertEquals("fail:208:already", events.get(1));
		send(RequestMode.GET, TestSupport.url(server, "/index.php"), "broken");
		// An HTTP 500 reaches onRequestErrResult with the status as errCode.
		assertEquals("err:500", events.get(1));
		int port = server.getAddress().getPort();
		// Stopping the server before the third request leaves nothing listening on the port, and
		// the invoker reports this as errCode 4099.
		server.stop(0);
		send(RequestMode.GET, "http://127.0.0.1:" + port + "/index.php", "good");
		assertEquals("err:4099", events.get(1));
	}
}
