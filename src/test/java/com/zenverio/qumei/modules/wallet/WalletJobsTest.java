/*
 * Runs the wallet screens on top of a logged-in main screen that setUp leaves on the 我 tab. The
 * tests open each wallet entry and read the sample text it shows. They pull a sample list until
 * its refresh ends and open, through WalletJumpToManage, the screens no button starts. The rest
 * try a top-up that fails in both payment ways, get and use an SMS code from the stub server for
 * the pay password, and set a new pay password that must be typed twice alike.
 */
package com.zenverio.qumei.modules.wallet;

import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.tap;
import static com.zenverio.qumei.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

/**
 * The wallet's entries from the 我 tab, its sample lists and the screens nothing starts; a top-up
 * through the billing stand-ins; the pay password behind the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
	/**
	 * The logged-in main screen from setUp; each test starts from it.
	 */
	private MainAty main;

	/**
	 * Each test needs the stub server running and the seeded user logged in; setUp fails early if
	 * the login does not succeed.
	 */
	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		assertTrue(ScreenSupport.logIn("13800138000", "123456"));
		main = ScreenSupport.startMain();
		tap(main, R.id.aty_main_tab_me_rbtn);
	}

	/**
	 * Opens the wallet from the 我 tab's 钱包 row and returns the screen that row started.
	 */
	private WalletAty wallet() {
		tap(main, R.id.aty_me_qianbao_rLayout);
		return follow(main, WalletAty.class);
	}

	@Test
	public void eachWalletEntryOpensItsScreen() {
		WalletAty wallet = wallet();
		tap(wallet, R.id.aty_wallet_tv1_balance);
		WalletBalanceAty balance = follow(wallet, WalletBalanceAty.class);
		// The balance screen's right title-bar button opens the detail screen, which shows the
		// sample red-packet entry.
		tap(balance, balance.getAppTitleBar().getRigthBtnId());
		assertTrue(texts(follow(balance, WalletDetailAty.class)).contains("美丽红包-星河诊所"));

		tap(wallet, R.id.aty_wallet_tv2_card);
		CardPackFmAty cards = follow(wallet, CardPackFmAty.class);
		assertTrue(texts(cards).contains("NO:XD1234  (通用代金券)"));
		tap(cards, R.id.widget_radio_group_menu_right_rbtn);
		ViewGroup tabs = (ViewGroup) cards.findViewById(R.id.aty_wallet_card_pack_frame);
		// The card pack keeps both tab fragments in its frame after the switch; only the second
		// one is shown.
		assertEquals(2, tabs.getChildCount());
		assertFalse(tabs.getChildAt(0).isShown());
		assertTrue(tabs.getChildAt(1).isShown());
		// The right image button in the title bar opens the voucher help screen.
		tap(cards, cards.getAppTitleBar().getRigthImagBtnId());
		follow(cards, VoucherUseHelpAty.class);

		tap(wallet, R.id.aty_wallet_tv3);
		assertTrue(texts(follow(wallet, PayQrAty.class)).contains("向商家出示付款码"));
		tap(wallet, R.id.aty_wallet_tv4);
		follow(wallet, WalletDetailAty.class);
		tap(wallet, R.id.aty_wallet_tv5);
		assertTrue(texts(follow(wallet, TradeDetailAty.class)).contains("订单号：201601012478"));
		tap(wallet, R.id.aty_wallet_tv6);
		assertTrue(texts(follow(wallet, PayManageAty.class)).contains("找回支付密码"));
		tap(wallet, R.id.aty_wallet_tv7);
		GetRedPacketAty packets = follow(wallet, GetRedPacketAty.class);
		// The red-packet screen shows a count of 10.
		assertEquals("10", ((TextView) packets.findViewById(R.id.aty_wallet_red_packet_tv3_num)).getText().toString());
		assertTrue(texts(packets).contains("入账钱包"));
	}

	/** The sample lists have nothing to fetch: a pull must still end (its spinner stops). */
	@Test
	public void aPullOnASampleListEnds() {
		WalletAty wallet = wallet();
		tap(wallet, R.id.aty_wallet_tv4);
		WalletDetailAty detail = follow(wallet, WalletDetailAty.class);
		PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.aty_wallet_trade_detail_lv1);
		// Every event carries the same time t. The drag goes from y=100 to y=900 in 27 moves of 30
		// pixels, from 120 to 900.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 900; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// The drag must have gone past the refresh point before the finger lifts; otherwise the UP
		// would start no refresh.
		assertEquals(PullToRefreshBase.State.RELEASE_TO_REFRESH, list.getState());
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
		// Running the queued main-thread work lets the list's refresh finish; the list must not be
		// refreshing afterwards.
		ScreenSupport.idle();
		assertFalse(list.isRefreshing());
	}

	@Test
	public void theScreensNothingStartsOpenFromTheirStarters() {
		// WalletJumpToManage is called directly with R.string.kong, because no button in the app
		// opens these screens.
		WalletJumpToManage.getInstance().JumpToPayForOrderAty(main, R.string.kong);
		assertTrue(texts(follow(main, PayForOrderAty.class)).contains("订单付款"));
		WalletJumpToManage.getInstance().JumpToTradeDetailResultAty(main, R.string.kong);
		assertTrue(texts(follow(main, TradeDetailResultAty.class)).contains("暂无交易详情"));
		WalletJumpToManage.getInstance().JumpToUseVoucherAty(main, R.string.kong);
		UseVoucherAty vouchers = follow(main, UseVoucherAty.class);
		android.widget.ListView list = ((PullToRefreshListView) vouchers.findViewById(R.id.aty_wallet_user_voucher_rlistv))
				.getRefreshableView();
		// The item click is made at position 2 with no row view; the screen's button then shows a
		// toast whose text must be exactly "1".
		list.performItemClick(null, 2, 2);
		tap(vouchers, R.id.aty_wallet_user_voucher_btn);
		assertEquals("1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void topUpThroughTheBillingStandInsIsNeverCredited() throws Exception {
		WalletAty wallet = wallet();
		tap(wallet, R.id.aty_wallet_tv1_balance);
		WalletBalanceAty balance = follow(wallet, WalletBalanceAty.class);
		tap(balance, R.id.aty_wallet_balance_btn_chongzhi);
		AccountRechargePayAty pay = follow(balance, AccountRechargePayAty.class);

		// With the amount field empty, the pay button only shows the invalid-amount toast.
		tap(pay, R.id.aty_wallet_account_recharge_pay_btn);
		assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.aty_wallet_account_recharge_pay_money_edit)).setText("50");
		tap(pay, R.id.aty_wallet_account_recharge_pay_btn);
		TestSupport.idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

		android.widget.ListView methods = (android.widget.ListView) pay.findViewById(R.id.widget_payment_flistv);
		// Choosing the method at position 1 and paying again fails with a WeChat message. The
		// screen stays open, and its result stays RESULT_CANCELED.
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
		// The change-password row opens the code screen with type MODIFY; the default 0 makes a
		// missing extra fail.
		assertEquals(PayGetPhoneVCodeAty.VCodeType.MODIFY, follow(manage, PayGetPhoneVCodeAty.class).getIntent()
				.getIntExtra(WalletJumpToManage.WalletExtraName.GET_VCODE_TYPE.name(), 0));
		tap(manage, R.id.aty_wallet_pay_manage_find_pw_rlatyout);
		PayGetPhoneVCodeAty vcode = follow(manage, PayGetPhoneVCodeAty.class);
		ScreenSupport.showWindow(vcode);
		TextView send = (TextView) vcode.findViewById(R.id.aty_wallet_pay_get_phone_vcode_timeview);

		((EditText) vcode.findViewById(R.id.aty_wallet_pay_get_phone_input_phone_edit)).setText("12345");
		// A five-digit phone number is refused with a toast, and the send view stays clickable so
		// the user can try again.
		tap(send);
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isClickable());
		QuMeiStubServer server = AppTestSupport.server();
		// The last code may be null before any send. String.valueOf turns null into "null", so the
		// wait below works either way and ends only when a new code is stored.
		String before = server.lastCode("13800138000");
		((EditText) vcode.findViewById(R.id.aty_wallet_pay_get_phone_input_phone_edit)).setText("13800138000");
		tap(send);
		TestSupport.idleUntil(() -> !String.valueOf(before).equals(String.valueOf(server.lastCode("13800138000"))));
		// Moving the clock on two seconds lets the countdown tick; the send view is then not
		// clickable and shows 重新获取( with the time left.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		ScreenSupport.idle();
		assertFalse(send.isClickable());
		assertTrue(send.getText().toString().startsWith("重新获取("));

		EditText code = (EditText) vcode.findViewById(R.id.aty_wallet_pay_get_phone_vcode_edit);
		// A wrong code starts nothing. Only the code the server stored for this phone opens the
		// password screen.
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
		// The password screen is opened directly with type MODIFY, with no code step in front of
		// it.
		WalletJumpToManage.getInstance().JumpToPayPassWordAty(main, R.string.get_phone_vcode, PayPassWordAty.PasswordType.MODIFY);
		PayPassWordAty password = follow(main, PayPassWordAty.class);
		EditText entry = (EditText) password.findViewById(R.id.aty_wallet_pay_password_widget);
		TextView hint = (TextView) password.findViewById(R.id.aty_wallet_pay_password_hint_tv);
		// Six digits move the screen to its confirm step: the hint asks for the password again,
		// and the field is cleared.
		entry.setText("123456");
		assertEquals("请再次输入支付密码", hint.getText().toString());
		assertEquals("", entry.getText().toString());
		// A second entry that differs is refused with a toast, and the screen goes back to its
		// first prompt.
		entry.setText("654321");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertEquals("请输入6位数字支付密码", hint.getText().toString());
		assertFalse(password.isFinishing());
		// The password is typed twice more, once at the first prompt and once to confirm; with
		// both alike the screen reports success and finishes.
		entry.setText("654321");
		entry.setText("654321");
		assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(password.isFinishing());
	}
}
