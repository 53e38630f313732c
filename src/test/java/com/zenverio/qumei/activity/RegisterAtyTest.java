/*
 * Drives registration from both of its entry points. One is the me tab's register button, whose
 * screen main starts. The other is the login screen's title-bar button, which finishes login and
 * opens register. getCode types a phone, asks for a code and waits for the code row; the stub
 * server keeps the code it sent, read back with lastCode. A good form must log the new user in and
 * end register with RESULT_OK, while a wrong code, a bad password length or an unticked agreement
 * each leave it open and logged out.
 */
package com.zenverio.qumei.activity;

import static com.zenverio.qumei.ScreenSupport.click;
import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.lastStarted;
import static com.zenverio.qumei.ScreenSupport.returnTo;
import static com.zenverio.qumei.ScreenSupport.startMain;
import static com.zenverio.qumei.ScreenSupport.text;
import static com.zenverio.qumei.ScreenSupport.toast;
import static com.zenverio.qumei.ScreenSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.stubserver.QuMeiStubServer;
import com.zenverio.qumei.utils.MeilisheSP;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the window shows, so the countdown runs
public class RegisterAtyTest {
	private QuMeiStubServer server;
	private RegisterAty register;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.server();
		EMChatManager.getInstance().logout(null);
	}

	private MainAty fromMe() {
		MainAty main = startMain();
		click(main, R.id.aty_main_tab_me_rbtn);
		click(main, R.id.aty_me_register_btn);
		register = follow(main, RegisterAty.class);
		return main;
	}

	private void fromLogin() {
		// Built on its own rather than from main; the test needs it only as the screen that starts
		// register.
		LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
		click(login, login.getAppTitleBar().getRigthBtnId());
		// The title bar's right button should finish login as it opens register.
		assertTrue(login.isFinishing());
		register = follow(login, RegisterAty.class);
	}

	private void getCode(String phone) throws InterruptedException {
		type(register, R.id.aty_register_phone_edit, phone);
		click(register, R.id.aty_register_getcode_lLayout);
		View codeRow = register.findViewById(R.id.aty_register_getvcode_rLayout);
		// The code row becoming visible shows the server has answered; the request row is then
		// hidden.
		TestSupport.idleUntil(() -> codeRow.getVisibility() == View.VISIBLE);
	}

	@Test
	public void fromMeTheServersCodeAndAGoodFormRegisterAndLogInWithoutReopeningLogin() throws Exception {
		MainAty main = fromMe();
		getCode("13512340001");
		assertEquals(View.GONE, register.findViewById(R.id.aty_register_getcode_lLayout).getVisibility());
		// The countdown starts at 59s and drops one per second of main-looper time, so idling 10
		// seconds reads 49s. It only ticks because the class renders a real window.
		assertEquals("59s", text(register, R.id.aty_register_count_down_chronometer));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("49s", text(register, R.id.aty_register_count_down_chronometer));

		type(register, R.id.aty_register_verifycode_edit, server.lastCode("13512340001"));
		type(register, R.id.aty_register_password_edit, "abc123");
		// The agreement box starts unticked, and one click ticks it.
		click(register, R.id.aty_register_protocol_cbox);
		click(register, R.id.aty_register_regoster_btn);
		TestSupport.idleUntil(register::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertEquals("登录成功!", toast());
		assertTrue(MeilisheSP.getUserLoginState());
		assertEquals("13512340001", EMChatManager.getInstance().getCurrentUser());
		// Nothing is started from register, because a successful registration logs in by itself
		// rather than reopening the login screen.
		assertNull(lastStarted(register));
		returnTo(main, register);
		assertEquals("13512340001", text(main, R.id.aty_me_name_tv));
	}

	@Test
	public void fromLoginAWrongCodeABadPasswordLengthOrAnUntickedAgreementIsRefused() throws Exception {
		fromLogin();
		getCode("13512340002");
		String code = server.lastCode("13512340002");
		// Picks a code sure to differ from the one sent: 1234, or 4321 when the server sent 1234.
		type(register, R.id.aty_register_verifycode_edit, code.equals("1234") ? "4321" : "1234");
		type(register, R.id.aty_register_password_edit, "abc123");
		click(register, R.id.aty_register_protocol_cbox);
		click(register, R.id.aty_register_regoster_btn);
		assertEquals("验证码不正确", toast());

		type(register, R.id.aty_register_verifycode_edit, code);
		// Five characters here and 21 below fall just outside the allowed 6 to 20, and both get
		// the same toast.
		type(register, R.id.aty_register_password_edit, "abc12");
		click(register, R.id.aty_register_regoster_btn);
		assertEquals("密码长度为6-20位！", toast());
		type(register, R.id.aty_register_password_edit, "abcdefghij0123456789x");
		click(register, R.id.aty_register_regoster_btn);
		assertEquals("密码长度为6-20位！", toast());

		type(register, R.id.aty_register_password_edit, "abc123");
		// This second click unticks the box ticked earlier, so the agreement is now the only
		// failing check.
		click(register, R.id.aty_register_protocol_cbox);
		click(register, R.id.aty_register_regoster_btn);
		assertEquals("你没同意美丽社服务使用协议哦!", toast());
		assertFalse(register.isFinishing());
		assertFalse(MeilisheSP.getUserLoginState());

		// back from a register screen opened by the login screen goes back to it
		register.onBackPressed();
		// Back must start LoginAty from register, because register was opened by the login screen,
		// which has since finished.
		follow(register, LoginAty.class);
	}

	@Test
	public void theAgreementOpensAsAPlainTextPage() throws Exception {
		fromLogin();
		click(register, R.id.aty_register_protocol_tv);
		ProtocolAty protocol = follow(register, ProtocolAty.class);

		assertEquals("服务使用协议", text(protocol, protocol.getAppTitleBar().getTitleId()));
		WebView page = (WebView) protocol.findViewById(R.id.aty_protocol_webview);
		assertEquals("file:///android_asset/protocol.html", shadowOf(page).getLastLoadedUrl());
		// Besides the URL, the asset file itself must exist and contain the agreement title.
		try (InputStream in = protocol.getAssets().open("protocol.html")) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("服务使用协议"));
		}
	}
}
