/*
 * Opens ShakeBeautyAty, MeasureFaceAty and SpecialOfferDetailAty through their
 * BeautyCircleJumpToManage starters from one bare host activity. Each test checks that the opened
 * window contains its title text.
 */
package com.zenverio.qumei.modules.meiquan;

import static com.zenverio.qumei.ScreenSupport.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.ativity.MeasureFaceAty;
import com.zenverio.qumei.modules.meiquan.ativity.ShakeBeautyAty;
import com.zenverio.qumei.modules.meiquan.ativity.SpecialOfferDetailAty;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens the first commit left empty (nothing starts them) open from their starters. */
@RunWith(RobolectricTestRunner.class)
public class EmptyScreensTest {

	@Test
	public void shakeMeasureFaceAndSpecialOfferOpen() throws Exception {
		// The test server must be up before the screens open.
		AppTestSupport.server();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		BeautyCircleJumpToManage jump = BeautyCircleJumpToManage.getInstance();
		jump.JumpToShakeBeautyAty(host, R.string.meiquan, 1);
		// follow takes the screen the jump just started, and its decor view's texts must include
		// 摇一摇; the two screens below are checked the same way.
		assertTrue(texts(follow(host, ShakeBeautyAty.class).getWindow().getDecorView()).contains("摇一摇"));
		jump.JumpToMeasureFaceAty(host, R.string.meiquan, 2);
		assertTrue(texts(follow(host, MeasureFaceAty.class).getWindow().getDecorView()).contains("测脸型"));
		jump.JumpToSpecialOfferDetailAty(host, R.string.meiquan, 3);
		assertTrue(texts(follow(host, SpecialOfferDetailAty.class).getWindow().getDecorView()).contains("特惠"));
	}
}
