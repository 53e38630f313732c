/*
 * Robolectric tests of the framework's upload, download and async-download invokers against a
 * local HTTP server. The server keeps each POST body and answers pic-1. For a GET it sends the
 * whole 50000-byte payload, or the rest of it from a Range offset with 206; /whole ignores Range
 * and /chunked omits Content-Length. download and asyncDownload start a transfer and run the main
 * looper until it ends: the first collects events through listener(), and the second uses a
 * CallRecorder and returns its last two calls. The tests check file contents, the stored download
 * record, resuming, and failure after the server stops.
 */
package afm.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import afm.CallRecorder;
import afm.TestSupport;
import afm.beans.DownloadFileInfo;
import afm.listener.AfmDownloadListener;
import afm.listener.AfmUploadListener;
import afm.listener.AsyncDownloadCallBack;
import afm.sqlite.AfmSQLite;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AfmFileTransferTest {
	private final byte[] payload = new byte[50000];
	private final List<String> events = new ArrayList<String>();
	private HttpServer server;
	private byte[] uploaded;

	@Before
	public void setUp() throws Exception {
		// Fixed-seed random bytes make any truncation or misplaced resume show up in the byte
		// comparisons.
		new Random(1).nextBytes(payload);
		server = TestSupport.serve("/", ex -> {
			if ("POST".equals(ex.getRequestMethod())) {
				uploaded = ex.getRequestBody().readAllBytes();
				TestSupport.reply(ex, 200, "pic-1");
			} else {
				// /whole ignores Range; /chunked sends no Content-Length
				String path = ex.getRequestURI().getPath();
				// /whole behaves like a server without range support and answers 200 with the full
				// body even when a resume is asked for.
				String range = path.equals("/whole") ? null : ex.getRequestHeaders().getFirst("Range");
				if (range == null) {
					// A length of 0 makes the JDK server use chunked encoding, so /chunked sends
					// no Content-Length.
					ex.sendResponseHeaders(200, path.equals("/chunked") ? 0 : payload.length);
					ex.getResponseBody().write(payload);
					ex.close();
					return;
				}
				// Only the digits are kept, so bytes=20000- gives from = 20000, and the 206 body
				// is the remaining 30000 bytes.
				int from = Integer.parseInt(range.replaceAll("\\D", ""));
				TestSupport.reply(ex, 206, Arrays.copyOfRange(payload, from, payload.length));
			}
		});
		// The download record is read back from the framework database later, so that database has
		// to be opened before any download.
		AfmSQLite.getAfmSQLite().initAfmSQLite(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void uploadSendsTheFileAsMultipartAndHandsBackTheBody() throws Exception {
		File file = File.createTempFile("upload", ".jpg");
		Files.write(file.toPath(), payload);
		// The request goes to /up, but the server answers every POST in the same way.
		new AfmFileUploadInvoker().executeUploadTask(file.getPath(), TestSupport.url(server, "/up"),
				new AfmUploadListener() {
					public void onUploadStart() {
					}

					public void onUploadProgress(int currentSize, int fileSize) {
					}

					public void onUploadSucc(int succCode, String serverBody) {
						events.add("succ:" + serverBody);
					}

					public void onUploadFailure(int errCode, String msg) {
						events.add("fail");
					}

					public void onUploadFinish() {
						events.add("finish");
					}
				});
		TestSupport.idleUntil(() -> events.contains("finish"));
		assertEquals("[succ:pic-1, finish]", events.toString());
		// ISO-8859-1 maps each byte to exactly one char, so the raw payload can be searched for
		// inside the multipart body.
		String body = new String(uploaded, StandardCharsets.ISO_8859_1);
		assertTrue(body.contains("name=\"file\""));
		assertTrue(body.contains(new String(payload, StandardCharsets.ISO_8859_1)));
	}

	@Test
	public void downloadWritesTheBytesOverAnOlderFileAndRecordsIt() throws Exception {
		File target = File.createTempFile("down", ".apk");
		// The old file is longer than the payload, so the download must replace it rather than
		// leave its extra 30000 bytes at the end.
		Files.write(target.toPath(), new byte[80000]);
		download("/a.apk", target);
		assertEquals("finish", events.get(events.size() - 1));
		assertArrayEquals(payload, Files.readAllBytes(target.toPath()));
		DownloadFileInfo record = AfmSQLite.getAfmSQLite().getDaoSession().getDownloadFileDao().loadAll().get(0);
		// The completed count in the record equals the full payload length.
		assertEquals(payload.length, record.getCompleteload());

		events.clear();
		Files.write(target.toPath(), new byte[80000]);
		// Even when resuming is allowed, an 80000-byte file of zeros must end up as the exact
		// payload.
		download("/a.apk", target, true);
		assertArrayEquals(payload, Files.readAllBytes(target.toPath()));

		events.clear();
		// With the server stopped, the listener sees start and then failure, with no finish.
		server.stop(0);
		download("/a.apk", target);
		assertEquals("[start, failure]", events.toString());
	}

	@Test
	public void downloadWithoutALengthEndsAtTheEndOfTheBody() throws Exception {
		File target = File.createTempFile("down", ".apk");
		Files.write(target.toPath(), new byte[80000]);
		// Without a length, the download must stop at the end of the body and still cut off the
		// longer old file.
		download("/chunked", target);
		assertEquals("finish", events.get(events.size() - 1));
		assertArrayEquals(payload, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void asyncDownloadReplacesAWholeFileResumesAPartOneAndFailsWhenRefused() throws Exception {
		File target = File.createTempFile("async", ".apk");
		// A file that already holds the full payload still ends with 50000 bytes at 100 percent
		// and success.
		Files.write(target.toPath(), payload);
		assertEquals("[onProgress 50000 100, onSuccResult finish]", asyncDownload(target));
		assertArrayEquals(payload, Files.readAllBytes(target.toPath()));

		// A 20000-byte partial file is resumed from 20000, and the 206 reply completes it.
		Files.write(target.toPath(), Arrays.copyOf(payload, 20000));
		assertEquals("[onProgress 50000 100, onSuccResult finish]", asyncDownload(target));
		assertArrayEquals(payload, Files.readAllBytes(target.toPath()));

		// /whole ignores the Range, so its full 200 body must replace the partial file rather than
		// be added after it.
		Files.write(target.toPath(), Arrays.copyOf(payload, 20000));
		assertEquals("[onProgress 50000 100, onSuccResult finish]", asyncDownload(target, "/whole"));
		assertArrayEquals(payload, Files.readAllBytes(target.toPath()));

		// With the connection refused, the last two calls are onStart and then onFailureResult
		// with its message.
		server.stop(0);
		assertEquals("[onStart, onFailureResult 失败!]", asyncDownload(target));
	}

	/** Runs one download to its finish or failure. */
	private void download(String path, File target) throws Exception {
		download(path, target, false);
	}

	private void download(String path, File target, boolean resumable) throws Exception {
		// Constructing the invoker is enough to start the download; no further call is made on it.
		new AfmFileDownloadInvoker(TestSupport.url(server, path), target.getPath(), resumable, listener());
		// The wait accepts either end event, so a failed download does not sit until the timeout.
		TestSupport.idleUntil(() -> events.contains("finish") || events.contains("failure"));
	}

	/** Runs one download to its end; gives its last two calls. */
	private String asyncDownload(File target) throws Exception {
		return asyncDownload(target, "/a.apk");
	}

	private String asyncDownload(File target, String path) throws Exception {
		CallRecorder recorder = new CallRecorder();
		new HttpAsyncDownloadInvoker().invokeAsyncDownload(TestSupport.url(server, path), target.getPath(),
				recorder.listener(AsyncDownloadCallBack.class));
		// This waits until onSuccResult or onFailureResult, the only calls whose names contain
		// Result, has been recorded.
		TestSupport.idleUntil(() -> recorder.calls.toString().contains("Result"));
		// subList throws if fewer than two calls were recorded, which fails the test.
		return recorder.calls.subList(recorder.calls.size() - 2, recorder.calls.size()).toString();
	}

	private AfmDownloadListener listener() {
		return new AfmDownloadListener() {
			public void onDownloadStart() {
				events.add("start");
			}

			public void onDownloadProgress(int currentSize, int fileSize, int progressPercent) {
			}

			public void onDownloadFinish(int succCode, String msg) {
				events.add("finish");
			}

			public void onDownloadFailure(int errCode, String msg) {
				events.add("failure");
			}
		};
	}
}
