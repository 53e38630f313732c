package com.zenverio.qumei.modules.xunmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.zenverio.qumei.R;
import com.zenverio.qumei.controller.LoginController;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Opens screens from the intents the app starts, drives them and reads them back. */
public final class XmScreens {
	private XmScreens() {
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T opened = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return opened;
	}

	/** Opens the screen `from` started last, with the intent it was started with. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return open(screen, started(from, screen));
	}

	/** The intent of the screen `from` started last (consuming all started so far), which must be `screen`. */
	public static Intent started(Activity from, Class<?> screen) {
		Intent last = shadowOf(from).getNextStartedActivity(); // the newest comes first
		while (shadowOf(from).getNextStartedActivity() != null) {
		}
		assertNotNull("no screen started", last);
		assertEquals(screen.getName(), last.getComponent().getClassName());
		return last;
	}

	/** Opens the screen a jump manager starts from a plain host screen. */
	public static <T extends Activity> T viaJump(Consumer<Activity> jump, Class<T> screen) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		jump.accept(host);
		return follow(host, screen);
	}

	/** The list of the pop-up window shown last. */
	public static AdapterView<?> popupList(int id) {
		return (AdapterView<?>) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(id);
	}

	/** A list of the filter drop-down shown last, once its menu has loaded. */
	public static AdapterView<?> filterList(int id) throws InterruptedException {
		waitFor(() -> rows(popupList(id)) > 0);
		return popupList(id);
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		later();
	}

	/** Lets the clock run past the screens' double-click guard and runs what is due. */
	public static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the screen's title bar shows its request spinner. */
	public static boolean busy(Activity screen) {
		return screen.findViewById(R.id.app_titlebar_center_progressbar).getVisibility() == View.VISIBLE;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		TestSupport.idleUntil(done);
	}

	/** The list inside a pull-to-refresh view, or the list itself. */
	public static AdapterView<?> list(Activity screen, int id) {
		View v = screen.findViewById(id);
		return v instanceof PullToRefreshAdapterViewBase ? (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) v)
				.getRefreshableView() : (AdapterView<?>) v;
	}

	/** Data rows shown (header and footer rows left out). */
	public static int rows(AdapterView<?> list) {
		int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
		if (list instanceof ListView) {
			n -= ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount();
		}
		return n;
	}

	/** Data row i as the list draws it. */
	public static View row(AdapterView<?> list, int i) {
		int at = i + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		return list.getAdapter().getView(at, null, list);
	}

	public static void tapRow(AdapterView<?> list, int i) {
		int at = i + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		list.performItemClick(row(list, i), at, list.getAdapter().getItemId(at));
		later();
	}

	public static void login(String phone, String password) throws InterruptedException {
		final boolean[] done = new boolean[1];
		new LoginController(new LoginController.LoginListener() {
			public void onLoginSucc() {
			}

			public void onLoginFailure(int errCode, String errMsg) {
			}

			public void onLoginStart() {
			}

			public void onLoginFinsh() {
				done[0] = true;
			}
		}).LoginAction(phone, password);
		waitFor(() -> done[0]);
	}
}
