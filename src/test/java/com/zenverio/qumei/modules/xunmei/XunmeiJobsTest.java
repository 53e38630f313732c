package com.zenverio.qumei.modules.xunmei;

import static com.zenverio.qumei.modules.xunmei.XmScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.modules.chat.ativity.ChatAty;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.meiyuan.activity.BeautyYuanAty;
import com.zenverio.qumei.modules.meiyuan.activity.GoodHospitalAty;
import com.zenverio.qumei.modules.xunmei.activity.ActreeAty;
import com.zenverio.qumei.modules.xunmei.activity.AddActreeAty;
import com.zenverio.qumei.modules.xunmei.activity.DoctorInfoAty;
import com.zenverio.qumei.modules.xunmei.activity.FindDoctor;
import com.zenverio.qumei.modules.xunmei.activity.FindDoctorByProject;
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

/** The find-beauty (寻美) tab and the doctor screens it leads to, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class XunmeiJobsTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
	}

	@Test
	public void xunmeiTabShowsRecommendedDoctorsAndOpensItsScreens() throws Exception {
		MainAty main = open(MainAty.class, new Intent());
		AdapterView<?> doctors = list(main, R.id.xm_list);
		waitFor(() -> rows(doctors) == 4);
		assertEquals("张明华", text(row(doctors, 0), R.id.item_xm_gooddoctor_title1));
		assertEquals("广州丽颜整形医院", text(row(doctors, 0), R.id.item_xm_gooddoctor_hospname5));

		int[] tiles = { R.id.xm_rl1, R.id.xm_rl2, R.id.xm_rl3, R.id.xm_rl4, R.id.xm_rl5 };
		Class<?>[] screens = { QuickquestionAty.class, FindDoctor.class, GoodHospitalAty.class, MingDoctorAty.class,
				BeautyYuanAty.class };
		for (int i = 0; i < tiles.length; i++) {
			click(main, tiles[i]);
			started(main, screens[i]);
		}

		ViewPager banner = (ViewPager) main.findViewById(R.id.widget_advertising_vpager);
		Class<?>[] slides = { QuickquestionAty.class, FindDoctorByProject.class, MingDoctorAty.class };
		for (int i = 0; i < slides.length; i++) {
			banner.setCurrentItem(i, false);
			later();
			for (int c = 0; c < banner.getChildCount(); c++) {
				View page = banner.getChildAt(c);
				if (page.getLeft() == banner.getScrollX()) {
					page.performClick();
				}
			}
			started(main, slides[i]);
		}

		tapRow(doctors, 0);
		assertEquals(1L, started(main, MingDoctorInfoFmAty.class).getLongExtra("doc_id", 0));
	}

	@Test
	public void findDoctorByProjectAreaAndKeywordPagesAndOpensTheDoctor() throws Exception {
		FindDoctor projects = open(FindDoctor.class, new Intent());
		AdapterView<?> grid = list(projects, R.id.aty_xm_find_doctor_by_project_rgridv);
		waitFor(() -> rows(grid) == 4);
		assertEquals("鼻部整形", text(row(grid, 1), R.id.item_doctor_project_name_tv));
		tapRow(grid, 1);
		FindDoctorByProject found = follow(projects, FindDoctorByProject.class);
		AdapterView<?> doctors = list(found, R.id.aty_beauty_yuan_recommend_rlistv);
		waitFor(() -> rows(doctors) == 2);
		assertEquals("鼻部整形", text(found, R.id.aty_beauty_yuan_project_tv));
		assertEquals("刘芳", text(row(doctors, 0), R.id.item_find_doctor_name_tv));

		// the area drop-down keeps the project: 广东 / 深圳 has no nose doctor
		click(found, R.id.aty_beauty_yuan_region_rlayout);
		AdapterView<?>[] menu = filterLists();
		tapRow(menu[0], 1);
		tapRow(menu[1], 2);
		waitFor(() -> found.findViewById(R.id.aty_xm_finddoctor_nodata_tv).getVisibility() == View.VISIBLE);
		assertEquals("深圳", text(found, R.id.aty_beauty_yuan_region_tv));

		// a typed keyword (with a space) searches nationwide and clears both filters
		type(found, R.id.widget_search_bar_query_edit, "主任医师 ");
		click(found, R.id.widget_search_bar_query_tv);
		waitFor(() -> found.findViewById(R.id.aty_beauty_yuan_recommend_rlistv).getVisibility() == View.VISIBLE
				&& rows(doctors) == 3);
		assertEquals("地区", text(found, R.id.aty_beauty_yuan_region_tv));
		assertEquals("陈志强", text(row(doctors, 2), R.id.item_find_doctor_name_tv));

		((PullToRefreshBase.OnRefreshListener2<?>) found).onPullUpToRefresh(null);
		waitFor(() -> "未有更多医生!".equals(toast()));
		assertEquals(3, rows(doctors));

		tapRow(doctors, 0);
		assertEquals(1L, started(found, MingDoctorInfoFmAty.class).getLongExtra("doc_id", 0));
	}

	@Test
	public void keywordFromTheProjectGridIsShownAsTypedAndFindsTheSameOnASecondSearch() throws Exception {
		FindDoctor projects = open(FindDoctor.class, new Intent());
		type(projects, R.id.widget_search_bar_query_edit, "隆鼻");
		click(projects, R.id.widget_search_bar_query_tv);
		FindDoctorByProject found = follow(projects, FindDoctorByProject.class);
		AdapterView<?> doctors = list(found, R.id.aty_beauty_yuan_recommend_rlistv);
		waitFor(() -> rows(doctors) == 1);
		assertEquals("隆鼻", text(found, R.id.widget_search_bar_query_edit));
		click(found, R.id.widget_search_bar_query_tv);
		waitFor(() -> !busy(found));
		assertEquals(View.VISIBLE, found.findViewById(R.id.aty_beauty_yuan_recommend_rlistv).getVisibility());
		tapRow(doctors, 0);
		assertEquals(2L, started(found, DoctorInfoAty.class).getLongExtra("doc_id", 0));
	}

	@Test
	public void famousDoctorsByRegionPageAndShowTheDoctorsTabsAndCounsellor() throws Exception {
		MingDoctorAty famous = open(MingDoctorAty.class, new Intent());
		AdapterView<?> doctors = list(famous, R.id.xm_mingdoctor_list);
		waitFor(() -> rows(doctors) == 3);
		assertEquals("王建国", text(row(doctors, 2), R.id.item_xm_mingdoctor_tv_title2));
		click(famous, famous.getAppTitleBar().getRigthBtnId());
		tapRow(popupList(R.id.popMenuLV), 1);
		waitFor(() -> rows(doctors) == 1);
		assertEquals("广州", famous.getAppTitleBar().getRigthBtn().getText().toString());
		assertEquals("• 完成眼部手术八千例", text(row(doctors, 0), R.id.item_xm_mingdoctor_tv_achieve8));
		assertEquals("211", text(row(doctors, 0), R.id.item_xm_mingdoctor_tv_6));
		((PullToRefreshBase.OnRefreshListener2<?>) famous).onPullUpToRefresh(null);
		waitFor(() -> "没有更多数据！".equals(toast()));

		tapRow(doctors, 0);
		MingDoctorInfoFmAty doctor = follow(famous, MingDoctorInfoFmAty.class);
		waitFor(() -> "张明华".equals(text(doctor, R.id.xm_mingdoctorinfo_tv_docname1)));
		assertEquals("执业证书编号：8000", text(doctor, R.id.xm_mingdoctorinfo_tv8_practice_num));
		assertEquals("• 完成眼部手术八千例", text(row(list(doctor, R.id.aty_xm_mingdoctorinfo_cg1_lv), 0),
				R.id.item_xm_mingdoctorinfo_sclv_tv));
		click(doctor, R.id.xm_mingdoctorinfo_tab2_tv);
		assertFalse(doctor.findViewById(R.id.aty_xm_mingdoctorinfo_cg1_lv).isShown());
		assertEquals("• 省医学会整形分会委员", text(row(list(doctor, R.id.aty_xm_mingdoctorinfo_cg2_lv), 0),
				R.id.item_xm_mingdoctorinfo_sclv_tv));
		click(doctor, R.id.xm_mingdoctorinfo_tab3_tv);
		assertTrue(doctor.findViewById(R.id.aty_xm_mingdoctorinfo_jj3_tv).isShown());
		assertEquals("从事眼部整形二十余年", text(doctor, R.id.aty_xm_mingdoctorinfo_jj3_tv));

		assertEquals("陈悦", text(doctor, R.id.xm_doctorinfo_zxs_name));
		assertEquals("从业八年", text(doctor, R.id.xm_doctorinfo_zxs_honor));
		click(doctor, R.id.xm_doctorinfo_zxs_honor_more);
		assertTrue(doctor.findViewById(R.id.xm_doctorinfo_zxs_honor_list).isShown());
		assertEquals(2, rows(list(doctor, R.id.xm_doctorinfo_zxs_honor_list)));
	}

	@Test
	public void famousDoctorFollowAndLikeAskForLoginThenGoOnAndStayOnReload() throws Exception {
		MingDoctorInfoFmAty doctor = openFamous(3L);
		assertEquals("160", text(doctor, R.id.xm_mingdoctorinfo_tv4_gznum));
		click(doctor, R.id.xm_mingdoctorinfo_ll_gz4);
		ShadowActivity.IntentForResult toLogin = Shadows.shadowOf(doctor).getNextStartedActivityForResult();
		assertEquals(LoginAty.class.getName(), toLogin.intent.getComponent().getClassName());
		login("13800138000", "123456");
		Shadows.shadowOf(doctor).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
		waitFor(() -> "161".equals(text(doctor, R.id.xm_mingdoctorinfo_tv4_gznum)));
		assertEquals("已关注", text(doctor, R.id.xm_mingdoctorinfo_tv4_gz));
		click(doctor, R.id.xm_mingdoctorinfo_ll_zan5);
		waitFor(() -> "78".equals(text(doctor, R.id.xm_mingdoctorinfo_tv5_zannum)));
		assertEquals("点赞成功", toast());

		MingDoctorInfoFmAty again = openFamous(3L);
		assertEquals("161", text(again, R.id.xm_mingdoctorinfo_tv4_gznum));
		assertEquals("78", text(again, R.id.xm_mingdoctorinfo_tv5_zannum));
		click(again, R.id.xm_mingdoctorinfo_ll_zan5);
		waitFor(() -> "您已经赞过了".equals(toast()));
		click(again, R.id.xm_mingdoctorinfo_ll_gz4);
		waitFor(() -> "160".equals(text(again, R.id.xm_mingdoctorinfo_tv4_gznum)));
		assertEquals("已取消关注", toast());
		assertEquals("关注", text(again, R.id.xm_mingdoctorinfo_tv4_gz));
	}

	@Test
	public void doctorFollowLikeCounsellorTabsAndConsult() throws Exception {
		DoctorInfoAty doctor = openDoctor(2L);
		assertEquals("45", text(doctor, R.id.aty_xm_doctorinfo_tv4_gznum));
		click(doctor, R.id.aty_xm_doctorinfo_ll_gz4);
		started(doctor, LoginAty.class);

		click(doctor, R.id.xm_doctorinfo_rl_zxs);
		assertTrue(doctor.findViewById(R.id.xm_doctorinfo_zxs_honor_list).isShown());
		click(doctor, R.id.aty_xm_doctorinfo_tab3_tv);
		assertEquals("擅长鼻综合整形。", text(doctor, R.id.aty_xm_doctorinfo_tab3_ll_tv));

		login("13900139000", "654321");
		click(doctor, R.id.aty_xm_doctorinfo_ll_gz4);
		waitFor(() -> "46".equals(text(doctor, R.id.aty_xm_doctorinfo_tv4_gznum)));
		assertEquals("已关注", text(doctor, R.id.aty_xm_doctorinfo_tv4_guanzhu));
		assertTrue(doctor.findViewById(R.id.aty_xm_doctorinfo_tab3_ll).isShown());
		click(doctor, R.id.aty_xm_doctorinfo_ll_zan5);
		waitFor(() -> "19".equals(text(doctor, R.id.aty_xm_doctorinfo_tv5_zannum)));

		DoctorInfoAty again = openDoctor(2L);
		assertEquals("46", text(again, R.id.aty_xm_doctorinfo_tv4_gznum));
		assertEquals("19", text(again, R.id.aty_xm_doctorinfo_tv5_zannum));
		click(again, R.id.xm_doctorinfo_iv_im);
		Intent consult = started(again, QuickquestionAty.class);
		assertEquals("zxs_chen", consult.getStringExtra(ChatJumpToManage.ChatExtraName.EM_ID.name()));
		MeilisheSP.saveIsHaveQuickQuestion(true, 1002);
		click(again, R.id.xm_doctorinfo_iv_im);
		assertEquals(2, started(again, ChatAty.class).getIntExtra(ChatJumpToManage.ChatExtraName.chatType.name(), 0));
	}

	@Test
	public void quickQuestionNeedsEightCharactersLoginAndABeautyFileThenOpensTheConsult() throws Exception {
		QuickquestionAty ask = viaJump(a -> ChatJumpToManage.getInstance().jumpToChatAty(a, R.string.woyaotiwen, "", 1),
				QuickquestionAty.class);
		type(ask, R.id.aty_xm_quickquestion_edit, "双眼皮能维持");
		click(ask, ask.getAppTitleBar().getRigthBtnId());
		assertEquals("提问不能少于8个文字哦!", toast());
		type(ask, R.id.aty_xm_quickquestion_edit, "想了解隆鼻恢复期多久");
		click(ask, ask.getAppTitleBar().getRigthBtnId());
		Intent toLogin = started(ask, LoginAty.class);
		login("13900139000", "654321");
		Shadows.shadowOf(ask).receiveResult(toLogin, Activity.RESULT_OK, null);
		waitFor(() -> Shadows.shadowOf(ask).peekNextStartedActivity() != null);

		Intent toFile = started(ask, AddActreeAty.class);
		AddActreeAty file = open(AddActreeAty.class, toFile);
		assertEquals("想了解隆鼻恢复期多久", text(file, R.id.aty_add_meili_record_edit));
		String[][] refused = { { "", "填写的称呼不能为空哦！" }, { "一二三四五六七八九十一", "填写的称呼字数需为1-10哦！" } };
		for (String[] c : refused) {
			type(file, R.id.xm_adddata_et_name, c[0]);
			click(file, R.id.xm_adddata_btn_submit);
			assertEquals(c[1], toast());
		}
		type(file, R.id.xm_adddata_et_name, "阿玲");
		type(file, R.id.aty_add_meili_record_edit, "隆鼻多久");
		click(file, R.id.xm_adddata_btn_submit);
		assertEquals("美丽档案内容字数需为8-140哦！", toast());
		type(file, R.id.aty_add_meili_record_edit, "想了解隆鼻恢复期多久");
		click(file, R.id.xm_adddata_btn_submit);
		waitFor(file::isFinishing);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(file).getResultCode());

		Shadows.shadowOf(ask).receiveResult(toFile, Activity.RESULT_OK, null);
		Intent chat = started(ask, ChatAty.class);
		assertEquals("想了解隆鼻恢复期多久", chat.getStringExtra(ChatJumpToManage.ChatExtraName.quickQuestionContent.name()));
		assertTrue(ask.isFinishing());
	}

	@Test
	public void beautyFileFromTheMeTabShowsAndModifiesTheOwnFileAndShowsAnothersWithoutEdit() throws Exception {
		login("13700137000", "111111");
		MainAty main = open(MainAty.class, new Intent());
		click(main, R.id.aty_main_tab_me_rbtn);
		click(main, R.id.aty_me_meidanyan_rLayout);
		waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
		ActreeAty own = follow(main, ActreeAty.class);
		assertEquals("大伟", text(own, R.id.aty_me_dangan_tv_name));
		assertEquals("男 1988-08-08", text(own, R.id.aty_me_dangan_tv_sexandage));
		assertTrue(own.findViewById(own.getAppTitleBar().getRigthBtnId()).isShown());

		click(own, own.getAppTitleBar().getRigthBtnId());
		Intent toModify = started(own, AddActreeAty.class);
		AddActreeAty modify = open(AddActreeAty.class, toModify);
		assertTrue(((RadioButton) modify.findViewById(R.id.xm_adddata_rb_nan)).isChecked());
		type(modify, R.id.aty_add_meili_record_edit, "想改善下颌线条和颧骨");
		click(modify, R.id.xm_adddata_btn_submit);
		waitFor(modify::isFinishing);
		Shadows.shadowOf(own).receiveResult(toModify, Shadows.shadowOf(modify).getResultCode(), null);
		assertEquals("想改善下颌线条和颧骨", text(own, R.id.aty_me_dangan_tv_info));
		assertEquals("男 1988-08-08", text(own, R.id.aty_me_dangan_tv_sexandage));

		ActreeAty others = viaJump(a -> XunMeiJumpMg.getInstance().jumpToActreeAtyAty(a, R.string.kong, 1001), ActreeAty.class);
		waitFor(() -> "小美".equals(text(others, R.id.aty_me_dangan_tv_name)));
		assertEquals("女 1992-05-20", text(others, R.id.aty_me_dangan_tv_sexandage));
		assertFalse(others.findViewById(others.getAppTitleBar().getRigthBtnId()).isShown());
	}

	private static MingDoctorInfoFmAty openFamous(long id) throws Exception {
		MingDoctorInfoFmAty doctor = viaJump(a -> XunMeiJumpMg.getInstance().jumpToMingDoctorInfoAty(a, R.string.kong, id),
				MingDoctorInfoFmAty.class);
		waitFor(() -> !busy(doctor) && text(doctor, R.id.xm_mingdoctorinfo_tv_docname1).length() > 0);
		return doctor;
	}

	private static DoctorInfoAty openDoctor(long id) throws Exception {
		DoctorInfoAty doctor = viaJump(a -> XunMeiJumpMg.getInstance().jumpToDoctorInfoAty(a, R.string.kong, id),
				DoctorInfoAty.class);
		waitFor(() -> !busy(doctor) && text(doctor, R.id.aty_xm_doctorinfo_tv2_doc_name).length() > 0);
		return doctor;
	}

	/** The two lists of the drop-down shown last. */
	private static AdapterView<?>[] filterLists() {
		return new AdapterView<?>[] { popupList(R.id.widget_filter_control_level_i_listv),
				popupList(R.id.widget_filter_control_level_ii_listv) };
	}
}
