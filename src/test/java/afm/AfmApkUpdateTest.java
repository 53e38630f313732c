/*
 * Robolectric tests of AfmApkUpdate against a local HTTP server that serves an update description
 * and an APK. check builds an updater aimed at a given path, records its listener callbacks in
 * events, and runs the main looper until one arrives. The first test follows a newer version from
 * the offer dialog through the download to the install intent and the progress text. The second
 * shows that a failed check only reports the installed version.
 */
package afm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import afm.aframe.R;
import afm.beans.ApkUpdateInfo;
import afm.util.StringUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAfmApplication.class)
public class AfmApkUpdateTest {
	private final byte[] apk = new byte[50000];
	private final List<String> events = new ArrayList<String>();
	private HttpServer server;
	private Activity act;

	@Before
	public void setUp() throws Exception {
		// A fixed seed makes the served APK bytes the same on every run, so the downloaded file
		// can be compared byte for byte.
		new Random(2).nextBytes(apk);
		server = TestSupport.serve("/", ex -> {
			String path = ex.getRequestURI().getPath();
			if (path.endsWith(".apk")) {
				TestSupport.reply(ex, 200, apk);
			} else if (path.endsWith(".xml")) {
				// The description offers versionCode 2 named 2.0, with a download url that points
				// back at this server's .apk path.
				TestSupport.reply(ex, 200, "<root><apkInfo><versionCode>2</versionCode><versionName>2.0</versionName>"
						+ "<fileName>qumei-2.0.apk</fileName><downloadUrl>" + TestSupport.url(server, "/qumei.apk")
						+ "</downloadUrl><updateInfo><info>修复问题</info><info>新功能</info></updateInfo></apkInfo></root>");
			} else {
				// Any other path, such as /missing, gets a 404 so the check fails.
				TestSupport.reply(ex, 404, "");
			}
		});
		// A real activity is needed to host the dialogs and to record which activities were
		// started.
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void check(final String path) throws Exception {
		// This anonymous subclass exists only to point the update check at the local server.
		AfmApkUpdate update = new AfmApkUpdate(act) {
			public String initApkUpdateUrl() {
				return TestSupport.url(server, path);
			}
		};
		update.setApkUpdateListener(new AfmApkUpdate.ApkUpdateListener() {
			public void isNewApkVerison(String newApkVersion) {
				events.add("newest:" + newApkVersion);
			}

			public void onApkUpdateInfo(ApkUpdateInfo info) {
				events.add("update:" + info.getApkInfo().getVersionName());
			}
		});
		update.apkUpdate();
		// Running the main looper lets callbacks posted there fire; the wait stops at the first
		// recorded event.
		TestSupport.idleUntil(() -> !events.isEmpty());
	}

	@Test
	public void offersTheNewerApkThenDownloadsAndInstallsIt() throws Exception {
		check("/qumei_apk_update.xml");
		assertEquals("[update:2.0]", events.toString());
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("Apk更新(2.0)", ((TextView) offer.findViewById(R.id.afm_dialog_title_tv)).getText().toString());
		// Clicking the positive button accepts the offer and starts the download.
		offer.findViewById(R.id.afm_dialog_positive_btn).performClick();

		// This waits until the download is done and the install screen has been requested.
		TestSupport.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install data is a file uri whose name must match the description's fileName.
		File file = new File(install.getData().getPath());
		assertEquals("qumei-2.0.apk", file.getName());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		// the progress shown reached the whole file
		Dialog progress = ShadowDialog.getLatestDialog();
		String size = StringUtils.fileSizeFormat(apk.length);
		assertEquals(size + "/" + size,
				((TextView) progress.findViewById(R.id.apk_update_progressbar_size)).getText().toString());
	}

	@Test
	public void aFailedCheckReportsTheInstalledVersionAndOffersNothing() throws Exception {
		// The dialog shown before the check is kept to prove that the failed check opens no new
		// one.
		Dialog before = ShadowDialog.getLatestDialog();
		check("/missing");
		// On a failed check the listener gets the installed version name, 1.0 here, instead of
		// update info.
		assertEquals("[newest:1.0]", events.toString());
		assertEquals(before, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(act).getNextStartedActivity());
	}
}
