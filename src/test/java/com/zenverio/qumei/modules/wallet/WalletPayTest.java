package com.zenverio.qumei.modules.wallet;

import static com.zenverio.qumei.ScreenSupport.tap;
import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.ScreenSupport;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.modules.wallet.activity.*;
import com.zenverio.qumei.modules.wallet.util.WalletJumpToManage;
import com.zenverio.qumei.stubserver.QuMeiStubServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** A top-up through the billing stand-ins; the pay password behind the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayTest {
	private MainAty main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		assertTrue(ScreenSupport.logIn("13800138000", "123456"));
		main = ScreenSupport.startMain();
		tap(main, R.id.aty_main_tab_me_rbtn);
	}

	private WalletAty wallet() {
		tap(main, R.id.aty_me_qianbao_rLayout);
		return follow(main, WalletAty.class);
	}

	@Test
	public void topUpThroughTheBillingStandInsIsNeverCredited() throws Exception {
		WalletAty wallet = wallet();
		tap(wallet, R.id.aty_wallet_tv1_balance);
		WalletBalanceAty balance = follow(wallet, WalletBalanceAty.class);
		tap(balance, R.id.aty_wallet_balance_btn_chongzhi);
		AccountRechargePayAty pay = follow(balance, AccountRechargePayAty.class);

		tap(pay, R.id.aty_wallet_account_recharge_pay_btn);
		assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.aty_wallet_account_recharge_pay_money_edit)).setText("50");
		tap(pay, R.id.aty_wallet_account_recharge_pay_btn);
		TestSupport.idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

		android.widget.ListView methods = (android.widget.ListView) pay.findViewById(R.id.widget_payment_flistv);
		methods.performItemClick(methods.getChildAt(1), 1, 1);
		tap(pay, R.id.aty_wallet_account_recharge_pay_btn);
		assertEquals("支付失败：您没还安装最新的微信哦!", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
	}

	@Test
	public void payPasswordNeedsTheCodeTheServerSentToThePhone() throws Exception {
		WalletAty wallet = wallet();
		tap(wallet, R.id.aty_wallet_tv6);
		PayManageAty manage = follow(wallet, PayManageAty.class);
		tap(manage, R.id.aty_wallet_pay_manage_modify_pw_rlatyout);
		assertEquals(PayGetPhoneVCodeAty.VCodeType.MODIFY, follow(manage, PayGetPhoneVCodeAty.class).getIntent()
				.getIntExtra(WalletJumpToManage.WalletExtraName.GET_VCODE_TYPE.name(), 0));
		tap(manage, R.id.aty_wallet_pay_manage_find_pw_rlatyout);
		PayGetPhoneVCodeAty vcode = follow(manage, PayGetPhoneVCodeAty.class);
		ScreenSupport.showWindow(vcode);
		TextView send = (TextView) vcode.findViewById(R.id.aty_wallet_pay_get_phone_vcode_timeview);

		((EditText) vcode.findViewById(R.id.aty_wallet_pay_get_phone_input_phone_edit)).setText("12345");
		tap(send);
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isClickable());
		QuMeiStubServer server = AppTestSupport.server();
		String before = server.lastCode("13800138000");
		((EditText) vcode.findViewById(R.id.aty_wallet_pay_get_phone_input_phone_edit)).setText("13800138000");
		tap(send);
		TestSupport.idleUntil(() -> !String.valueOf(before).equals(String.valueOf(server.lastCode("13800138000"))));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		ScreenSupport.idle();
		assertFalse(send.isClickable());
		assertTrue(send.getText().toString().startsWith("重新获取("));

		EditText code = (EditText) vcode.findViewById(R.id.aty_wallet_pay_get_phone_vcode_edit);
		code.setText("000000");
		tap(vcode, R.id.aty_wallet_pay_get_phone_vcode_timeview_btn);
		assertNull(shadowOf(vcode).getNextStartedActivity());
		code.setText(server.lastCode("13800138000"));
		tap(vcode, R.id.aty_wallet_pay_get_phone_vcode_timeview_btn);
		PayPassWordAty password = follow(vcode, PayPassWordAty.class);
		assertTrue(texts(password).contains("找回支付密码"));
	}

	@Test
	public void newPayPasswordMustBeTypedTwiceAlike() {
		WalletJumpToManage.getInstance().JumpToPayPassWordAty(main, R.string.get_phone_vcode, PayPassWordAty.PasswordType.MODIFY);
		PayPassWordAty password = follow(main, PayPassWordAty.class);
		EditText entry = (EditText) password.findViewById(R.id.aty_wallet_pay_password_widget);
		TextView hint = (TextView) password.findViewById(R.id.aty_wallet_pay_password_hint_tv);
		entry.setText("123456");
		assertEquals("请再次输入支付密码", hint.getText().toString());
		assertEquals("", entry.getText().toString());
		entry.setText("654321");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertEquals("请输入6位数字支付密码", hint.getText().toString());
		assertFalse(password.isFinishing());
		entry.setText("654321");
		entry.setText("654321");
		assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(password.isFinishing());
	}
}
