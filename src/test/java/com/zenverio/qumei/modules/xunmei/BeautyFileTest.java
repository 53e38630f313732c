/*
 * Checks the quick question and the beauty file it needs, against the stub server. The first test
 * runs a question through three gates in order: length, login, then a new beauty file. It checks
 * that the question text travels from gate to gate and at last into the chat intent. The second
 * test opens the logged-in user's own file from the 我 tab and edits it. It then opens another
 * user's file, which must not offer the edit button.
 */
package com.zenverio.qumei.modules.xunmei;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.modules.chat.ativity.ChatAty;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.xunmei.activity.ActreeAty;
import com.zenverio.qumei.modules.xunmei.activity.AddActreeAty;
import com.zenverio.qumei.modules.xunmei.activity.QuickquestionAty;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The quick question and the beauty file it asks for. */
@RunWith(RobolectricTestRunner.class)
public class BeautyFileTest {

	/**
	 * Every test needs the stub server running before any screen makes a request.
	 */
	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
	}

	@Test
	public void quickQuestionNeedsEightCharactersLoginAndABeautyFileThenOpensTheConsult() throws Exception {
		// Opening the chat with a title, an empty id and 1 lands on QuickquestionAty.
		QuickquestionAty ask = viaJump(a -> ChatJumpToManage.getInstance().jumpToChatAty(a, R.string.woyaotiwen, "", 1),
				QuickquestionAty.class);
		// 双眼皮能维持 has six characters, under the eight-character minimum, so submitting only shows
		// the toast.
		type(ask, R.id.aty_xm_quickquestion_edit, "双眼皮能维持");
		tap(ask, ask.getAppTitleBar().getRigthBtnId());
		assertEquals("提问不能少于8个文字哦!", toast());
		// This ten-character question passes the length check, so the next gate is login: nobody
		// is logged in yet.
		type(ask, R.id.aty_xm_quickquestion_edit, "想了解隆鼻恢复期多久");
		tap(ask, ask.getAppTitleBar().getRigthBtnId());
		Intent toLogin = started(ask, LoginAty.class);
		login("13900139000", "654321");
		// The login screen's RESULT_OK is handed back by hand after logging in. The question
		// screen then goes on by itself and starts the next screen.
		Shadows.shadowOf(ask).receiveResult(toLogin, Activity.RESULT_OK, null);
		waitFor(() -> Shadows.shadowOf(ask).peekNextStartedActivity() != null);

		Intent toFile = started(ask, AddActreeAty.class);
		AddActreeAty file = open(AddActreeAty.class, toFile);
		assertEquals("想了解隆鼻恢复期多久", text(file, R.id.aty_add_meili_record_edit));
		// Each pair is a name and the toast it must cause: an empty name, and an eleven-character
		// name against the 1-10 limit.
		String[][] refused = { { "", "填写的称呼不能为空哦！" }, { "一二三四五六七八九十一", "填写的称呼字数需为1-10哦！" } };
		for (String[] c : refused) {
			type(file, R.id.xm_adddata_et_name, c[0]);
			tap(file, R.id.xm_adddata_btn_submit);
			assertEquals(c[1], toast());
		}
		type(file, R.id.xm_adddata_et_name, "阿玲");
		// 隆鼻多久 has four characters, so the file content fails its 8-140 limit while the name 阿玲
		// passes.
		type(file, R.id.aty_add_meili_record_edit, "隆鼻多久");
		tap(file, R.id.xm_adddata_btn_submit);
		assertEquals("美丽档案内容字数需为8-140哦！", toast());
		type(file, R.id.aty_add_meili_record_edit, "想了解隆鼻恢复期多久");
		tap(file, R.id.xm_adddata_btn_submit);
		waitFor(file::isFinishing);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(file).getResultCode());

		// Once the saved file's RESULT_OK is delivered, the question screen opens the chat with
		// the question text and finishes itself.
		Shadows.shadowOf(ask).receiveResult(toFile, Activity.RESULT_OK, null);
		Intent chat = started(ask, ChatAty.class);
		assertEquals("想了解隆鼻恢复期多久", chat.getStringExtra(ChatJumpToManage.ChatExtraName.quickQuestionContent.name()));
		assertTrue(ask.isFinishing());
	}

	@Test
	public void beautyFileFromTheMeTabShowsAndModifiesTheOwnFileAndShowsAnothersWithoutEdit() throws Exception {
		// 大伟 is logged in before the main screen opens, so the 我 tab leads to 大伟's own file.
		login("13700137000", "111111");
		MainAty main = open(MainAty.class, new Intent());
		tap(main, R.id.aty_main_tab_me_rbtn);
		tap(main, R.id.aty_me_meidanyan_rLayout);
		waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
		ActreeAty own = follow(main, ActreeAty.class);
		assertEquals("大伟", text(own, R.id.aty_me_dangan_tv_name));
		assertEquals("男 1988-08-08", text(own, R.id.aty_me_dangan_tv_sexandage));
		// The edit button in the title bar is shown only on one's own file; the other user's file
		// below must hide it.
		assertTrue(own.findViewById(own.getAppTitleBar().getRigthBtnId()).isShown());

		tap(own, own.getAppTitleBar().getRigthBtnId());
		Intent toModify = started(own, AddActreeAty.class);
		AddActreeAty modify = open(AddActreeAty.class, toModify);
		// The edit form opens filled in from the file, with 男 already checked.
		assertTrue(((RadioButton) modify.findViewById(R.id.xm_adddata_rb_nan)).isChecked());
		type(modify, R.id.aty_add_meili_record_edit, "想改善下颌线条和颧骨");
		tap(modify, R.id.xm_adddata_btn_submit);
		waitFor(modify::isFinishing);
		// The edit screen's own result code is handed back; the file screen must then show the new
		// text and keep the gender and birth date.
		Shadows.shadowOf(own).receiveResult(toModify, Shadows.shadowOf(modify).getResultCode(), null);
		assertEquals("想改善下颌线条和颧骨", text(own, R.id.aty_me_dangan_tv_info));
		assertEquals("男 1988-08-08", text(own, R.id.aty_me_dangan_tv_sexandage));

		// The file of user 1001 shows 小美's details and the gallery placeholder image, with no edit
		// button.
		ActreeAty others = viaJump(a -> XunMeiJumpMg.getInstance().jumpToActreeAtyAty(a, R.string.kong, 1001), ActreeAty.class);
		waitFor(() -> "小美".equals(text(others, R.id.aty_me_dangan_tv_name)));
		assertEquals("女 1992-05-20", text(others, R.id.aty_me_dangan_tv_sexandage));
		assertEquals(android.R.drawable.ic_menu_gallery, Shadows.shadowOf(
				((ImageView) others.findViewById(R.id.aty_me_dangan_iv)).getDrawable()).getCreatedFromResId());
		assertFalse(others.findViewById(others.getAppTitleBar().getRigthBtnId()).isShown());
		// Opening the 我 tab's file again must still show 大伟, not the user whose file was opened
		// last.
		tap(main, R.id.aty_me_meidanyan_rLayout);
		waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("大伟", text(follow(main, ActreeAty.class), R.id.aty_me_dangan_tv_name));
	}
}
