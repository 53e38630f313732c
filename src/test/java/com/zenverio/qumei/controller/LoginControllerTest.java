/*
 * Runs LoginController directly, with no screens, recording listener callbacks into events.
 * login() returns only after the finish callback, so the checks see the whole chain's effects: the
 * stored login state and user info, the IM user, and the friend list saved in the IM database. A
 * wrong password must give one failure followed by finish, and leave both the app and the IM
 * client logged out.
 */
package com.zenverio.qumei.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import afm.TestSupport;

import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.im.db.IMDbHelper;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {
	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty list.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		EMChatManager.getInstance().logout(null);
	}

	private void login(String phone, String password) throws InterruptedException {
		new LoginController(new LoginController.LoginListener() {
			public void onLoginSucc() {
				events.add("succ");
			}

			public void onLoginFailure(int errCode, String errMsg) {
				events.add("fail:" + errMsg);
			}

			// Start is not recorded, so a successful run reads exactly [succ, finish].
			public void onLoginStart() {
			}

			public void onLoginFinsh() {
				events.add("finish");
			}
		}).LoginAction(phone, password);
		// Both tests expect finish to be the last callback, so waiting for it covers success and
		// failure alike.
		TestSupport.idleUntil(() -> events.contains("finish"));
	}

	@Test
	public void loginRunsTheChainAndStoresTheUserAndFriends() throws Exception {
		login("13800138000", "123456");
		assertEquals("[succ, finish]", events.toString());
		assertTrue(MeilisheSP.getUserLoginState());
		assertEquals(1001L, MeilisheSP.getUserLoginInfo().getUserid());
		assertEquals("13800138000", EMChatManager.getInstance().getCurrentUser());
		assertEquals("小美", MeilisheSP.getUserInfo().getNickname());
		List<QuMeiUser> friends = IMDbHelper.getSingleton().getFriendInfos();
		assertEquals(1, friends.size());
		assertEquals("阿玲", friends.get(0).getName());
	}

	@Test
	public void wrongPasswordIsRefusedAndNothingIsLoggedIn() throws Exception {
		login("13800138000", "wrong1");
		assertEquals(2, events.size());
		assertTrue(events.get(0).startsWith("fail:"));
		assertFalse(MeilisheSP.getUserLoginState());
		assertFalse(EMChatManager.getInstance().isConnected());
	}
}
