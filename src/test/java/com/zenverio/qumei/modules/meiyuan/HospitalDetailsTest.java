/*
 * Checks the hospital details screen and its expert team under Robolectric. The server is set up
 * before each test, and there is no login until the follow step. openHospital() starts the screen
 * through the jump helper with a hospital id and type, then waits until it is not busy and the
 * name is filled. The good-type test walks the page from top to bottom: fields, project cells,
 * picture viewer, expert rows, the team screen with paging, follow and unfollow after login,
 * consult, and map. The common-type test checks that the good-only parts are absent.
 */
package com.zenverio.qumei.modules.meiyuan;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import afm.ui.AtyGestureImage;
import afm.AfmIntentExtra;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.meiyuan.activity.ExpertTeamAty;
import com.zenverio.qumei.modules.meiyuan.activity.HospitalDetailsAty;
import com.zenverio.qumei.modules.meiyuan.activity.HospitalMapAty;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage.BeautyYuanJExtraName;
import com.zenverio.qumei.modules.xunmei.activity.DoctorInfoAty;
import com.zenverio.qumei.modules.xunmei.activity.MingDoctorInfoFmAty;
import com.zenverio.qumei.modules.xunmei.activity.QuickquestionAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A hospital's page and its expert team. */
@RunWith(RobolectricTestRunner.class)
public class HospitalDetailsTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
	}

	@Test
	public void goodHospitalDetailsExpertTeamFollowConsultAndMap() throws Exception {
		HospitalDetailsAty hospital = openHospital(1, HospitalDetailsAty.HospitalType.GOOD_TYPE);
		assertEquals("医院类型：整形美容医院", text(hospital, R.id.aty_hospital_details_hospital_nature_tv));
		assertEquals("1998", text(hospital, R.id.aty_hospital_details_hospital_crateyear_tv));
		assertEquals("4", text(hospital, R.id.aty_hospital_details_hospital_doc_zrnum_tv));
		assertEquals("微创双眼皮技术", text(hospital, R.id.widget_meiyuan_technology_tv));
		assertEquals("省级重点整形专科", text(hospital, R.id.widget_meiyuan_honor_tv));
		ViewGroup cells = (ViewGroup) hospital.findViewById(R.id.sexangleView);
		// There are four cells: the heading 优势项目 followed by project names, the last being 去眼袋.
		assertEquals(4, cells.getChildCount());
		assertEquals("优势项目", ((TextView) cells.getChildAt(0)).getText().toString());
		assertEquals("去眼袋", ((TextView) cells.getChildAt(3)).getText().toString());

		ViewPager pictures = (ViewPager) hospital.findViewById(R.id.widget_advertising_vpager);
		// Clicking the image on the pager's first page opens the viewer with both picture paths.
		pictures.getChildAt(0).findViewById(R.id.widget_item_advertising_imgv).performClick();
		assertEquals(2, started(hospital, AtyGestureImage.class).getStringArrayListExtra(AfmIntentExtra.ImgPashs.name()).size());

		AdapterView<?> experts = list(hospital, R.id.aty_hospital_details_teamofexperts_listv);
		assertEquals(3, count(experts));
		// Rows 0 and 1 open different doctor screens, MingDoctorInfoFmAty and DoctorInfoAty. Each
		// gets that row's doctor id as a long.
		tapRow(experts, 0);
		assertEquals(1L, started(hospital, MingDoctorInfoFmAty.class).getLongExtra("doc_id", 0));
		tapRow(experts, 1);
		assertEquals(2L, started(hospital, DoctorInfoAty.class).getLongExtra("doc_id", 0));

		// The more link must be shown and the team header enabled, because the tap below depends
		// on them to start ExpertTeamAty.
		assertTrue(shown(hospital.getWindow().getDecorView(), R.id.aty_hospital_details_teamofexperts_more_tv));
		assertTrue(hospital.findViewById(R.id.aty_hospital_details_teamofexperts).isEnabled());
		tap(hospital, R.id.aty_hospital_details_teamofexperts);
		ExpertTeamAty team = follow(hospital, ExpertTeamAty.class);
		AdapterView<?> doctors = list(team, R.id.aty_expert_team_rlistv);
		// The team list loads asynchronously, and waitFor polls until all four doctors are in.
		waitFor(() -> count(doctors) == 4);
		assertEquals("副主任医师", text(row(doctors, 1), R.id.item_expert_team_jobtitle_tv));
		((PullToRefreshBase.OnRefreshListener2<?>) team).onPullUpToRefresh(null);
		// Pulling up past the last page only toasts and leaves four rows.
		waitFor(() -> "没有更多专家".equals(toast()));
		assertEquals(4, count(doctors));
		tapRow(doctors, 3);
		// Row 3 opens the doctor with id 7.
		assertEquals(7L, started(team, DoctorInfoAty.class).getLongExtra("doc_id", 0));

		String count = text(hospital, R.id.aty_hospital_details_hospital_attention_tv);
		// Following while logged out starts LoginAty. After login the same tap follows, raising
		// the count by one and showing 已关注. A third tap restores both the label and the count.
		tap(hospital, R.id.aty_hospital_details_hospital_attention_llayout);
		started(hospital, LoginAty.class);
		login("13900139000", "654321");
		tap(hospital, R.id.aty_hospital_details_hospital_attention_llayout);
		waitFor(() -> "已关注".equals(text(hospital, R.id.aty_hospital_details_hospital_attention_hint_tv)));
		assertEquals(Integer.parseInt(count) + 1, Integer.parseInt(text(hospital, R.id.aty_hospital_details_hospital_attention_tv)));
		tap(hospital, R.id.aty_hospital_details_hospital_attention_llayout);
		waitFor(() -> "关注".equals(text(hospital, R.id.aty_hospital_details_hospital_attention_hint_tv)));
		assertEquals(count, text(hospital, R.id.aty_hospital_details_hospital_attention_tv));

		tap(hospital, R.id.aty_hospital_details_hospital_consult_tv);
		Intent consult = started(hospital, QuickquestionAty.class);
		// Consulting passes the hospital's chat id and chat type 5 to QuickquestionAty.
		assertEquals("zxs_chen", consult.getStringExtra(ChatJumpToManage.ChatExtraName.EM_ID.name()));
		assertEquals(5, consult.getIntExtra(ChatJumpToManage.ChatExtraName.chatType.name(), 0));
		tap(hospital, R.id.aty_hospital_details_hospital_address_tv);
		Intent map = started(hospital, HospitalMapAty.class);
		// The map screen receives the city and the full address, which HospitalMapTest geocodes.
		assertEquals("广州", map.getStringExtra(BeautyYuanJExtraName.HOSPICTAL_CITY.name()));
		assertEquals("广州市天河区体育西路88号", map.getStringExtra(BeautyYuanJExtraName.HOSPICTAL_ADRESS.name()));
	}

	@Test
	public void commonHospitalHasNoGoodHospitalParts() throws Exception {
		HospitalDetailsAty hospital = openHospital(3, HospitalDetailsAty.HospitalType.COMMON_TYPE);
		// A common hospital hides the expert-team block. Its layout has no creation-year view at
		// all, so findViewById returns null.
		assertEquals(View.GONE, hospital.findViewById(R.id.aty_hospital_details_teamofexperts_thwidget).getVisibility());
		assertEquals(null, hospital.findViewById(R.id.aty_hospital_details_hospital_crateyear_tv));
	}

	/**
	 * Returns only once loading has finished and the name field is filled, so callers can read
	 * fields directly.
	 */
	private static HospitalDetailsAty openHospital(int id, int type) throws Exception {
		HospitalDetailsAty hospital = viaJump(a -> BeautyYuanJumpToManage.getInstance().jumpToHospitalDetailsActivity(a,
				R.string.kong, id, type), HospitalDetailsAty.class);
		waitFor(() -> !busy(hospital) && text(hospital, R.id.aty_hospital_details_hospital_name).length() > 0);
		return hospital;
	}
}
