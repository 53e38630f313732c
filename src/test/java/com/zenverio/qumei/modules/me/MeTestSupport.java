package com.zenverio.qumei.modules.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.qumei.controller.LoginController;
import com.zenverio.qumei.utils.MeilisheSP;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** Log-in, following the screens the app starts, clicks and reading what a screen shows. */
public final class MeTestSupport {
	private MeTestSupport() {
	}

	public static void login(String phone, String password) throws InterruptedException {
		final boolean[] done = new boolean[1];
		new LoginController(new LoginController.LoginListener() {
			public void onLoginSucc() {
			}

			public void onLoginFailure(int errCode, String errMsg) {
				throw new AssertionError(errMsg);
			}

			public void onLoginStart() {
			}

			public void onLoginFinsh() {
				done[0] = true;
			}
		}).LoginAction(phone, password);
		TestSupport.idleUntil(() -> done[0] && MeilisheSP.getUserLoginState());
	}

	/** The screen {@code from} started last, which must be a {@code cls}, created as the app would. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return screen;
	}

	/** Robolectric leaves a screen's window hidden from its views: a Chronometer there never ticks. */
	public static void showWindow(Activity screen) {
		ReflectionHelpers.callInstanceMethod(screen.getWindow().getDecorView().getViewRootImpl(),
				"dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
		idle();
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
