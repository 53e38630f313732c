package com.zenverio.qumei;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;
import afm.util.SharePreUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.activity.WelcomeAty;
import com.zenverio.qumei.controller.LoginController;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Opens screens from the intents the app starts, and types and clicks on them. */
public final class ScreenSupport {
	private ScreenSupport() {
	}

	/** Opens the screen `from` started last, with the intent it started it with. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = lastStarted(from);
		assertNotNull("no screen started", intent);
		if (!screen.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		T opened = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return opened;
	}

	/** The intent of the last screen started (consumes all started so far). */
	public static Intent lastStarted(Activity from) {
		Intent last = null;
		for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from)
				.getNextStartedActivity()) {
			last = i;
		}
		return last;
	}

	/** Launches the app when its first launch is behind: the splash, then the main screen. */
	public static MainAty startMain() {
		SharePreUtils.getInstance().isFristLaunchApp();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(WelcomeAty.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		return follow(splash, MainAty.class);
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	public static void returnTo(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		idle();
	}

	/** Logs in through the app's login chain; whether it succeeded. */
	public static boolean logIn(String phone, String password) throws InterruptedException {
		final boolean[] done = { false, false };
		new LoginController(new LoginController.LoginListener() {
			public void onLoginStart() {
			}

			public void onLoginSucc() {
				done[1] = true;
			}

			public void onLoginFailure(int errCode, String errMsg) {
			}

			public void onLoginFinsh() {
				done[0] = true;
			}
		}).LoginAction(phone, password);
		TestSupport.idleUntil(() -> done[0]);
		return done[1];
	}

	/** Clicks the shown text view under root that reads text. */
	public static void clickText(View root, String text) {
		if (shows(root, text) && root instanceof TextView) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					clickText(((ViewGroup) root).getChildAt(i), text);
					return;
				}
			}
		}
		idle();
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Whether a shown text view under root reads text. */
	public static boolean shows(View root, String text) {
		if (root == null || !root.isShown()) {
			return false;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
