/*
 * Drives the famous-doctor list, the two doctor pages and their follow, like and consult buttons
 * against the stub server. Follow and like counts change on the server, so a page opened again
 * must show the new numbers. A logged-out tap starts LoginAty, and once logged in the same buttons
 * change the counts. The last test checks that a page for an unknown doctor id does not close when
 * its buttons are tapped.
 */
package com.zenverio.qumei.modules.xunmei;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.modules.chat.ativity.ChatAty;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.xunmei.activity.DoctorInfoAty;
import com.zenverio.qumei.modules.xunmei.activity.MingDoctorAty;
import com.zenverio.qumei.modules.xunmei.activity.MingDoctorInfoFmAty;
import com.zenverio.qumei.modules.xunmei.activity.QuickquestionAty;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Famous doctors and a doctor's page: tabs, counsellor, follow, like and consult. */
@RunWith(RobolectricTestRunner.class)
public class DoctorScreensTest {

	/**
	 * Each test needs the stub server running before any screen makes a request.
	 */
	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
	}

	@Test
	public void famousDoctorsByRegionPageAndShowTheDoctorsTabsAndCounsellor() throws Exception {
		MingDoctorAty famous = open(MingDoctorAty.class, new Intent());
		AdapterView<?> doctors = list(famous, R.id.xm_mingdoctor_list);
		// The unfiltered list holds three doctors; the third is 王建国.
		waitFor(() -> count(doctors) == 3);
		assertEquals("王建国", text(row(doctors, 2), R.id.item_xm_mingdoctor_tv_title2));
		// The right title button opens a region popup. Picking row 1 filters the list to one
		// doctor, and the button then shows 广州.
		tap(famous, famous.getAppTitleBar().getRigthBtnId());
		tapRow(popupList(R.id.popMenuLV), 1);
		waitFor(() -> count(doctors) == 1);
		assertEquals("广州", famous.getAppTitleBar().getRigthBtn().getText().toString());
		assertEquals("• 完成眼部手术八千例", text(row(doctors, 0), R.id.item_xm_mingdoctor_tv_achieve8));
		assertTrue(text(row(doctors, 0), R.id.item_xm_mingdoctor_tv_6).matches("\\d+"));
		((PullToRefreshBase.OnRefreshListener2<?>) famous).onPullUpToRefresh(null);
		// The pull-up is called through the screen's refresh listener. With every doctor already
		// loaded, it must only report 没有更多数据！
		waitFor(() -> "没有更多数据！".equals(toast()));

		tapRow(doctors, 0);
		MingDoctorInfoFmAty doctor = follow(famous, MingDoctorInfoFmAty.class);
		waitFor(() -> "张明华".equals(text(doctor, R.id.xm_mingdoctorinfo_tv_docname1)));
		assertEquals("执业证书编号：8000", text(doctor, R.id.xm_mingdoctorinfo_tv8_practice_num));
		assertEquals("• 完成眼部手术八千例", text(row(list(doctor, R.id.aty_xm_mingdoctorinfo_cg1_lv), 0),
				R.id.item_xm_mingdoctorinfo_sclv_tv));
		// Each tab shows its own list and hides the others; the second tab hides the first tab's
		// list.
		tap(doctor, R.id.xm_mingdoctorinfo_tab2_tv);
		assertFalse(doctor.findViewById(R.id.aty_xm_mingdoctorinfo_cg1_lv).isShown());
		assertEquals("• 省医学会整形分会委员", text(row(list(doctor, R.id.aty_xm_mingdoctorinfo_cg2_lv), 0),
				R.id.item_xm_mingdoctorinfo_sclv_tv));
		tap(doctor, R.id.xm_mingdoctorinfo_tab3_tv);
		assertTrue(doctor.findViewById(R.id.aty_xm_mingdoctorinfo_jj3_tv).isShown());
		assertEquals("从事眼部整形二十余年", text(doctor, R.id.aty_xm_mingdoctorinfo_jj3_tv));

		assertEquals("陈悦", text(doctor, R.id.xm_doctorinfo_zxs_name));
		assertEquals("从业八年", text(doctor, R.id.xm_doctorinfo_zxs_honor));
		// The more button shows the counsellor's honor list, which holds two entries.
		tap(doctor, R.id.xm_doctorinfo_zxs_honor_more);
		assertTrue(doctor.findViewById(R.id.xm_doctorinfo_zxs_honor_list).isShown());
		assertEquals(2, count(list(doctor, R.id.xm_doctorinfo_zxs_honor_list)));
	}

	@Test
	public void famousDoctorFollowAndLikeAskForLoginThenGoOnAndStayOnReload() throws Exception {
		// Famous doctor 3 starts with 160 followers.
		MingDoctorInfoFmAty doctor = openFamous(3L);
		assertEquals("160", text(doctor, R.id.xm_mingdoctorinfo_tv4_gznum));
		tap(doctor, R.id.xm_mingdoctorinfo_ll_gz4);
		// When logged out, tapping follow starts LoginAty; getNext takes that request off the
		// queue, and its intent carries the result back.
		ShadowActivity.IntentForResult toLogin = Shadows.shadowOf(doctor).getNextStartedActivityForResult();
		assertEquals(LoginAty.class.getName(), toLogin.intent.getComponent().getClassName());
		login("13800138000", "123456");
		Shadows.shadowOf(doctor).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
		// After the login result is delivered, the follow goes through without a second tap: 160
		// becomes 161, and the label reads 已关注.
		waitFor(() -> "161".equals(text(doctor, R.id.xm_mingdoctorinfo_tv4_gznum)));
		assertEquals("已关注", text(doctor, R.id.xm_mingdoctorinfo_tv4_gz));
		tap(doctor, R.id.xm_mingdoctorinfo_ll_zan5);
		waitFor(() -> "78".equals(text(doctor, R.id.xm_mingdoctorinfo_tv5_zannum)));
		assertEquals("点赞成功", toast());

		// A fresh page for the same doctor shows 161 and 78 read from the server. Liking again is
		// refused, and following again unfollows, so the count goes back to 160.
		MingDoctorInfoFmAty again = openFamous(3L);
		assertEquals("161", text(again, R.id.xm_mingdoctorinfo_tv4_gznum));
		assertEquals("78", text(again, R.id.xm_mingdoctorinfo_tv5_zannum));
		tap(again, R.id.xm_mingdoctorinfo_ll_zan5);
		waitFor(() -> "您已经赞过了".equals(toast()));
		tap(again, R.id.xm_mingdoctorinfo_ll_gz4);
		waitFor(() -> "160".equals(text(again, R.id.xm_mingdoctorinfo_tv4_gznum)));
		assertEquals("已取消关注", toast());
		assertEquals("关注", text(again, R.id.xm_mingdoctorinfo_tv4_gz));
	}

	@Test
	public void doctorFollowLikeCounsellorTabsAndConsult() throws Exception {
		// Doctor 2 starts with 45 followers; a logged-out follow tap only starts LoginAty.
		DoctorInfoAty doctor = openDoctor(2L);
		assertEquals("45", text(doctor, R.id.aty_xm_doctorinfo_tv4_gznum));
		tap(doctor, R.id.aty_xm_doctorinfo_ll_gz4);
		started(doctor, LoginAty.class);

		// Tapping the counsellor row shows the honor list; the third tab shows the doctor's
		// specialty text.
		tap(doctor, R.id.xm_doctorinfo_rl_zxs);
		assertTrue(doctor.findViewById(R.id.xm_doctorinfo_zxs_honor_list).isShown());
		tap(doctor, R.id.aty_xm_doctorinfo_tab3_tv);
		assertEquals("擅长鼻综合整形。", text(doctor, R.id.aty_xm_doctorinfo_tab3_ll_tv));

		// After logging in, the same follow tap works straight away: 45 becomes 46, and the third
		// tab stays shown.
		login("13900139000", "654321");
		tap(doctor, R.id.aty_xm_doctorinfo_ll_gz4);
		waitFor(() -> "46".equals(text(doctor, R.id.aty_xm_doctorinfo_tv4_gznum)));
		assertEquals("已关注", text(doctor, R.id.aty_xm_doctorinfo_tv4_guanzhu));
		assertTrue(doctor.findViewById(R.id.aty_xm_doctorinfo_tab3_ll).isShown());
		tap(doctor, R.id.aty_xm_doctorinfo_ll_zan5);
		waitFor(() -> "19".equals(text(doctor, R.id.aty_xm_doctorinfo_tv5_zannum)));

		DoctorInfoAty again = openDoctor(2L);
		assertEquals("46", text(again, R.id.aty_xm_doctorinfo_tv4_gznum));
		assertEquals("19", text(again, R.id.aty_xm_doctorinfo_tv5_zannum));
		// With no quick question asked yet, consulting opens QuickquestionAty and passes the
		// counsellor's id, zxs_chen.
		tap(again, R.id.xm_doctorinfo_iv_im);
		Intent consult = started(again, QuickquestionAty.class);
		assertEquals("zxs_chen", consult.getStringExtra(ChatJumpToManage.ChatExtraName.EM_ID.name()));
		// Once user 1002 is marked as having asked a quick question, consulting starts ChatAty
		// directly, with chatType 2.
		MeilisheSP.saveIsHaveQuickQuestion(true, 1002);
		tap(again, R.id.xm_doctorinfo_iv_im);
		assertEquals(2, started(again, ChatAty.class).getIntExtra(ChatJumpToManage.ChatExtraName.chatType.name(), 0));
	}

	@Test
	public void anUnknownDoctorsFollowLikeAndConsultDoNothing() throws Exception {
		// A logged-in user opens both pages for doctor id 999; each page is given time to finish
		// loading before its buttons are tapped.
		login("13900139000", "654321");
		DoctorInfoAty doctor = viaJump(a -> XunMeiJumpMg.getInstance().jumpToDoctorInfoAty(a, R.string.kong, 999L),
				DoctorInfoAty.class);
		waitFor(() -> !busy(doctor));
		tap(doctor, R.id.aty_xm_doctorinfo_ll_gz4);
		tap(doctor, R.id.aty_xm_doctorinfo_ll_zan5);
		tap(doctor, R.id.xm_doctorinfo_iv_im);
		MingDoctorInfoFmAty famous = viaJump(
				a -> XunMeiJumpMg.getInstance().jumpToMingDoctorInfoAty(a, R.string.kong, 999L), MingDoctorInfoFmAty.class);
		waitFor(() -> !busy(famous));
		tap(famous, R.id.xm_mingdoctorinfo_ll_gz4);
		tap(famous, R.id.xm_mingdoctorinfo_ll_zan5);
		tap(famous, R.id.xm_doctorinfo_iv_im);
		// Neither page may finish after its follow, like and consult taps.
		assertFalse(doctor.isFinishing() || famous.isFinishing());
	}

	/**
	 * Opens famous doctor id's page and waits until loading has stopped and a name is shown, so
	 * callers can read the counts straight away.
	 */
	private static MingDoctorInfoFmAty openFamous(long id) throws Exception {
		MingDoctorInfoFmAty doctor = viaJump(a -> XunMeiJumpMg.getInstance().jumpToMingDoctorInfoAty(a, R.string.kong, id),
				MingDoctorInfoFmAty.class);
		waitFor(() -> !busy(doctor) && text(doctor, R.id.xm_mingdoctorinfo_tv_docname1).length() > 0);
		return doctor;
	}

	/**
	 * Does the same for the plain doctor page, waiting on that page's own name field.
	 */
	private static DoctorInfoAty openDoctor(long id) throws Exception {
		DoctorInfoAty doctor = viaJump(a -> XunMeiJumpMg.getInstance().jumpToDoctorInfoAty(a, R.string.kong, id),
				DoctorInfoAty.class);
		waitFor(() -> !busy(doctor) && text(doctor, R.id.aty_xm_doctorinfo_tv2_doc_name).length() > 0);
		return doctor;
	}
}
