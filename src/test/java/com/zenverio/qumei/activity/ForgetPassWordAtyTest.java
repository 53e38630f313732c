/*
 * Tests the forgotten-password flow against the stub server. The login screen or the settings
 * screen opens ForgetPassWordAty and a code is requested. The code the server last issued for the
 * phone is typed, and ResetPassWordAty takes the new password. The helpers must run in order:
 * getCode, then codeToReset, whose code comes from server.lastCode, then reset. Each test
 * registers its own phone so the reset leaves other tests' users alone. Afterwards it logs in with
 * both passwords to show that only the new one works.
 */
package com.zenverio.qumei.activity;

import static com.zenverio.qumei.ScreenSupport.click;
import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.logIn;
import static com.zenverio.qumei.ScreenSupport.startMain;
import static com.zenverio.qumei.ScreenSupport.text;
import static com.zenverio.qumei.ScreenSupport.toast;
import static com.zenverio.qumei.ScreenSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.me.ativity.SettingsAty;
import com.zenverio.qumei.stubserver.QuMeiStubServer;
import com.zenverio.qumei.utils.MeilisheSP;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassWordAtyTest {
	private static final String PHONE = "13512340010";
	/**
	 * Set in setUp from AppTestSupport.server(), which also points the app's request hosts at this
	 * server.
	 */
	private QuMeiStubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.server();
		EMChatManager.getInstance().logout(null);
	}

	/** A user of its own on the server (the seed users stay as they are for the other tests). */
	private void registered(String phone, String password) throws Exception {
		// The same register request ScreenSupport.register sends; the response body is read and
		// discarded, not checked.
		try (InputStream in = new URL(server.getBaseUrl() + "/index.php?m=mobile&c=api&a=register&tel=" + phone
				+ "&pas=" + password).openStream()) {
			in.readAllBytes();
		}
	}

	/** Asks for a code for the phone shown; the code row shows. */
	private void getCode(ForgetPassWordAty forget) throws Exception {
		click(forget, R.id.aty_forget_ll_getcode);
		View codeRow = forget.findViewById(R.id.aty_forgetpwd_code_rlayout);
		// The code row turning visible is what getCode waits on; the code itself is later read
		// from the server, not from the screen.
		TestSupport.idleUntil(() -> codeRow.getVisibility() == View.VISIBLE);
	}

	/** Types the server's code and goes on to the reset screen. */
	private ResetPassWordAty codeToReset(ForgetPassWordAty forget, String phone) throws Exception {
		type(forget, R.id.aty_forget_verifycode_edit, server.lastCode(phone));
		click(forget, R.id.aty_forget_next_btn);
		// The forget screen finishes itself once the code matches. follow then takes the last
		// intent it started, which must name ResetPassWordAty.
		assertTrue(forget.isFinishing());
		return follow(forget, ResetPassWordAty.class);
	}

	/** Types the new password twice and confirms the success dialog. */
	private void reset(ResetPassWordAty reset, String password) throws Exception {
		type(reset, R.id.aty_reset_newpwd_edit, password);
		type(reset, R.id.aty_reset_again_edit, password);
		// The clock moves one second before this second press of the reset button, past the
		// double-tap guard described at ScreenSupport.later, so the press follows the earlier
		// mismatch attempt.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(reset, R.id.aty_reset_btn);
		// Waits for a dialog that has the app's dialog title view, since getLatestDialog may be
		// null or a dialog without that view at first.
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.afm_dialog_title_tv) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("重置密码成功", ((TextView) done.findViewById(R.id.afm_dialog_title_tv)).getText().toString());
		done.findViewById(R.id.afm_dialog_positive_btn).performClick();
		assertTrue(reset.isFinishing());
	}

	private LoginAty login(String password) throws InterruptedException {
		LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
		type(login, R.id.aty_login_edit_username, PHONE);
		type(login, R.id.aty_login_edit_pwd, password);
		// The toast count before the click lets the wait end on either outcome, the login screen
		// finishing or a new toast, so a failed login also ends it.
		int toasts = ShadowToast.shownToastCount();
		click(login, R.id.aty_login_btn_login);
		TestSupport.idleUntil(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
		return login;
	}

	@Test
	public void theCodeLeadsToResetAndTheNextLoginTakesTheNewPasswordOnly() throws Exception {
		registered(PHONE, "old123");
		String newPassword = "new123";
		LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
		click(login, R.id.aty_login_forget_btn);
		ForgetPassWordAty forget = follow(login, ForgetPassWordAty.class);
		assertEquals("忘记密码", text(forget, forget.getAppTitleBar().getTitleId()));

		type(forget, R.id.aty_forget_phone_edit, PHONE);
		getCode(forget);
		// A code containing a letter: the screen answers with the incorrect-code toast and stays
		// open, and the real code is typed afterwards.
		type(forget, R.id.aty_forget_verifycode_edit, "12a4");
		click(forget, R.id.aty_forget_next_btn);
		assertEquals("验证码不正确", toast());
		ResetPassWordAty reset = codeToReset(forget, PHONE);

		type(reset, R.id.aty_reset_newpwd_edit, newPassword);
		type(reset, R.id.aty_reset_again_edit, newPassword + "x");
		click(reset, R.id.aty_reset_btn);
		assertEquals("输入的密码不一至哦!", toast());
		reset(reset, newPassword);

		// The old password must now fail: the login screen stays open, shows the wrong-credentials
		// toast and the stored login state is false.
		assertFalse(login("old123").isFinishing());
		assertEquals("手机号或密码错误", toast());
		assertFalse(MeilisheSP.getUserLoginState());
		assertTrue(login(newPassword).isFinishing());
		assertTrue(MeilisheSP.getUserLoginState());
	}

	@Test
	public void fromSettingsTheLoggedInPhoneIsResetTheSameWay() throws Exception {
		registered("13512340011", "old123");
		// Logged in first, so the screen reached from settings shows a different title with this
		// phone already filled in.
		assertTrue(logIn("13512340011", "old123"));
		MainAty main = startMain();
		click(main, R.id.aty_main_tab_me_rbtn);
		click(main, R.id.aty_me_setting_rLayout);
		SettingsAty settings = follow(main, SettingsAty.class);
		click(settings, R.id.aty_settings_reset_password_rlayout);
		ForgetPassWordAty forget = follow(settings, ForgetPassWordAty.class);
		assertEquals("重置密码", text(forget, forget.getAppTitleBar().getTitleId()));
		assertEquals("13512340011", text(forget, R.id.aty_forget_phone_edit));

		getCode(forget);
		reset(codeToReset(forget, "13512340011"), "new456");
		// Checked through the login chain directly; logIn returns whether onLoginSucc was called.
		assertFalse(logIn("13512340011", "old123"));
		assertTrue(logIn("13512340011", "new456"));
	}
}
