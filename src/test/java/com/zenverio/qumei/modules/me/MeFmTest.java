/*
 * Robolectric test of the 我 tab in MainAty before and after login. Logged out, the wallet row is
 * hidden and the login and register buttons open their screens. After logIn with a seeded account,
 * a new MainAty shows the user's name, signature and head picture, compared by centre pixel with
 * the server image. A table then maps each row id to the screen its tap must start. The 美单眼 row is
 * checked last because its screen starts only after an asynchronous step.
 */
package com.zenverio.qumei.modules.me;

import static com.zenverio.qumei.ScreenSupport.centre;
import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.logIn;
import static com.zenverio.qumei.ScreenSupport.startMain;
import static com.zenverio.qumei.ScreenSupport.text;
import static com.zenverio.qumei.ScreenSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Activity;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.AboutAty;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.activity.RegisterAty;
import com.zenverio.qumei.modules.me.ativity.PersonalInfoAty;
import com.zenverio.qumei.modules.me.ativity.SettingsAty;
import com.zenverio.qumei.modules.meiquan.ativity.MyCircleAty;
import com.zenverio.qumei.modules.meiquan.ativity.MyPostFmAty;
import com.zenverio.qumei.modules.relation.activity.AttentionFmAty;
import com.zenverio.qumei.modules.relation.activity.MyFriendAty;
import com.zenverio.qumei.modules.wallet.activity.ShakeRedPacketAty;
import com.zenverio.qumei.modules.wallet.activity.TradeListAty;
import com.zenverio.qumei.modules.wallet.activity.WalletAty;
import com.zenverio.qumei.modules.xunmei.activity.ActreeAty;
import com.zenverio.qumei.modules.me.util.MeJumpToManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 我 tab: logged out, the login and register buttons; logged in, the user and a row per screen. */
@RunWith(RobolectricTestRunner.class)
public class MeFmTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		// Chat logout runs before each test, so the first half starts with no logged-in user.
		EMChatManager.getInstance().logout(null);
	}

	@Test
	public void loggedOutItOffersLoginAndRegisterLoggedInEachRowOpensItsScreen() throws Exception {
		MainAty main = startMain();
		tap(main, R.id.aty_main_tab_me_rbtn);
		// isShown is false while logged out, so the wallet row must not be visible.
		assertFalse(main.findViewById(R.id.aty_me_qianbao_rLayout).isShown());
		tap(main, R.id.aty_me_login_btn);
		// follow is given the screen class the preceding tap must start.
		follow(main, LoginAty.class);
		tap(main, R.id.aty_me_register_btn);
		follow(main, RegisterAty.class);

		assertTrue(logIn("13800138000", "123456"));
		// A new MainAty is started after logIn, so the tab is built with the logged-in user.
		main = startMain();
		tap(main, R.id.aty_main_tab_me_rbtn);
		assertFalse(main.findViewById(R.id.aty_me_login_btn).isShown());
		assertEquals("小美", text(main, R.id.aty_me_name_tv));
		assertEquals("爱美之心人皆有之", text(main, R.id.aty_me_signature_tv));
		ImageView head = (ImageView) main.findViewById(R.id.aty_me_headimg_imgv);
		// The expected colour is the centre pixel of the server's image for user 1001; the view
		// loads asynchronously, hence the wait.
		int face = centre(AppTestSupport.server().getBaseUrl() + "/img/user1001.png");
		TestSupport.idleUntil(() -> centre(head) == face);

		// Each pair is a row id and the activity its tap must start; the rows are tapped in this
		// order.
		Object[][] rows = { { R.id.aty_Login_rLayout, PersonalInfoAty.class },
				{ R.id.aty_me_qianbao_rLayout, WalletAty.class }, { R.id.aty_me_dingdan_rLayout, TradeListAty.class },
				{ R.id.aty_me_yaohongbao_rLayout, ShakeRedPacketAty.class },
				{ R.id.aty_me_attention_rLayout, AttentionFmAty.class }, { R.id.aty_me_friend_rLayout, MyFriendAty.class },
				{ R.id.aty_me_quanzi_rLayout, MyCircleAty.class }, { R.id.aty_me_post_rLayout, MyPostFmAty.class },
				{ R.id.aty_me_about_rLayout, AboutAty.class }, { R.id.aty_me_setting_rLayout, SettingsAty.class } };
		for (Object[] row : rows) {
			tap(main, (Integer) row[0]);
			// The cast is unchecked because the table holds Object; each second column is an
			// Activity class.
			follow(main, (Class<? extends Activity>) row[1]);
		}
		tap(main, R.id.aty_me_meidanyan_rLayout);
		// main was reassigned above, so the lambda needs this effectively final copy.
		MainAty from = main;
		// This row starts its screen only after asynchronous work, so the test idles until a
		// started activity exists before following it.
		TestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		ActreeAty file = follow(main, ActreeAty.class);
		// The default of 0 would mean the uesrId extra was absent; the logged-in account's id is
		// 1001.
		assertEquals(1001L, file.getIntent().getLongExtra(MeJumpToManage.MeExtraName.uesrId.name(), 0));
		// The right title button is expected to be visible when ActreeAty is opened from this row.
		assertTrue(file.findViewById(file.getAppTitleBar().getRigthBtnId()).isShown());
	}
}
