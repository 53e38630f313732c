/*
 * Logs in through ScreenSupport.logIn before starting the main screen, so the me tab opens already
 * logged in. The tests then drive the about and settings screens reached from that tab. Each call
 * to settings() opens a new SettingsAty, which lets a test check what a second opening restores.
 * The update test sends plain HTTP through the stub server as a proxy, and the logout test returns
 * the settings result to main to see the logged-out panel.
 */
package com.zenverio.qumei.activity;

import static com.zenverio.qumei.ScreenSupport.click;
import static com.zenverio.qumei.ScreenSupport.clickText;
import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.logIn;
import static com.zenverio.qumei.ScreenSupport.returnTo;
import static com.zenverio.qumei.ScreenSupport.startMain;
import static com.zenverio.qumei.ScreenSupport.text;
import static com.zenverio.qumei.ScreenSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;
import afm.util.FileUtil;
import afm.util.StringUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.AppPathConfig;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.me.ativity.SettingsAty;
import com.zenverio.qumei.stubserver.QuMeiStubServer;
import com.zenverio.qumei.utils.MeilisheSP;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs reached from the 我 tab: about, settings, agreement, update check, logout. */
@RunWith(RobolectricTestRunner.class)
public class MeAccountTest {
	private QuMeiStubServer server;
	private MainAty main;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.server();
		EMChatManager.getInstance().logout(null);
		// Logging in before startMain means main is created with a stored login, so no login
		// screen is involved here.
		assertTrue(logIn("13800138000", "123456"));
		main = startMain();
		click(main, R.id.aty_main_tab_me_rbtn);
	}

	/**
	 * Each call taps the settings row again and follows the newly started SettingsAty; the switch
	 * test relies on this to see state loaded afresh.
	 */
	private SettingsAty settings() {
		click(main, R.id.aty_me_setting_rLayout);
		return follow(main, SettingsAty.class);
	}

	@Test
	public void aboutShowsTheVersionNameAndSettingsOpensTheAgreement() throws Exception {
		click(main, R.id.aty_me_about_rLayout);
		AboutAty about = follow(main, AboutAty.class);
		assertEquals("V1.0", text(about, R.id.aty_me_about_version_name_tv));
		WebView page = (WebView) about.findViewById(R.id.aty_me_about_webview);
		assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());

		SettingsAty settings = settings();
		click(settings, R.id.aty_settings_xieyi_rlayout);
		ProtocolAty protocol = follow(settings, ProtocolAty.class);
		assertEquals("服务使用协议", text(protocol, protocol.getAppTitleBar().getTitleId()));
	}

	@Test
	public void theSwitchesAreKeptAndTheCacheSizeIsClearedAfterTheConfirmMenu() throws Exception {
		// Writes 3000 bytes into the data directory so the cache size is not zero. The expected
		// label is built with the same size and format helpers over the whole directory, not from
		// 3000 alone, because other files may already be there.
		File cached = new File(AppPathConfig.getDataDir(), "cached.bin");
		Files.write(cached.toPath(), new byte[3000]);
		String size = StringUtils.fileSizeFormat(FileUtil.getDirSize(new File(AppPathConfig.getDataDir())));
		SettingsAty settings = settings();
		// The size label is filled in asynchronously, so the test waits until it matches.
		TestSupport.idleUntil(() -> size.equals(text(settings, R.id.aty_setting_cachedata_tv)));
		CompoundButton shake = (CompoundButton) settings.findViewById(R.id.aty_settings_shake_sbtn);
		CompoundButton voice = (CompoundButton) settings.findViewById(R.id.aty_settings_voice_sbtn);
		boolean shakeWas = shake.isChecked();
		shake.performClick();
		// One second of main-looper time lets any delayed handling of the switch run before its
		// state is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(!shakeWas, shake.isChecked());

		click(settings, R.id.aty_settings_clear_rlayout);
		// Confirms in the menu by its button text; clearing should delete the written file and set
		// the label to 0B.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清除");
		assertEquals("清除成功", toast());
		TestSupport.idleUntil(() -> "0B".equals(text(settings, R.id.aty_setting_cachedata_tv)));
		assertFalse(cached.exists());

		// A fresh settings screen must show shake toggled and voice unchanged, and MeilisheSP must
		// hold the new shake value, so the state comes from storage and not from the first screen.
		SettingsAty again = settings();
		assertEquals(!shakeWas, ((CompoundButton) again.findViewById(R.id.aty_settings_shake_sbtn)).isChecked());
		assertEquals(voice.isChecked(), ((CompoundButton) again.findViewById(R.id.aty_settings_voice_sbtn)).isChecked());
		assertEquals(!shakeWas, MeilisheSP.getShake());
	}

	@Test
	public void theUpdateCheckReadsTheServersXmlAndOffersTheNewerVersion() throws Exception {
		// Points the plain HTTP proxy at the stub server so the version check's request is
		// answered by it; the finally block clears both properties so later tests connect
		// directly.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		try {
			SettingsAty settings = settings();
			TestSupport.idleUntil(() -> "新版本".equals(text(settings, R.id.aty_setting_version_tv)));
			Dialog before = ShadowDialog.getLatestDialog();
			click(settings, R.id.aty_settings_reset_banben_rlayout);
			// The dialog shown before the tap is remembered, so the wait ignores dialogs that were
			// opened earlier.
			TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
			// The title carries the version taken from the stub's XML, 1.1.0 here.
			assertEquals("Apk更新(1.1.0)", ((TextView) ShadowDialog.getLatestDialog()
					.findViewById(R.id.afm_dialog_title_tv)).getText().toString());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void logoutLeavesTheImAndTheAppAndMeShowsTheLoggedOutPanel() throws Exception {
		SettingsAty settings = settings();
		click(settings, R.id.setting_logout_btn);
		// Logout ends settings with RESULT_OK after disconnecting the IM client and clearing the
		// stored login.
		TestSupport.idleUntil(settings::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertFalse(EMChatManager.getInstance().isConnected());
		assertFalse(MeilisheSP.getUserLoginState());

		// Returning the result to main is what should bring back the login button and hide the
		// name.
		returnTo(main, settings);
		assertTrue(main.findViewById(R.id.aty_me_login_btn).isShown());
		assertFalse(main.findViewById(R.id.aty_me_name_tv).isShown());
	}
}
