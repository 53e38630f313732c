/*
 * Drives AppStart through the app's launches with picture saving off and checks the ordered list
 * of screen names it records. Each test sets AppStart's pageShown check through expect. After each
 * tab click the run then waits until the shown page displays a given first text from the server,
 * instead of the fixed two-second wait. The first test compares a first launch, the tab labels and
 * a later launch. The second logs in, delivers a chat message and checks a logged-in user's data
 * on each tab.
 */
package com.zenverio.qumei;

import static com.zenverio.qumei.ScreenSupport.click;
import static com.zenverio.qumei.ScreenSupport.shows;
import static org.junit.Assert.assertEquals;

import afm.TestSupport;
import afm.util.SharePreUtils;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zenverio.qumei.activity.MainAty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
	/**
	 * The names AppStart.screen records for the four tabs: the tab name plus the title pageTitle
	 * reads from the shown page. Both launch paths end with these four.
	 */
	private static final List<String> TABS = Arrays.asList("MainAty tab xunmei (寻美)", "MainAty tab meiquan (美圈)",
			"MainAty tab xiaoxi (消息)", "MainAty tab me (我)");
	private final AppStart start = new AppStart();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		// Each test starts logged out of the chat service; the first test expects the messages tab
		// to show its not-connected prompt.
		EMChatManager.getInstance().logout(null);
		// Only the reached names are compared here; with this off, screen returns before drawing
		// or writing any PNG.
		start.savePictures = false;
	}

	/** Waits until each tab page shows the given first data. */
	private void expect(String... firstData) {
		// firstData is indexed by the tab number AppStart passes, so it needs one entry per tab,
		// in tab order.
		start.pageShown = (main, tab) -> TestSupport
				.idleUntil(() -> shows(AppStart.shownPage(main), firstData[tab]));
	}

	@Test
	public void firstLaunchGoesThroughTheGuideALaterOneThroughTheSplashToFourTabsWithServerData() throws Exception {
		expect("张明华", "最近泛红，分享一下我的修护步骤。", "未连接到聊天服务器，点击登录", "注册");
		MainAty main = start.firstLaunch();
		// Guide page 1 has no entry of its own because it is recorded under the guide's class name
		// and the loop pictures pages from index 1. WelcomeAty is the launcher class reopened
		// after the start button.
		List<String> firstLaunch = new ArrayList<String>(Arrays.asList("launcher (first launch)", "GuideViewFmAty",
				"guide page 2", "guide page 3", "WelcomeAty", "MainAty"));
		firstLaunch.addAll(TABS);
		assertEquals(firstLaunch, start.reached);
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.aty_main_tab_rgroup);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			labels.add(((TextView) tabs.getChildAt(i)).getText().toString());
		}
		assertEquals(Arrays.asList("寻美", "美圈", "消息", "我"), labels);

		// nextLaunch runs after firstLaunch in the same test, so the app no longer treats it as a
		// first launch; clearing keeps its list apart.
		start.reached.clear();
		start.nextLaunch();
		List<String> laterLaunch = new ArrayList<String>(Arrays.asList("splash", "MainAty"));
		laterLaunch.addAll(TABS);
		assertEquals(laterLaunch, start.reached);
	}

	@Test
	public void aLoggedInUsersLaterLaunchShowsTheirDataOnEachTab() throws Exception {
		SharePreUtils.getInstance().isFristLaunchApp(); // the first launch is behind
		ScreenSupport.logIn("13800138000", "123456");
		// A text message received from another phone, so the messages tab has a conversation to
		// list.
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("13900139000");
		message.addBody(new TextMessageBody("在吗？"));
		EMChatManager.getInstance().receiveMessage(message);

		expect("张明华", "最近泛红，分享一下我的修护步骤。", "阿玲", "小美");
		MainAty main = start.nextLaunch();
		// The me tab is clicked again because toMain leaves the main screen on the first tab.
		click(main, R.id.aty_main_tab_me_rbtn);
		TestSupport.idleUntil(() -> shows(AppStart.shownPage(main), "爱美之心人皆有之"));
	}
}
