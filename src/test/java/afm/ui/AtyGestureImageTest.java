/*
 * Opens AtyGestureImage through the intent that AfmActivityJumpManager.jumpToGestureImageViewAty
 * builds from a list of temporary PNG files. It checks the pager's starting page, the position
 * indicator and which file a page loads. open writes count files whose widths are 20 plus their
 * index, so a page's drawable width tells which file it shows. With three files, the dot indicator
 * replaces the numeric counter.
 */
package afm.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import afm.TestAfmApplication;
import afm.TestSupport;
import afm.aframe.R;
import afm.util.AfmActivityJumpManager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAfmApplication.class)
public class AtyGestureImageTest {

	private AtyGestureImage open(int count, int index) throws Exception {
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			File f = File.createTempFile("img" + i, ".png");
			// Width 20 + i makes each file recognisable; for example the sixth file, index 5, is
			// 25 px wide.
			ImageIO.write(new BufferedImage(20 + i, 20, BufferedImage.TYPE_INT_RGB), "png", f);
			paths.add(f.getPath());
		}
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// index sets the page shown first, as pagesThroughLocalFilesWithACounter checks with 2.
		AfmActivityJumpManager.getInstance().jumpToGestureImageViewAty(from, paths, 0, index);
		Intent started = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(AtyGestureImage.class, started).setup().get();
	}

	@Test
	public void pagesThroughLocalFilesWithACounter() throws Exception {
		AtyGestureImage aty = open(7, 2);
		ViewPager pager = (ViewPager) aty.findViewById(R.id.gesture_imgv_vpager);
		TextView num = (TextView) aty.findViewById(R.id.gesture_num_indicator_tv);
		assertEquals(2, pager.getCurrentItem());
		// The counter is one-based: item 2 of 7 reads 3/7.
		assertEquals("3/7", num.getText().toString());

		pager.setCurrentItem(5);
		// Moving the pager updates the counter at once; the image itself loads later.
		assertEquals("6/7", num.getText().toString());
		// the page shows the sixth file, 25 px wide
		TestSupport.idleUntil(() -> page(pager, 25) != null);
	}

	@Test
	public void fewImagesShowDotsInsteadOfTheCounter() throws Exception {
		AtyGestureImage aty = open(3, 0);
		assertEquals(View.VISIBLE, aty.findViewById(R.id.gesture_indicator).getVisibility());
		// With three images the dot indicator is visible and the numeric counter is gone.
		assertEquals(View.GONE, aty.findViewById(R.id.gesture_num_indicator_tv).getVisibility());
	}

	/**
	 * Scans the pages the ViewPager currently holds as children for an image whose drawable has
	 * the given intrinsic width. It returns null until that image has loaded, which is why the
	 * caller polls it with idleUntil.
	 */
	private static ImageView page(ViewPager pager, int width) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView iv = (ImageView) pager.getChildAt(i).findViewById(R.id.gesture_imgv);
			if (iv.getDrawable() != null && iv.getDrawable().getIntrinsicWidth() == width) {
				return iv;
			}
		}
		return null;
	}
}
