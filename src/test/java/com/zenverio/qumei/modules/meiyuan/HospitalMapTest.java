/*
 * Tests the hospital map screen under Robolectric. Each test first sets what the platform
 * geocoder's shadow returns, then opens HospitalMapAty through the jump helper with a city,
 * hospital name and address. One test feeds a single result and checks the marker position, the
 * camera target and the marker's info window. The other feeds no results and checks, for a bad
 * address and an empty one, the toast, the default centre and the absence of any marker.
 */
package com.zenverio.qumei.modules.meiyuan;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Address;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.geocode.GeoCoder;

import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiyuan.activity.HospitalMapAty;
import com.zenverio.qumei.modules.meiyuan.util.BeautyYuanJumpToManage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The hospital map: the address geocoded through the platform geocoder, or not. */
@RunWith(RobolectricTestRunner.class)
public class HospitalMapTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
	}

	@Test
	public void hospitalMapGeocodesTheAddressAndShowsTheHospitalOnTheMarker() throws Exception {
		Address found = new Address(Locale.CHINA);
		found.setLatitude(23.1375);
		found.setLongitude(113.3245);
		// The result is set before openMap so the screen's lookup gets exactly this one address.
		Shadows.shadowOf(GeoCoder.platformGeocoder()).setFromLocation(Arrays.asList(found));
		HospitalMapAty map = openMap("广州市天河区体育西路88号");
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.aty_hospital_map_mapv)).getMap();
		// The marker appears only after the asynchronous geocode, so waitFor polls until it
		// exists.
		waitFor(() -> baiduMap.getMarkers().size() == 1);
		assertFalse(busy(map));
		assertEquals(23.1375, baiduMap.getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(113.3245, baiduMap.getMapStatus().target.longitude, 1e-9);
		// The marker click must be handled and must show the info window with the hospital's name
		// and address.
		assertTrue(baiduMap.clickMarker(baiduMap.getMarkers().get(0)));
		assertEquals("广州丽颜整形医院", text(map, R.id.map_item_hospital_address_name_tv));
		assertEquals("广州市天河区体育西路88号", text(map, R.id.map_item_hospital_address_addr_tv));
		map.findViewById(R.id.map_item_hospital_address_shutdown_imgv).performClick();
		// The close image dismisses the info window, so none is shown afterwards.
		assertEquals(null, baiduMap.getShownInfoWindow());
	}

	@Test
	public void hospitalMapWithoutAnAddressOrAGeocodeSaysSoAndShowsTheDefaultPoint() throws Exception {
		Shadows.shadowOf(GeoCoder.platformGeocoder()).setFromLocation(new ArrayList<Address>());
		// A nonexistent road gets no geocode result. An empty address gets its own toast, so the
		// expected toast depends on which case is running.
		for (String address : new String[] { "广州市没有这条路", "" }) {
			HospitalMapAty map = openMap(address);
			BaiduMap baiduMap = ((MapView) map.findViewById(R.id.aty_hospital_map_mapv)).getMap();
			waitFor(() -> baiduMap.getMapStatus().target != null);
			assertEquals(address.isEmpty() ? "没有你要查询的地址!" : "抱歉，未能找到结果", toast());
			assertFalse(busy(map));
			assertTrue(baiduMap.getMarkers().isEmpty());
			// In both cases the map centres on the same default latitude and adds no marker.
			assertEquals(22.540166, baiduMap.getMapStatus().target.latitude, 1e-9);
		}
	}

	private static HospitalMapAty openMap(String address) throws Exception {
		return viaJump(a -> BeautyYuanJumpToManage.getInstance().jumpToHospitalMapActivity(a, R.string.kong, "广州",
				"广州丽颜整形医院", address), HospitalMapAty.class);
	}
}
