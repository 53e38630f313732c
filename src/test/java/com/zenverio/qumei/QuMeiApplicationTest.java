/*
 * Checks what QuMeiApplication's start leaves behind: both databases' DAO sessions, and a start
 * request for QuMeiLocationService. It then runs that service with location permission granted, a
 * GPS fix set, and a Geocoder shadow that answers every lookup with one fixed address. Once
 * MeilisheSP holds a nonzero city code, the test checks that code and the city name.
 */
package com.zenverio.qumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;
import afm.sqlite.AfmSQLite;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.zenverio.qumei.db.QuMeiDb;
import com.zenverio.qumei.service.QuMeiLocationService;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuMeiApplicationTest.GuangzhouGeocoder.class)
public class QuMeiApplicationTest {

	/** The device's geocoder: every location is in 广州. */
	@Implements(Geocoder.class)
	public static class GuangzhouGeocoder {
		/**
		 * Robolectric calls this in place of Geocoder.getFromLocation. The coordinates and
		 * maxResults are ignored, so the saved city does not depend on the location set below.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setAdminArea("广东省");
			address.setLocality("广州市");
			return Collections.singletonList(address);
		}
	}

	@Test
	public void startOpensTheDatabasesAndTheLocationServiceSavesTheCityAndItsCode() throws Exception {
		QuMeiApplication app = (QuMeiApplication) RuntimeEnvironment.getApplication();
		assertNotNull(QuMeiDb.getMeilisheDb().getDaoSession().getMeilisheUserDao());
		assertNotNull(AfmSQLite.getAfmSQLite().getDaoSession().getDownloadFileDao());
		// Taken from the application's start requests so the service is built with the very intent
		// the application sent.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(QuMeiLocationService.class.getName(), started.getComponent().getClassName());

		AppTestSupport.server();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.13);
		here.setLongitude(113.26);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		Robolectric.buildService(QuMeiLocationService.class, started).create().startCommand(0, 1);
		// The wait ends on a nonzero code, so MeilisheSP must read 0 until the service has saved
		// one.
		TestSupport.idleUntil(() -> MeilisheSP.getUserLocationCityCode() != 0);
		assertEquals(326, MeilisheSP.getUserLocationCityCode());
		assertEquals("广州市", MeilisheSP.getUserLocationCity());
	}
}
