/*
 * Checks PhotoSelectorAty on images placed in the media store with MediaImages. It covers the
 * album name shown, the grid of photos, the nine-photo pick limit and the result intent that the
 * title bar's right button returns, and also an empty store. open blocks until a dialog has been
 * shown and is no longer showing, and only then reads the activity.
 */
package afm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestAfmApplication;
import afm.TestSupport;
import afm.aframe.R;
import afm.beans.AlbumBucket;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAfmApplication.class)
public class PhotoSelectorAtyTest {

	private PhotoSelectorAty open() throws Exception {
		ActivityController<PhotoSelectorAty> c = Robolectric.buildActivity(PhotoSelectorAty.class).setup();
		// the album scan shows the progress dialog and hides it with the result
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		return c.get();
	}

	@Test
	public void picksUpToNinePhotosAndReturnsThemInPickOrder() throws Exception {
		List<String> camera = MediaImages.insert("DCIM", 10);
		PhotoSelectorAty aty = open();
		assertEquals("DCIM", ((TextView) aty.findViewById(R.id.photo_selector_choose_dir)).getText().toString());
		GridView grid = (GridView) aty.findViewById(R.id.photo_selector_griv);
		// All ten DCIM images are in the grid.
		assertEquals(10, grid.getAdapter().getCount());

		List<String> expected = new ArrayList<String>();
		// Picks from the last item down. The tenth pick, item 0, goes over the limit, so it is
		// left out of expected and produces the toast instead.
		for (int i = 9; i >= 0; i--) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_photo_selector_imgv).performClick();
			if (i > 0) {
				expected.add(((AlbumBucket) grid.getAdapter().getItem(i)).getImagePath());
			}
		}
		assertEquals("最多支持选择9图片", ShadowToast.getTextOfLatestToast());
		// Grid items are compared with the inserted paths as a set, since the grid order is not
		// assumed.
		assertTrue(camera.containsAll(expected));

		aty.findViewById(aty.getAppTitleBar().getRigthBtnId()).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
		// Paths come back in pick order, here from item 9 down to item 1.
		assertEquals(expected, shadowOf(aty).getResultIntent()
				.getStringArrayListExtra(PhotoSelectorAty.SELETED_PHOTO_PATHS));
	}

	@Test
	public void opensEmptyWhenTheDeviceHasNoImages() throws Exception {
		PhotoSelectorAty aty = open();
		assertEquals(0, ((GridView) aty.findViewById(R.id.photo_selector_griv)).getAdapter().getCount());
		// An empty store leaves the grid empty and the activity open.
		assertFalse(aty.isFinishing());
	}
}
