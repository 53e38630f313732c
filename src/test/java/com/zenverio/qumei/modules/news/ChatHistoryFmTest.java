/*
 * Tests the message tab of the main screen under Robolectric, with the server set up and the chat
 * library logged out before each test. message() either sends a text when from is null or receives
 * one from a peer, through the chat manager, so conversations exist before or while the tab is
 * open. openTab() builds MainAty, selects the tab and returns its list, and names() reads the name
 * from each shown row. The logged-in test checks newest-first order, row text and avatar,
 * reordering and the unread count when a new message arrives, and reopening a chat. The logged-out
 * test checks the error row's login prompt.
 */
package com.zenverio.qumei.modules.news;

import static com.zenverio.qumei.ScreenSupport.centre;
import static com.zenverio.qumei.ScreenSupport.idle;
import static com.zenverio.qumei.ScreenSupport.shownRows;
import static com.zenverio.qumei.ScreenSupport.shown;
import static com.zenverio.qumei.ScreenSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import afm.TestSupport;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.ScreenSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.modules.chat.ativity.ChatAty;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage.ChatExtraName;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.modules.relation.controller.ChatUserInfoHelper;
import com.zenverio.qumei.modules.relation.db.RelationDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 消息 tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryFmTest {
	private MainAty main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		// Each test starts from the chat library's logged-out state, which the second test relies
		// on.
		EMChatManager.getInstance().logout(null);
	}

	private ListView openTab() {
		main = Robolectric.buildActivity(MainAty.class).setup().get();
		main.findViewById(R.id.aty_main_tab_xiaoxi_rbtn).performClick();
		// Called so the tab switch has taken effect before the list is looked up.
		idle();
		return (ListView) main.findViewById(R.id.chat_history_listv);
	}

	private static void message(String from, String to, String text) {
		// A null sender means an outgoing message to the peer given as to. Otherwise it is an
		// incoming message from from, and to is unused.
		EMMessage m = from == null ? EMMessage.createSendMessage(EMMessage.Type.TXT)
				: EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody(text));
		if (from == null) {
			m.setReceipt(to);
			EMChatManager.getInstance().sendMessage(m, null);
		} else {
			m.setFrom(from);
			EMChatManager.getInstance().receiveMessage(m);
		}
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Only shown rows are read, so the names follow the list's visible order.
		for (View row : shownRows(list)) {
			names.add(shownText(row, R.id.item_chat_history_name_tv));
		}
		return names;
	}

	@Test
	public void peersNewestFirstRefreshOnNewMessagesAndReopenTheirChat() throws Exception {
		ScreenSupport.login("13800138000", "123456");
		// A counsellor the user has consulted before (the chat screen stores it the same way).
		boolean[] saved = new boolean[1];
		// Only the single-result callback sets the flag that the next line waits on. The other
		// callbacks are left empty.
		new ChatUserInfoHelper(new ChatUserInfoHelper.ChatUserInfoCallBack() {
			public void onChatUserInfoResult(ChatUserInfo info) { saved[0] = true; }
			public void onChatUserInfosResult(List infos) { }
			public void onChatUserInfoFaild(String errMgs) { }
			public void onChatUserInfoFinish() { }
			public void onChatUserInfoLoading() { }
		}).loadloadMeilisheUserInfosFromNet("zxs_wang", "", 2);
		TestSupport.idleUntil(() -> saved[0]);
		message("zxs_wang", null, "您好，请问有什么可以帮您？");
		// The outgoing message is sent after the received one, so its peer, 阿玲, is newest and
		// listed first.
		message(null, "13900139000", "周末一起去吗");

		ListView list = openTab();
		TestSupport.idleUntil(() -> names(list).equals(List.of("阿玲", "王琳")));
		View friend = shownRows(list).get(0);
		assertEquals("周末一起去吗", shownText(friend, R.id.item_chat_history_msg_tv));
		// The row's avatar must come to match the stored face image of 13900139000, with both
		// compared by their centre() value.
		int face = centre(RelationDbHelper.getSingleton().getChatUserInfoByEMId("13900139000").getFaceimg());
		TestSupport.idleUntil(() -> centre((ImageView) shownRows(list).get(0).findViewById(R.id.item_chat_history_head_img)) == face);

		// A second message from the counsellor makes that conversation newest. This moves 王琳 to
		// the top with 2 unread.
		message("zxs_wang", null, "术后注意休息");
		TestSupport.idleUntil(() -> names(list).equals(List.of("王琳", "阿玲")));
		assertEquals("2", shownText(shownRows(list).get(0), R.id.item_chat_history_unread_tv));

		// Clicking row 0 must open ChatAty for zxs_wang with the counsellor role and the
		// from-history flag set.
		list.performItemClick(shownRows(list).get(0), 0, 0);
		Intent chat = ScreenSupport.started(main);
		assertEquals(ChatAty.class.getName(), chat.getComponent().getClassName());
		assertEquals("zxs_wang", chat.getStringExtra(ChatExtraName.EM_ID.name()));
		assertEquals(ChatUserInfo.ChatUserInfoRole.ZSC, chat.getIntExtra(ChatExtraName.chatType.name(), -1));
		assertTrue(chat.getBooleanExtra(ChatExtraName.isFromChatHistory.name(), false));
	}

	@Test
	public void loggedOutItShowsTheErrorRowWhichAsksForLogin() {
		ListView list = openTab();
		View tab = main.findViewById(R.id.aty_main_frame);
		// When logged out, the tab shows the error row instead of the list, and tapping the row
		// starts LoginAty.
		assertTrue(shown(tab, R.id.chat_history_error_item));
		assertFalse(shown(tab, R.id.chat_history_listv));
		main.findViewById(R.id.chat_history_error_item).performClick();
		assertEquals(LoginAty.class.getName(), ScreenSupport.started(main).getComponent().getClassName());
	}
}
