/*
 * Asks a quick question through ChatJumpToManage from a bare host activity, follows the
 * QuickquestionAty it starts, then follows the ChatAty that screen opens once the question is
 * sent. The tests check which counsellor the chat lands on and shows in its header. They also
 * check that the question is the last message in that conversation and that the quick-question
 * flag is set for user 1001, the id the stub login gives. receive pushes incoming messages
 * straight into EMChatManager.
 */
package com.zenverio.qumei.modules.chat;

import static com.zenverio.qumei.ScreenSupport.centre;
import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.shownRows;
import static com.zenverio.qumei.ScreenSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import afm.TestSupport;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.ScreenSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.chat.ativity.ChatAty;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.modules.relation.db.RelationDbHelper;
import com.zenverio.qumei.modules.xunmei.activity.QuickquestionAty;
import com.zenverio.qumei.utils.MeilisheSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A consult chat with the counsellor the server assigns to a doctor, asked through a quick question first. */
@RunWith(RobolectricTestRunner.class)
public class ConsultChatTest {
	private Activity home;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		ScreenSupport.login("13800138000", "123456");
		// A plain Activity is enough, since it only has to launch QuickquestionAty.
		home = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void theQuickQuestionGoesFirstToTheDoctorsOwnCounsellorShownInTheHeader() throws Exception {
		// Asked with a counsellor's IM name and chat type 2; the header must name that counsellor.
		ChatAty chat = ask(R.string.hospital_details, "zxs_chen", 2, "双眼皮术后多久消肿？");
		View header = chat.findViewById(R.id.chat_doctor_item_rlayout);
		TestSupport.idleUntil(() -> "陈悦".equals(shownText(header, R.id.item_chat_doctor_name_tv)));

		ListView msgs = (ListView) chat.findViewById(R.id.chat_listv);
		// The conversation may hold messages from earlier tests, so the expected row count is read
		// from the IM store instead of being taken as one.
		int count = EMChatManager.getInstance().getConversation("zxs_chen").getMsgCount();
		TestSupport.idleUntil(() -> shownRows(msgs).size() == count);
		// The question is the newest row, at index count - 1.
		assertEquals("双眼皮术后多久消肿？", shownText(shownRows(msgs).get(count - 1), R.id.item_chat_msg_text_tv));
		assertTrue(MeilisheSP.getIsHaveQuickQuestion(1001));

		// The reply adds exactly one row, at index count.
		receive("zxs_chen", "一般一到两周");
		TestSupport.idleUntil(() -> shownRows(msgs).size() == count + 1);
		// The reply shows the counsellor's picture, as the header does.
		ImageView face = (ImageView) header.findViewById(R.id.item_chat_doctor_head_img);
		// Pictures are compared through ScreenSupport.centre, and the non-zero check stops two
		// empty results from counting as a match.
		TestSupport.idleUntil(() -> centre(face) == centre((ImageView) shownRows(msgs).get(count)
				.findViewById(R.id.item_chat_msg_userhead_imgv)) && centre(face) != 0);
	}

	@Test
	public void aQuickQuestionWithoutADoctorGoesToTheCounsellorTheServerPicks() throws Exception {
		// An empty counsellor with type 1 leaves the choice to the server, so the test waits for
		// any non-empty name in the header.
		ChatAty chat = ask(R.string.xunmei, "", 1, "想咨询一下隆鼻的价格");
		View header = chat.findViewById(R.id.chat_doctor_item_rlayout);
		TestSupport.idleUntil(() -> shownText(header, R.id.item_chat_doctor_name_tv) != null
				&& !shownText(header, R.id.item_chat_doctor_name_tv).isEmpty());
		String name = shownText(header, R.id.item_chat_doctor_name_tv);
		// The shown name is mapped back to an IM user name through the relation database, and that
		// conversation's last message must be the question.
		ChatUserInfo counsellor = RelationDbHelper.getSingleton().getChatUserInfos().stream()
				.filter(c -> name.equals(c.getName())).findFirst().get();
		EMMessage last = EMChatManager.getInstance().getConversation(counsellor.getUname()).getLastMessage();
		assertEquals("想咨询一下隆鼻的价格", ((TextMessageBody) last.getBody()).getMessage());
		assertTrue(MeilisheSP.getIsHaveQuickQuestion(1001));
	}

	@Test
	public void afterASwitchFromAnOfflineCounsellorHisMessagesStayOutOfTheList() throws Exception {
		// Asked for zxs_li, yet the header waits for the same counsellor as the first test and the
		// rows are counted in zxs_chen's conversation, so the chat has moved away from zxs_li.
		ChatAty chat = ask(R.string.hospital_details, "zxs_li", 2, "祛斑一般需要做几次？");
		View header = chat.findViewById(R.id.chat_doctor_item_rlayout);
		TestSupport.idleUntil(() -> "陈悦".equals(shownText(header, R.id.item_chat_doctor_name_tv)));
		ListView msgs = (ListView) chat.findViewById(R.id.chat_listv);
		int count = EMChatManager.getInstance().getConversation("zxs_chen").getMsgCount();
		TestSupport.idleUntil(() -> shownRows(msgs).size() == count);

		receive("zxs_li", "还在吗？");
		// With no new row to wait for, the test sleeps, runs pending work through
		// ScreenSupport.later, and then checks that the count and the last row are unchanged.
		Thread.sleep(500);
		ScreenSupport.later();
		assertEquals(count, shownRows(msgs).size());
		assertEquals("祛斑一般需要做几次？", shownText(shownRows(msgs).get(count - 1), R.id.item_chat_msg_text_tv));
	}

	/** Asks a quick question from the consult entry and follows on to the chat it opens. */
	private ChatAty ask(int titleId, String counsellor, int chatType, String question) throws Exception {
		// The counsellor and chatType are passed through unchanged, and the jump must open
		// QuickquestionAty first.
		ChatJumpToManage.getInstance().jumpToChatAty(home, titleId, counsellor, chatType);
		QuickquestionAty ask = follow(home, QuickquestionAty.class);
		((EditText) ask.findViewById(R.id.aty_xm_quickquestion_edit)).setText(question);
		// The title bar's right button sends the question; the chat is then followed from the
		// finished quick-question screen.
		ask.findViewById(R.id.app_titlebar_right_btn).performClick();
		TestSupport.idleUntil(ask::isFinishing);
		return follow(ask, ChatAty.class);
	}

	private static void receive(String from, String text) {
		// Builds a received text message and hands it to EMChatManager as if the user named by
		// from had sent it.
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom(from);
		message.addBody(new TextMessageBody(text));
		EMChatManager.getInstance().receiveMessage(message);
	}
}
