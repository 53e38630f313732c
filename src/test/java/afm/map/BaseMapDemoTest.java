/*
 * Opens BaseMapDemo through the intent that AfmActivityJumpManager.jumpToBaseMapAty builds. It
 * then checks the point the map is centred on and that the title bar's left button finishes the
 * activity.
 */
package afm.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestAfmApplication;
import afm.aframe.R;
import afm.util.AfmActivityJumpManager;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAfmApplication.class)
public class BaseMapDemoTest {

	@Test
	public void opensCentredOnTheJumpsPointAndGoesBackFromTheTitleBar() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		AfmActivityJumpManager.getInstance().jumpToBaseMapAty(from, 0);
		// Robolectric records the started intent instead of launching it. Building BaseMapDemo
		// from that intent gives it the extras the jump put there.
		Intent started = shadowOf(from).getNextStartedActivity();
		BaseMapDemo aty = Robolectric.buildActivity(BaseMapDemo.class, started).setup().get();

		LatLng centre = ((MapView) aty.findViewById(R.id.base_map_mapv)).getMap().getMapStatus().target;
		// The centre the activity shows after a jump with argument 0, matched to within 1e-9
		// degrees.
		assertEquals(22.265238, centre.latitude, 1e-9);
		assertEquals(113.594522, centre.longitude, 1e-9);

		aty.findViewById(aty.getAppTitleBar().getLeftBtnId()).performClick();
		assertTrue(aty.isFinishing());
	}
}
