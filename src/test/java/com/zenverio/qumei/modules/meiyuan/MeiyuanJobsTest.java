package com.zenverio.qumei.modules.meiyuan;

import static com.zenverio.qumei.modules.xunmei.XmScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import afm.ui.AtyGestureImage;
import afm.AfmIntentExtra;

import android.content.Intent;
import android.location.Address;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.geocode.GeoCoder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.modules.chat.utils.ChatJumpToManage;
import com.zenverio.qumei.modules.meiyuan.activity.BeautyYuanAty;
import com.zenverio.qumei.modules.meiyuan.activity.ExpertTeamAty;
import com.zenverio.qumei.modules.meiyuan.activity.GoodHospitalAty;
import com.zenverio.qumei.modules.meiyuan.activity.HospitalDetailsAty;
import com.zenverio.qumei.modules.meiyuan.activity.HospitalMapAty;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage.BeautyYuanJExtraName;
import com.zenverio.qumei.modules.xunmei.activity.DoctorInfoAty;
import com.zenverio.qumei.modules.xunmei.activity.MingDoctorInfoFmAty;
import com.zenverio.qumei.modules.xunmei.activity.QuickquestionAty;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The beauty-hospital (美院) screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeiyuanJobsTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
	}

	@Test
	public void hospitalSearchForTheLocatedCityFiltersSearchesPagesAndOpensTheHospital() throws Exception {
		MeilisheSP.saveUserLocationCity("广州");
		MeilisheSP.saveUserLocationCityCode(326);
		BeautyYuanAty search = open(BeautyYuanAty.class, new Intent());
		AdapterView<?> hospitals = list(search, R.id.aty_beauty_yuan_recommend_rlistv);
		waitFor(() -> rows(hospitals) == 2);
		assertEquals("广州", text(search, R.id.aty_beauty_yuan_region_tv));
		assertEquals("广州丽颜整形医院", text(row(hospitals, 0), R.id.item_hot_hospital_hospital_name_tv));
		assertEquals(View.VISIBLE, row(hospitals, 0).findViewById(R.id.item_hot_hospital_coop_imgv).getVisibility());
		assertEquals(View.GONE, row(hospitals, 1).findViewById(R.id.item_hot_hospital_coop_imgv).getVisibility());
		((PullToRefreshBase.OnRefreshListener2<?>) search).onPullUpToRefresh(null);
		waitFor(() -> "没有更多数据！".equals(toast()));

		click(search, R.id.aty_beauty_yuan_project_rlayout);
		tapRow(popupList(R.id.widget_filter_control_level_i_listv), 3);
		tapRow(popupList(R.id.widget_filter_control_level_ii_listv), 0);
		waitFor(() -> rows(hospitals) == 1);
		assertEquals("皮肤美容", text(search, R.id.aty_beauty_yuan_project_tv));
		assertEquals("广州悦容医学美容门诊", text(row(hospitals, 0), R.id.item_hot_hospital_hospital_name_tv));

		type(search, R.id.widget_search_bar_query_edit, " 丽颜");
		click(search, R.id.widget_search_bar_query_tv);
		waitFor(() -> !busy(search) && "广州丽颜整形医院".equals(text(row(hospitals, 0), R.id.item_hot_hospital_hospital_name_tv)));
		assertEquals("项目", text(search, R.id.aty_beauty_yuan_project_tv));
		assertFalse(search.findViewById(R.id.aty_beauty_yuan_recommend_hint_tv).isShown());

		type(search, R.id.widget_search_bar_query_edit, "没有这家医院");
		click(search, R.id.widget_search_bar_query_tv);
		waitFor(() -> !busy(search));
		assertTrue(search.findViewById(R.id.aty_beauty_yuan_recommend_hint_tv).isShown());
		assertEquals(1, rows(hospitals));
		tapRow(hospitals, 0);
		Intent opened = started(search, HospitalDetailsAty.class);
		assertEquals(1, opened.getIntExtra(BeautyYuanJExtraName.HOSPICTAL_ID.name(), 0));
		assertEquals(1, opened.getIntExtra(BeautyYuanJExtraName.HOSPICTAL_TYPE.name(), 0));

		click(search, R.id.aty_beauty_yuan_region_rlayout);
		tapRow(popupList(R.id.widget_filter_control_level_i_listv), 3);
		tapRow(popupList(R.id.widget_filter_control_level_ii_listv), 1);
		waitFor(() -> "没有该地区的数据！".equals(toast()));
		assertEquals(0, rows(hospitals));
	}

	@Test
	public void goodHospitalsByRegionPageAndOpenAsGood() throws Exception {
		GoodHospitalAty good = open(GoodHospitalAty.class, new Intent());
		AdapterView<?> hospitals = list(good, R.id.aty_good_hospital_rlistv);
		waitFor(() -> rows(hospitals) == 3);
		View first = row(hospitals, 0);
		assertEquals("1998", text(first, R.id.item_good_hospital_crateyear_tv));
		assertEquals("微创双眼皮技术", text(first, R.id.item_good_hospital_tv_technologys));
		click(good, good.getAppTitleBar().getRigthBtnId());
		tapRow(popupList(R.id.popMenuLV), 2);
		waitFor(() -> rows(hospitals) == 1);
		assertEquals("深圳美格医疗美容医院", text(row(hospitals, 0), R.id.item_good_hospital_name_tv));
		((PullToRefreshBase.OnRefreshListener2<?>) good).onPullUpToRefresh(null);
		waitFor(() -> "没有更多数据！".equals(toast()));
		tapRow(hospitals, 0);
		Intent opened = started(good, HospitalDetailsAty.class);
		assertEquals(2, opened.getIntExtra(BeautyYuanJExtraName.HOSPICTAL_ID.name(), 0));
		assertEquals(HospitalDetailsAty.HospitalType.GOOD_TYPE,
				opened.getIntExtra(BeautyYuanJExtraName.HOSPICTAL_TYPE.name(), 0));
	}

	@Test
	public void goodHospitalDetailsFollowExpertsConsultAndMap() throws Exception {
		HospitalDetailsAty hospital = openHospital(1, HospitalDetailsAty.HospitalType.GOOD_TYPE);
		assertEquals("医院类型：整形美容医院", text(hospital, R.id.aty_hospital_details_hospital_nature_tv));
		assertEquals("1998", text(hospital, R.id.aty_hospital_details_hospital_crateyear_tv));
		assertEquals("2", text(hospital, R.id.aty_hospital_details_hospital_doc_zrnum_tv));
		assertEquals("微创双眼皮技术", text(hospital, R.id.widget_meiyuan_technology_tv));
		assertEquals("省级重点整形专科", text(hospital, R.id.widget_meiyuan_honor_tv));
		ViewGroup cells = (ViewGroup) hospital.findViewById(R.id.sexangleView);
		assertEquals(4, cells.getChildCount());
		assertEquals("优势项目", ((TextView) cells.getChildAt(0)).getText().toString());
		assertEquals("去眼袋", ((TextView) cells.getChildAt(3)).getText().toString());

		ViewPager pictures = (ViewPager) hospital.findViewById(R.id.widget_advertising_vpager);
		pictures.getChildAt(0).findViewById(R.id.widget_item_advertising_imgv).performClick();
		assertEquals(2, started(hospital, AtyGestureImage.class).getStringArrayListExtra(AfmIntentExtra.ImgPashs.name()).size());

		AdapterView<?> experts = list(hospital, R.id.aty_hospital_details_teamofexperts_listv);
		assertEquals(2, rows(experts));
		tapRow(experts, 0);
		assertEquals(1L, started(hospital, MingDoctorInfoFmAty.class).getLongExtra("doc_id", 0));
		tapRow(experts, 1);
		assertEquals(2L, started(hospital, DoctorInfoAty.class).getLongExtra("doc_id", 0));

		String count = text(hospital, R.id.aty_hospital_details_hospital_attention_tv);
		click(hospital, R.id.aty_hospital_details_hospital_attention_llayout);
		started(hospital, LoginAty.class);
		login("13900139000", "654321");
		click(hospital, R.id.aty_hospital_details_hospital_attention_llayout);
		waitFor(() -> "已关注".equals(text(hospital, R.id.aty_hospital_details_hospital_attention_hint_tv)));
		assertEquals(Integer.parseInt(count) + 1, Integer.parseInt(text(hospital, R.id.aty_hospital_details_hospital_attention_tv)));
		click(hospital, R.id.aty_hospital_details_hospital_attention_llayout);
		waitFor(() -> "关注".equals(text(hospital, R.id.aty_hospital_details_hospital_attention_hint_tv)));
		assertEquals(count, text(hospital, R.id.aty_hospital_details_hospital_attention_tv));

		click(hospital, R.id.aty_hospital_details_hospital_consult_tv);
		Intent consult = started(hospital, QuickquestionAty.class);
		assertEquals("zxs_chen", consult.getStringExtra(ChatJumpToManage.ChatExtraName.EM_ID.name()));
		assertEquals(5, consult.getIntExtra(ChatJumpToManage.ChatExtraName.chatType.name(), 0));
		click(hospital, R.id.aty_hospital_details_hospital_address_tv);
		Intent map = started(hospital, HospitalMapAty.class);
		assertEquals("广州", map.getStringExtra(BeautyYuanJExtraName.HOSPICTAL_CITY.name()));
		assertEquals("广州市天河区体育西路88号", map.getStringExtra(BeautyYuanJExtraName.HOSPICTAL_ADRESS.name()));
	}

	@Test
	public void commonHospitalHasNoGoodHospitalPartsAndItsExpertTeamPages() throws Exception {
		HospitalDetailsAty hospital = openHospital(3, HospitalDetailsAty.HospitalType.COMMON_TYPE);
		assertEquals(View.GONE, hospital.findViewById(R.id.aty_hospital_details_teamofexperts_thwidget).getVisibility());
		assertEquals(null, hospital.findViewById(R.id.aty_hospital_details_hospital_crateyear_tv));

		ExpertTeamAty team = viaJump(a -> BeautyYuanJumpToManage.getInstance().jumpToExpertTeamAty(a, R.string.kong, 1),
				ExpertTeamAty.class);
		AdapterView<?> doctors = list(team, R.id.aty_expert_team_rlistv);
		waitFor(() -> rows(doctors) == 2);
		assertEquals("副主任医师", text(row(doctors, 1), R.id.item_expert_team_jobtitle_tv));
		((PullToRefreshBase.OnRefreshListener2<?>) team).onPullUpToRefresh(null);
		waitFor(() -> "没有更多专家".equals(toast()));
		assertEquals(2, rows(doctors));
		tapRow(doctors, 1);
		assertEquals(2L, started(team, DoctorInfoAty.class).getLongExtra("doc_id", 0));
	}

	@Test
	public void hospitalMapGeocodesTheAddressAndShowsTheHospitalOnTheMarker() throws Exception {
		Address found = new Address(Locale.CHINA);
		found.setLatitude(23.1375);
		found.setLongitude(113.3245);
		Shadows.shadowOf(GeoCoder.platformGeocoder()).setFromLocation(Arrays.asList(found));
		HospitalMapAty map = openMap("广州市天河区体育西路88号");
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.aty_hospital_map_mapv)).getMap();
		waitFor(() -> baiduMap.getMarkers().size() == 1);
		assertFalse(busy(map));
		assertEquals(23.1375, baiduMap.getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(113.3245, baiduMap.getMapStatus().target.longitude, 1e-9);
		assertTrue(baiduMap.clickMarker(baiduMap.getMarkers().get(0)));
		assertEquals("广州丽颜整形医院", text(map, R.id.map_item_hospital_address_name_tv));
		assertEquals("广州市天河区体育西路88号", text(map, R.id.map_item_hospital_address_addr_tv));
		map.findViewById(R.id.map_item_hospital_address_shutdown_imgv).performClick();
		assertEquals(null, baiduMap.getShownInfoWindow());
	}

	@Test
	public void hospitalMapWithoutAnAddressOrAGeocodeSaysSoAndShowsTheDefaultPoint() throws Exception {
		Shadows.shadowOf(GeoCoder.platformGeocoder()).setFromLocation(new ArrayList<Address>());
		for (String address : new String[] { "广州市没有这条路", "" }) {
			HospitalMapAty map = openMap(address);
			BaiduMap baiduMap = ((MapView) map.findViewById(R.id.aty_hospital_map_mapv)).getMap();
			waitFor(() -> baiduMap.getMapStatus().target != null);
			assertEquals(address.isEmpty() ? "没有你要查询的地址!" : "抱歉，未能找到结果", toast());
			assertFalse(busy(map));
			assertTrue(baiduMap.getMarkers().isEmpty());
			assertEquals(22.540166, baiduMap.getMapStatus().target.latitude, 1e-9);
		}
	}

	private static HospitalDetailsAty openHospital(int id, int type) throws Exception {
		HospitalDetailsAty hospital = viaJump(a -> BeautyYuanJumpToManage.getInstance().jumpToHospitalDetailsActivity(a,
				R.string.kong, id, type), HospitalDetailsAty.class);
		waitFor(() -> !busy(hospital) && text(hospital, R.id.aty_hospital_details_hospital_name).length() > 0);
		return hospital;
	}

	private static HospitalMapAty openMap(String address) throws Exception {
		return viaJump(a -> BeautyYuanJumpToManage.getInstance().jumpToHospitalMapActivity(a, R.string.kong, "广州",
				"广州丽颜整形医院", address), HospitalMapAty.class);
	}
}
