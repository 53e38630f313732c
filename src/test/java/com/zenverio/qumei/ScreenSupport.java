package com.zenverio.qumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;
import afm.util.SharePreUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.activity.WelcomeAty;
import com.zenverio.qumei.controller.LoginController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app tests' one helper: logs in, opens screens from the intents the app starts, taps, types, waits, and
 * reads what a screen or a list shows.
 */
public final class ScreenSupport {
	private ScreenSupport() {
	}

	// --- users

	/** Logs in through the app's login chain, waiting until it has finished; whether it succeeded. */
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

	/** Logs in against the stand-in server (started if it isn't); the login must succeed. */
	public static void login(String phone, String password) throws Exception {
		AppTestSupport.server();
		assertTrue("login failed: " + phone, logIn(phone, password));
	}

	/** Registers the phone on the server, as the register screen's request does. */
	public static void register(String phone, String password) throws IOException {
		try (InputStream in = new URL(AppTestSupport.server().getBaseUrl()
				+ "/index.php?m=mobile&c=api&a=register&tel=" + phone + "&pas=" + password).openStream()) {
			in.readAllBytes();
		}
	}

	/** Registers a new phone (the shared seed users' profiles stay as they are) and logs in with it. */
	public static String newUser() throws Exception {
		String phone = "133" + (10000000 + new Random().nextInt(90000000));
		register(phone, "123456");
		login(phone, "123456");
		return phone;
	}

	// --- screens

	/** Launches the app when its first launch is behind: the splash, then the main screen. */
	public static MainAty startMain() {
		SharePreUtils.getInstance().isFristLaunchApp();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(WelcomeAty.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		return follow(splash, MainAty.class);
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T opened = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return opened;
	}

	/** Opens the screen `from` started last, with the intent it started it with. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return open(screen, started(from, screen));
	}

	/** Opens the screen a jump manager starts from a plain host screen. */
	public static <T extends Activity> T viaJump(Consumer<Activity> jump, Class<T> screen) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		jump.accept(host);
		return follow(host, screen);
	}

	/**
	 * The intent of the screen started last, or null when none was (drops all started so far). Robolectric
	 * hands the started intents back newest first.
	 */
	public static Intent lastStarted(Activity from) {
		Intent last = shadowOf(from).getNextStartedActivity();
		while (shadowOf(from).getNextStartedActivity() != null) {
			// older ones
		}
		return last;
	}

