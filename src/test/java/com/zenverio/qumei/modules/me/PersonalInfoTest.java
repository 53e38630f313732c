/*
 * Robolectric tests that 个人信息 fields save to the server and show again. open starts MainAty, goes
 * to the 我 tab and follows the user row into PersonalInfoAty, storing both screens in fields.
 * Edits go through sub-screens or a dialog, and save or the area picker waits for the sub-screen
 * to finish before returnTo hands control back to info. Each test ends with logIn and open again,
 * so the checked values come from the server and not only from the screen state.
 */
package com.zenverio.qumei.modules.me;

import static com.zenverio.qumei.ScreenSupport.clickText;
import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.newUser;
import static com.zenverio.qumei.ScreenSupport.logIn;
import static com.zenverio.qumei.ScreenSupport.returnTo;
import static com.zenverio.qumei.ScreenSupport.startMain;
import static com.zenverio.qumei.ScreenSupport.text;
import static com.zenverio.qumei.ScreenSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import afm.TestSupport;
import afm.activity.AfmActivity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.modules.me.ativity.PersonalInfoAty;
import com.zenverio.qumei.modules.me.ativity.SelectAreaAty;
import com.zenverio.qumei.modules.me.ativity.SignatureAty;
import com.zenverio.qumei.modules.me.ativity.UpdateNickNameAty;
import com.zenverio.qumei.utils.MeilisheSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 个人信息: nickname, sex, area and signature, each saved on the server and shown on return. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
	private MainAty main;
	private PersonalInfoAty info;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		EMChatManager.getInstance().logout(null);
	}

	/**
	 * Called again after logIn to rebuild both screens, so main and info always refer to the
	 * latest pair.
	 */
	private void open() {
		main = startMain();
		tap(main, R.id.aty_main_tab_me_rbtn);
		tap(main, R.id.aty_Login_rLayout);
		info = follow(main, PersonalInfoAty.class);
	}

	/** Types as a keyboard does: one character after the other at the cursor. */
	private static void type(Activity screen, int id, String text) {
		EditText edit = (EditText) screen.findViewById(id);
		// Clearing first and inserting one character at a time means per-insert input filters act
		// as they do on a device.
		edit.getText().clear();
		for (char c : text.toCharArray()) {
			edit.getText().insert(edit.getSelectionStart(), String.valueOf(c));
		}
	}

	/** Saves with the title's right button and waits until the screen closes, then returns to info. */
	private void save(AfmActivity screen) throws InterruptedException {
		tap(screen, screen.getAppTitleBar().getRigthBtnId());
		// Saving waits on the server, so the test idles until the sub-screen finishes before
		// returning to info.
		TestSupport.idleUntil(screen::isFinishing);
		returnTo(info, screen);
	}

	@Test
	public void eachFieldIsSavedShownOnReturnAndOnTheMeTabAndAfterAFreshLogin() throws Exception {
		String phone = newUser();
		open();
		// A new user's nickname is their phone number, and sex shows 未填写 until set.
		assertEquals(phone, text(info, R.id.personal_info_et_nicheng));
		assertEquals("未填写", text(info, R.id.personal_info_et_sex));

		tap(info, R.id.personal_info_rl_nicheng);
		UpdateNickNameAty nick = follow(info, UpdateNickNameAty.class);
		type(nick, R.id.aty_update_nickname_et, "美美 的小仙女今天真美呀");
		// The 12 typed characters come back as the first 10, with the inner space kept.
		assertEquals("美美 的小仙女今天真", text(nick, R.id.aty_update_nickname_et));
		save(nick);
		assertEquals("美美 的小仙女今天真", text(info, R.id.personal_info_et_nicheng));

		tap(info, R.id.personal_info_rl_sex);
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男");
		// The sex choice is saved asynchronously, so the row text is polled until it reads 男.
		TestSupport.idleUntil(() -> "男".equals(text(info, R.id.personal_info_et_sex)));

		tap(info, R.id.personal_info_rl_address);
		SelectAreaAty area = follow(info, SelectAreaAty.class);
		ListView provinces = (ListView) area.findViewById(R.id.widget_area_seleted_level_i_listv);
		// The province list fills from the server; 3 provinces are expected before tapping.
		TestSupport.idleUntil(() -> provinces.getAdapter().getCount() == 3);
		// Position 0 in the first list and position 1 in the second give the area shown below as
		// "广东 深圳".
		provinces.performItemClick(null, 0, 0);
		((ListView) area.findViewById(R.id.widget_area_seleted_level_ii_listv)).performItemClick(null, 1, 1);
		TestSupport.idleUntil(area::isFinishing);
		returnTo(info, area);
		assertEquals("广东 深圳", text(info, R.id.personal_info_et_address));

		tap(info, R.id.personal_info_rl_qianming);
		SignatureAty sign = follow(info, SignatureAty.class);
		type(sign, R.id.aty_signature_et, " 变美 从今天开始 ");
		save(sign);
		// The leading and trailing spaces are trimmed, and the inner space is kept.
		assertEquals("变美 从今天开始", text(info, R.id.personal_info_et_qianming));

		info.onBackPressed();
		returnTo(main, info);
		// The 我 tab must show the new name and signature after returning, without logging in
		// again.
		assertEquals("美美 的小仙女今天真", text(main, R.id.aty_me_name_tv));
		assertEquals("变美 从今天开始", text(main, R.id.aty_me_signature_tv));

		// Logging in again and reopening reads every field back from the server.
		assertTrue(logIn(phone, "123456"));
		open();
		assertEquals("美美 的小仙女今天真", text(main, R.id.aty_me_name_tv));
		assertEquals("变美 从今天开始", text(info, R.id.personal_info_et_qianming));
		assertEquals("男", text(info, R.id.personal_info_et_sex));
		assertEquals("广东 深圳", text(info, R.id.personal_info_et_address));
	}

	@Test
	public void theLocatedCityIsOneTapAway() throws Exception {
		String phone = newUser();
		// what the location service saved for where the phone is
		MeilisheSP.saveUserLocationProvince("广东省");
		MeilisheSP.saveUserLocationCity("广州市");
		MeilisheSP.saveUserLocationCityCode(326);
		open();
		tap(info, R.id.personal_info_rl_address);
		SelectAreaAty area = follow(info, SelectAreaAty.class);
		assertEquals("广州市", text(area, R.id.aty_select_area_addree_tv));
		tap(area, R.id.aty_select_area_addree_tv);
		TestSupport.idleUntil(area::isFinishing);
		returnTo(info, area);
		// Right after the tap, the address shows the full saved names, 广东省 广州市.
		assertEquals("广东省 广州市", text(info, R.id.personal_info_et_address));

		assertTrue(logIn(phone, "123456"));
		open();
		// After a fresh login, the address comes from the server in its short form, 广东 广州.
		assertEquals("广东 广州", text(info, R.id.personal_info_et_address));
	}
}
