/*
 * Helpers shared by the framework tests. They start a local HTTP server on a free port, build urls
 * for it, send complete responses, and wait for a condition while running the work queued on the
 * main looper.
 */
package afm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** A local HTTP server for the framework tests, and a wait that runs the main looper. */
public final class TestSupport {
	private TestSupport() {
	}

	public static HttpServer serve(String path, HttpHandler handler) throws IOException {
		// Port 0 lets the OS choose a free port, which url later reads back from the server's
		// address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, handler);
		server.start();
		return server;
	}

	public static String url(HttpServer server, String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
		// The exact length is sent before the body, and closing the exchange lets the client see
		// the response as complete.
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	public static void reply(HttpExchange ex, int code, String body) throws IOException {
		reply(ex, code, body.getBytes(StandardCharsets.UTF_8));
	}

	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The wait fails with "timed out" after 15 seconds instead of hanging the test run.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Robolectric's main looper runs queued work only when idled, so callbacks posted from
			// worker threads would otherwise never fire.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
