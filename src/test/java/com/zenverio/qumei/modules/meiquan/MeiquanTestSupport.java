package com.zenverio.qumei.modules.meiquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.ScreenSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log-in, the screens the app starts, taps, waits and what a screen shows. */
final class MeiquanTestSupport {
	private MeiquanTestSupport() {
	}

	static void login(String phone, String password) throws Exception {
		AppTestSupport.server();
		if (!ScreenSupport.logIn(phone, password)) {
			throw new AssertionError("login failed: " + phone);
		}
	}

	/** Runs the main looper, its clock moving on, until done (the app ignores taps under a second apart). */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static void waitToast(String text) {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** The screen {@code from} started last, a {@code cls}, created from its intent as the app would. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = started(from, cls);
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return screen;
	}

	/** The intent of the screen started last, which must be a {@code cls}; earlier ones are dropped. */
	static Intent started(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		while (shadowOf(from).getNextStartedActivity() != null) {
			// (older ones, most recent first)
		}
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void click(View v) {
		idle();
		v.performClick();
		idle();
	}

	static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	/** Taps the shown view with this text (or its nearest clickable parent) under root. */
	static void clickText(View root, String text) {
		View v = find(root, text);
		assertNotNull("no \"" + text + "\" shown", v);
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		click(v);
	}

	/** Taps an item of the dialog shown last. */
	static void clickInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		clickText(d.getWindow().getDecorView(), text);
	}

	/** Taps row {@code row} of a list (header rows not counted). */
	static void clickRow(AdapterView<?> list, int row) {
		int pos = row + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		idle();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
		idle();
	}

	/** The rows of a list (header and footer rows left out), each as the texts it shows. */
	static List<List<String>> rows(AdapterView<?> list) {
		int from = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		int to = list.getAdapter().getCount() - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = from; i < to; i++) {
			out.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** The texts of the shown TextViews under v, in layout order. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		} else if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		} else if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
