/*
 * Checks the 我的关注 screen against the shared stub server: the followed doctor and hospital rows,
 * and what each row opens. The second test reaches the screen from the 我 tab and opens the doctor.
 * It unfollows there, then hands the doctor screen's result back so the doctor tab turns empty.
 * After that it switches to the hospital tab and checks the intent a hospital row starts. The last
 * request follows the doctor again, so tests that run later still see that follow.
 */
package com.zenverio.qumei.modules.relation;

import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.idle;
import static com.zenverio.qumei.ScreenSupport.shownRows;
import static com.zenverio.qumei.ScreenSupport.shown;
import static com.zenverio.qumei.ScreenSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.ScreenSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.modules.meiyuan.activity.HospitalDetailsAty;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage.BeautyYuanJExtraName;
import com.zenverio.qumei.modules.relation.activity.AttentionFmAty;
import com.zenverio.qumei.modules.xunmei.activity.MingDoctorInfoFmAty;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的关注 from the 我 tab: followed doctors and hospitals, a row opens it, unfollowing there empties the list. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTest {

	/**
	 * Unwraps the plain ListView inside the pull-to-refresh widget with that id; rows and item
	 * clicks are only reachable through this inner view.
	 */
	private static ListView list(Activity screen, int id) {
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	@Test
	public void aFollowsScreenMadeAgainAfterARotationShowsOneTab() throws Exception {
		// Both tests first make sure the stub server is up, then log 小美 in with the seeded phone
		// and password.
		AppTestSupport.server();
		ScreenSupport.login("13800138000", "123456");
		// setup() runs the screen through to resumed, and recreate() rebuilds it as a rotation
		// would; the frame must still hold exactly one tab fragment, not one per creation.
		AttentionFmAty follows = Robolectric.buildActivity(AttentionFmAty.class).setup().recreate().get();
		idle();
		assertEquals(1, ((ViewGroup) follows.findViewById(R.id.aty_attention_user_type_main_frame)).getChildCount());
	}

	@Test
	public void followedDoctorsAndHospitalsOpenAndAnUnfollowedDoctorLeaves() throws Exception {
		AppTestSupport.server();
		ScreenSupport.login("13800138000", "123456");
		MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
		main.findViewById(R.id.aty_main_tab_me_rbtn).performClick();
		idle();
		main.findViewById(R.id.aty_me_attention_rLayout).performClick();
		// The 我的关注 row starts AttentionFmAty, and the test carries on with that screen rather than
		// the main one.
		AttentionFmAty follows = follow(main, AttentionFmAty.class);

		ListView doctors = list(follows, R.id.fm_attention_doctor_ristv);
		// Rows come from the server in the background, so the test waits until exactly one doctor
		// row is shown before reading it.
		TestSupport.idleUntil(() -> shownRows(doctors).size() == 1);
		View doctor = shownRows(doctors).get(0);
		assertEquals("张明华", shownText(doctor, R.id.item_expert_name_tv));
		assertEquals("主任医师", shownText(doctor, R.id.item_expert_doctor_type_tv));
		assertEquals("广州丽颜整形医院", shownText(doctor, R.id.item_expert_hospital_tv));

		// performItemClick needs the row's adapter position, which getPositionForView looks up
		// from the shown row.
		doctors.performItemClick(doctor, doctors.getPositionForView(doctor), 0);
		// peek leaves the request queued, so follow can still open the screen; the intent is kept
		// because receiveResult later needs it to find the matching request.
		Intent opened = shadowOf(follows).peekNextStartedActivityForResult().intent;
		MingDoctorInfoFmAty info = follow(follows, MingDoctorInfoFmAty.class);
		TestSupport.idleUntil(() -> "张明华".equals(shownText(info.getWindow().getDecorView(), R.id.xm_mingdoctorinfo_tv_docname1)));
		info.findViewById(R.id.xm_mingdoctorinfo_ll_gz4).performClick();
		// Tapping follow on a followed doctor unfollows; the test waits until the doctor screen
		// has set RESULT_OK.
		TestSupport.idleUntil(() -> shadowOf(info).getResultCode() == Activity.RESULT_OK);
		// Robolectric does not return results by itself, so the test hands the doctor screen's
		// RESULT_OK back to the list screen, which then reloads.
		shadowOf(follows).receiveResult(opened, Activity.RESULT_OK, null);
		View tab = follows.findViewById(R.id.aty_attention_user_type_main_frame);
		// With the only doctor unfollowed, the tab must show its empty view and hide the list.
		TestSupport.idleUntil(() -> shown(tab, R.id.list_empty));
		assertFalse(shown(tab, R.id.fm_attention_doctor_ristv));

		// The right radio button switches to the hospital tab; idle() lets the tab change and its
		// request start before the list is read.
		follows.findViewById(R.id.widget_radio_group_menu_right_rbtn).performClick();
		idle();
		ListView hospitals = list(follows, R.id.fm_attention_hospital_rlistv);
		TestSupport.idleUntil(() -> shownRows(hospitals).size() == 1);
		View hospital = shownRows(hospitals).get(0);
		assertEquals("广州丽颜整形医院", shownText(hospital, R.id.item_hot_hospital_hospital_name_tv));
		hospitals.performItemClick(hospital, hospitals.getPositionForView(hospital), 0);
		Intent details = ScreenSupport.started(follows);
		assertEquals(HospitalDetailsAty.class.getName(), details.getComponent().getClassName());
		// The default 0 makes a missing extra fail, because the seeded hospital id is 1.
		assertEquals(1, details.getIntExtra(BeautyYuanJExtraName.HOSPICTAL_ID.name(), 0));

		// The server is shared by the whole run: 小美 follows 张明华 again.
		new URL(AppTestSupport.server().getBaseUrl() + "/index.php?m=app&c=index&a=attention&uid=1001&grid=2001")
				.openStream().close();
	}
}
