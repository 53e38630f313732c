package com.zenverio.qumei.modules.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.ScreenSupport;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** For the me and wallet tests: a user of a test's own, taps a second apart, what a screen shows. */
public final class MeTestSupport {
	private MeTestSupport() {
	}

	/** Registers a new phone on the server (the shared seed users' profiles stay as they are) and logs in. */
	public static String newUser() throws Exception {
		String phone = "133" + (10000000 + new Random().nextInt(90000000));
		try (InputStream in = new URL(AppTestSupport.server().getBaseUrl()
				+ "/index.php?m=mobile&c=api&a=register&tel=" + phone + "&pas=123456").openStream()) {
			in.readAllBytes();
		}
		assertTrue(ScreenSupport.logIn(phone, "123456"));
		return phone;
	}

	/** A tap; the app ignores taps less than a second apart, so the clock moves on first. */
	public static void click(View v) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		v.performClick();
		idle();
	}

	public static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Robolectric leaves a screen's window hidden from its views: a Chronometer there never ticks. */
	public static void showWindow(Activity screen) {
		ReflectionHelpers.callInstanceMethod(screen.getWindow().getDecorView().getViewRootImpl(),
				"dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
		idle();
	}

	/** The texts of the shown TextViews on the screen, in layout order. */
	public static List<String> texts(Activity a) {
		List<String> out = new ArrayList<String>();
		collect(a.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		} else if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