	/** The intent of the screen started last (drops all started so far); one must have been. */
	public static Intent started(Activity from) {
		Intent last = lastStarted(from);
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), last);
		return last;
	}

	/** The intent of the screen started last, which must be a `screen` (drops all started so far). */
	public static Intent started(Activity from, Class<?> screen) {
		Intent last = started(from);
		assertEquals(screen.getName(), last.getComponent().getClassName());
		return last;
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	public static void returnTo(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		idle();
	}

	/** Robolectric leaves a screen's window hidden from its views: a Chronometer there never ticks. */
	public static void showWindow(Activity screen) {
		ReflectionHelpers.callInstanceMethod(screen.getWindow().getDecorView().getViewRootImpl(),
				"dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
		idle();
	}

	// --- the main looper

	/** Runs what is due now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the clock run a second past the screens' double-tap guard, running what falls due. */
	public static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Runs the main looper until done (15 s at most); its clock stands still. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		TestSupport.idleUntil(done);
	}

	/** Runs the main looper, its clock moving on 100 ms a round, until done (15 s at most). */
	public static void waitTicking(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; last toast: " + toast());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits, the clock moving, until a toast with that text has been shown. */
	public static void waitToast(String text) {
		waitTicking(() -> ShadowToast.showedToast(text));
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	// --- taps and typing

	/** A click, then what it set off runs; the clock stands still. */
	public static void click(View v) {
		v.performClick();
		idle();
	}

	public static void click(Activity screen, int id) {
		click(screen.findViewById(id));
	}

	/** A tap the double-tap guard lets through: the clock moves a second before it and a second after. */
	public static void tap(View v) {
		later();
		v.performClick();
		later();
	}

	public static void tap(Activity screen, int id) {
		tap(screen.findViewById(id));
	}

	/** Clicks the shown view with this text under root (or its nearest clickable parent). */
	public static void clickText(View root, String text) {
		click(withText(root, text));
	}

	/** Taps the shown view with this text under root (or its nearest clickable parent). */
	public static void tapText(View root, String text) {
		tap(withText(root, text));
	}

	/** Taps an item of the dialog shown last. */
	public static void tapInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		tapText(d.getWindow().getDecorView(), text);
	}

	/** Taps data row i of a list (header rows not counted). */
	public static void tapRow(AdapterView<?> list, int i) {
		int at = i + headers(list);
		later();
		list.performItemClick(row(list, i), at, list.getAdapter().getItemId(at));
		later();
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	// --- what is shown

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The text of a view in a row (or screen), or null when it isn't shown. */
	public static String shownText(View in, int id) {
		return shown(in, id) ? text(in, id) : null;
	}

	/** The title bar's title, or null when it isn't shown. */
	public static String title(Activity screen) {
		return shownText(screen.getWindow().getDecorView(), R.id.app_titlebar_center_title_tv);
	}

	/** Whether the view and its parents up to `in` are visible. */
	public static boolean shown(View in, int id) {
		View v = in.findViewById(id);
		if (v == null) {
			return false;
		}
		for (View p = v; p != in; p = (View) p.getParent()) {
			if (p.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return in.getVisibility() == View.VISIBLE;
	}

	/** Whether a text view under root, shown on screen, reads text. */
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

	/** The texts of the visible TextViews under v, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	public static List<String> texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** Whether the screen's title bar shows its request spinner. */
	public static boolean busy(Activity screen) {
		return screen.findViewById(R.id.app_titlebar_center_progressbar).getVisibility() == View.VISIBLE;
	}

	/** The colour in the middle of the picture an image view shows (0 when it shows none). */
	public static int centre(ImageView v) {
		Drawable d = v.getDrawable();
		if (!(d instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** The colour in the middle of the picture at that address. */
	public static int centre(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			Bitmap b = BitmapFactory.decodeStream(in);
			return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		}
	}

	// --- lists

	/** The list inside a pull-to-refresh view, or the list itself. */
	public static AdapterView<?> list(Activity screen, int id) {
		View v = screen.findViewById(id);
		return v instanceof PullToRefreshAdapterViewBase ? (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) v)
				.getRefreshableView() : (AdapterView<?>) v;
	}

	/** The list of the pop-up window shown last. */
	public static AdapterView<?> popupList(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A popup left zero wide or high shows nothing.
		assertTrue(popup.getWidth() != 0 && popup.getHeight() != 0);
		return (AdapterView<?>) popup.getContentView().findViewById(id);
	}

	/** A list of the filter drop-down shown last, once its menu has loaded. */
	public static AdapterView<?> filterList(int id) throws InterruptedException {
		waitFor(() -> count(popupList(id)) > 0);
		return popupList(id);
	}

	/** Data rows in the adapter (header and footer rows left out). */
	public static int count(AdapterView<?> list) {
		int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
		if (list instanceof ListView) {
			n -= ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount();
		}
		return n;
	}

	/** Data row i as the list draws it. */
	public static View row(AdapterView<?> list, int i) {
		int at = i + headers(list);
		return list.getAdapter().getView(at, null, list);
	}

	/** The data rows as the list draws them, each as the texts it shows. */
	public static List<List<String>> rowTexts(AdapterView<?> list) {
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = 0; i < count(list); i++) {
			out.add(texts(row(list, i)));
		}
		return out;
	}

	/** The row views the list lays out on a tall screen (headers left out). */
	public static List<View> shownRows(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 6000);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getAdapter().getItemViewType(list.getFirstVisiblePosition() + i) >= 0) {
				rows.add(list.getChildAt(i));
			}
		}
		return rows;
	}

	private static int headers(AdapterView<?> list) {
		return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
	}

	/** The visible view reading text under root, or its nearest clickable parent; there must be one. */
	private static View withText(View root, String text) {
		View v = find(root, text);
		assertNotNull("no \"" + text + "\" shown", v);
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		return v;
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
}
