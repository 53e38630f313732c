/*
 * Checks SharePreUtils after initShareUtils. isFristLaunchApp is true only on its first call.
 * putObjectToShare and getObjectFromShare round-trip both a Boolean and an ArrayList of strings,
 * and a key never stored returns the given default.
 */
package afm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharePreUtilsTest {

	@Test
	public void storesPrimitivesInPrefsAndObjectsInFiles() {
		SharePreUtils prefs = SharePreUtils.getInstance();
		prefs.initShareUtils(RuntimeEnvironment.getApplication());
		assertTrue(prefs.isFristLaunchApp());
		// The first call records the launch, so the next call returns false.
		assertFalse(prefs.isFristLaunchApp());

		prefs.putObjectToShare("voice", false);
		prefs.putObjectToShare("areas", new ArrayList<String>(Arrays.asList("广州", "深圳")));
		// The stored false wins over the default true, showing the value was saved rather than
		// defaulted.
		assertEquals(false, prefs.getObjectFromShare("voice", true));
		assertEquals(Arrays.asList("广州", "深圳"), prefs.getObjectFromShare("areas", null));
		assertEquals("none", prefs.getObjectFromShare("missing", "none"));
	}
}
