/*
 * Checks that the me tab refreshes when it is shown again. It starts logged out with the login
 * button visible, the user logs in through ScreenSupport.logIn while another tab is selected, and
 * reselecting me must then show the name instead of the button.
 */
package com.zenverio.qumei.activity;

import static com.zenverio.qumei.ScreenSupport.click;
import static com.zenverio.qumei.ScreenSupport.logIn;
import static com.zenverio.qumei.ScreenSupport.startMain;
import static com.zenverio.qumei.ScreenSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainAtyTest {
	private MainAty main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		EMChatManager.getInstance().logout(null);
		main = startMain();
	}

	@Test
	public void theMeTabIsToldItShowsAgainAndShowsALoginMadeElsewhere() throws Exception {
		click(main, R.id.aty_main_tab_me_rbtn);
		assertTrue(main.findViewById(R.id.aty_me_login_btn).isShown());
		// Switching away first means the login happens while me is hidden, so the panel can only
		// pick it up when the tab is shown again.
		click(main, R.id.aty_main_tab_meiquan_rbtn);
		assertTrue(logIn("13800138000", "123456"));

		click(main, R.id.aty_main_tab_me_rbtn);
		assertFalse(main.findViewById(R.id.aty_me_login_btn).isShown());
		assertEquals("小美", text(main, R.id.aty_me_name_tv));
	}
}
