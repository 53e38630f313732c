/*
 * Inflates every layout listed as a field of R.layout into a throwaway FrameLayout of a plain
 * Activity. It records each RuntimeException with its layout name and fails once with the whole
 * list, so one broken layout does not hide the others.
 */
package com.zenverio.qumei;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		List<String> broken = new ArrayList<String>();
		for (Field field : R.layout.class.getFields()) {
			try {
				inflater.inflate(field.getInt(null), new FrameLayout(activity), true);
			} catch (RuntimeException e) {
				broken.add(field.getName() + ": " + e);
			}
		}
		assertTrue(broken.toString(), broken.isEmpty());
	}
}
