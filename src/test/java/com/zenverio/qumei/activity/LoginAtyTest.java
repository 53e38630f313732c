/*
 * Drives the login screen under Robolectric against the stub server, reaching it each time from
 * the main screen's me tab. Setup logs the IM client out first, so every test starts with no
 * session. The tests then cover a full phone-and-password login, the refusals, and the third-party
 * buttons ending without a login. A login counts as successful when the login state is stored, the
 * IM client is connected and, once the result is back on main, the me tab shows the profile.
 */
package com.zenverio.qumei.activity;

import static com.zenverio.qumei.ScreenSupport.click;
import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.returnTo;
import static com.zenverio.qumei.ScreenSupport.startMain;
import static com.zenverio.qumei.ScreenSupport.text;
import static com.zenverio.qumei.ScreenSupport.toast;
import static com.zenverio.qumei.ScreenSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Activity;
import android.app.Dialog;

import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.utils.MeilisheSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest {
	private MainAty main;
	private LoginAty login;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		// Without this logout, an IM session from an earlier test could make the isConnected
		// checks pass on their own.
		EMChatManager.getInstance().logout(null);
		main = startMain();
		click(main, R.id.aty_main_tab_me_rbtn);
		click(main, R.id.aty_me_login_btn);
		// Login is opened through the me tab's button, so main starts it and can later receive its
		// result.
		login = follow(main, LoginAty.class);
	}

	@Test
	public void phoneAndPasswordLogInThroughTheChainAndMeShowsTheUser() throws Exception {
		type(login, R.id.aty_login_edit_username, "13800138000");
		type(login, R.id.aty_login_edit_pwd, "123456");
		click(login, R.id.aty_login_btn_login);
		// Login finishes its screen only when the chain succeeds (the wrong-password test expects
		// it to stay open), so waiting on isFinishing marks the end of the chain.
		TestSupport.idleUntil(login::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(MeilisheSP.getUserLoginState());
		// The id 1001 and the nickname come from the stub server's account for this phone.
		assertEquals(1001L, MeilisheSP.getUserLoginInfo().getUserid());
		assertEquals("小美", MeilisheSP.getUserInfo().getNickname());
		assertTrue(EMChatManager.getInstance().isConnected());
		// Hands login's result back to main; the me tab should then show the fetched name and
		// signature and hide its login button.
		returnTo(main, login);
		assertEquals("小美", text(main, R.id.aty_me_name_tv));
		assertEquals("爱美之心人皆有之", text(main, R.id.aty_me_signature_tv));
		assertFalse(main.findViewById(R.id.aty_me_login_btn).isShown());
	}

	@Test
	public void anEmptyFieldOrAWrongPasswordIsRefused() throws Exception {
		// The first click has both fields empty and the second has only the password empty; each
		// toast is read straight after its click, with no wait.
		click(login, R.id.aty_login_btn_login);
		assertEquals("手机号不能为空！", toast());
		type(login, R.id.aty_login_edit_username, "13800138000");
		click(login, R.id.aty_login_btn_login);
		assertEquals("密码不能为空！", toast());

		type(login, R.id.aty_login_edit_pwd, "000000");
		click(login, R.id.aty_login_btn_login);
		// A wrong password needs the server's answer, so the test waits for the refusal toast
		// instead of reading it at once.
		TestSupport.idleUntil(() -> "手机号或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertFalse(MeilisheSP.getUserLoginState());
	}

	@Test
	public void thirdPartySignInEndsNotInstalledOrCancelledAndStaysLoggedOut() {
		click(login, R.id.aty_login_weixin_btn);
		assertEquals("您没还安装微信哦!", toast());
		// This is the latest dialog after the WeChat attempt; it must be closed after that attempt
		// and again after the QQ and sina attempts.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertFalse(progress.isShowing());
		click(login, R.id.aty_login_qq_btn);
		assertEquals("您已经取消授权", toast());
		click(login, R.id.aty_login_sina_btn);
		assertEquals("您已经取消授权", toast());
		assertFalse(progress.isShowing());
		assertFalse(MeilisheSP.getUserLoginState());
	}
}
