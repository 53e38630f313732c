package com.zenverio.qumei.modules.wallet;

import static com.zenverio.qumei.ScreenSupport.tap;
import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.ScreenSupport;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.modules.wallet.activity.*;
import com.zenverio.qumei.modules.wallet.util.WalletJumpToManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wallet's entries from the 我 tab, its sample lists and the screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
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
	public void eachWalletEntryOpensItsScreen() {
		WalletAty wallet = wallet();
		tap(wallet, R.id.aty_wallet_tv1_balance);
		WalletBalanceAty balance = follow(wallet, WalletBalanceAty.class);
		tap(balance, balance.getAppTitleBar().getRigthBtnId());
		assertTrue(texts(follow(balance, WalletDetailAty.class)).contains("美丽红包-星河诊所"));

		tap(wallet, R.id.aty_wallet_tv2_card);
		CardPackFmAty cards = follow(wallet, CardPackFmAty.class);
		assertTrue(texts(cards).contains("NO:XD1234  (通用代金券)"));
		tap(cards, R.id.widget_radio_group_menu_right_rbtn);
		ViewGroup tabs = (ViewGroup) cards.findViewById(R.id.aty_wallet_card_pack_frame);
		assertEquals(2, tabs.getChildCount());
		assertFalse(tabs.getChildAt(0).isShown());
		assertTrue(tabs.getChildAt(1).isShown());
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
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 900; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		assertEquals(PullToRefreshBase.State.RELEASE_TO_REFRESH, list.getState());
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
		ScreenSupport.idle();
		assertFalse(list.isRefreshing());
	}

	@Test
	public void theScreensNothingStartsOpenFromTheirStarters() {
		WalletJumpToManage.getInstance().JumpToPayForOrderAty(main, R.string.kong);
		assertTrue(texts(follow(main, PayForOrderAty.class)).contains("订单付款"));
		WalletJumpToManage.getInstance().JumpToTradeDetailResultAty(main, R.string.kong);
		assertTrue(texts(follow(main, TradeDetailResultAty.class)).contains("暂无交易详情"));
		WalletJumpToManage.getInstance().JumpToUseVoucherAty(main, R.string.kong);
		UseVoucherAty vouchers = follow(main, UseVoucherAty.class);
		android.widget.ListView list = ((PullToRefreshListView) vouchers.findViewById(R.id.aty_wallet_user_voucher_rlistv))
				.getRefreshableView();
		list.performItemClick(null, 2, 2);
		tap(vouchers, R.id.aty_wallet_user_voucher_btn);
		assertEquals("1", ShadowToast.getTextOfLatestToast());
	}
}
