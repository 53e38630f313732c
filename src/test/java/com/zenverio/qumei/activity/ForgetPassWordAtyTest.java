package com.zenverio.qumei.activity;

import static com.zenverio.qumei.ScreenSupport.click;
import static com.zenverio.qumei.ScreenSupport.follow;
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

import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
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
	private QuMeiStubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.server();
		EMChatManager.getInstance().logout(null);
		try (InputStream in = new URL(server.getBaseUrl() + "/index.php?m=mobile&c=api&a=register&tel=" + PHONE
				+ "&pas=old123").openStream()) {
			in.readAllBytes(); // registered once; later runs are told it already is
		}
	}

	private LoginAty login(String password) throws InterruptedException {
		LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
		type(login, R.id.aty_login_edit_username, PHONE);
		type(login, R.id.aty_login_edit_pwd, password);
		int toasts = ShadowToast.shownToastCount();
		click(login, R.id.aty_login_btn_login);
		TestSupport.idleUntil(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
		return login;
	}

	@Test
	public void theCodeLeadsToResetAndTheNextLoginTakesTheNewPasswordOnly() throws Exception {
		String newPassword = "new" + System.nanoTime() % 1000000;
		LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
		click(login, R.id.aty_login_forget_btn);
		ForgetPassWordAty forget = follow(login, ForgetPassWordAty.class);
		assertEquals("忘记密码", text(forget, forget.getAppTitleBar().getTitleId()));

		type(forget, R.id.aty_forget_phone_edit, PHONE);
		click(forget, R.id.aty_forget_ll_getcode);
		View codeRow = forget.findViewById(R.id.aty_forgetpwd_code_rlayout);
		TestSupport.idleUntil(() -> codeRow.getVisibility() == View.VISIBLE);
		type(forget, R.id.aty_forget_verifycode_edit, "12a4");
		click(forget, R.id.aty_forget_next_btn);
		assertEquals("验证码不正确", toast());
		type(forget, R.id.aty_forget_verifycode_edit, server.lastCode(PHONE));
		click(forget, R.id.aty_forget_next_btn);
		assertTrue(forget.isFinishing());
		ResetPassWordAty reset = follow(forget, ResetPassWordAty.class);

		type(reset, R.id.aty_reset_newpwd_edit, newPassword);
		type(reset, R.id.aty_reset_again_edit, newPassword + "x");
		click(reset, R.id.aty_reset_btn);
		assertEquals("输入的密码不一至哦!", toast());
		type(reset, R.id.aty_reset_again_edit, newPassword);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(reset, R.id.aty_reset_btn);
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.afm_dialog_title_tv) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("重置密码成功", ((android.widget.TextView) done.findViewById(R.id.afm_dialog_title_tv)).getText()
				.toString());
		done.findViewById(R.id.afm_dialog_positive_btn).performClick();
		assertTrue(reset.isFinishing());

		assertFalse(login("old123").isFinishing());
		assertEquals("手机号或密码错误", toast());
		assertFalse(MeilisheSP.getUserLoginState());
		assertTrue(login(newPassword).isFinishing());
		assertTrue(MeilisheSP.getUserLoginState());
	}
}
