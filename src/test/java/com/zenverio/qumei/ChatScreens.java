package com.zenverio.qumei;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.controller.LoginController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** For the chat and relation screens: logs in, opens screens from the intents the app starts, reads list rows. */
public final class ChatScreens {
	private ChatScreens() {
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
		TestSupport.idleUntil(() -> done[0]);
	}

	/** The intent of the last screen `from` started (consumes all started so far). */
	public static Intent started(Activity from) {
		Intent last = null;
		for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
			last = i;
		}
		assertNotNull("no screen started", last);
		return last;
	}

	/** Opens the screen `from` started last, with the intent it was started with. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = started(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return opened;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list's row views (headers left out), laid out on a tall screen. */
	public static List<View> rows(ListView list) {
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

	/** The text of a view in a row (or screen), or null when it isn't shown. */
	public static String text(View in, int id) {
		View v = in.findViewById(id);
		return shown(in, id) ? ((TextView) v).getText().toString() : null;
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

	public static String title(Activity screen) {
		return text(screen.getWindow().getDecorView(), R.id.app_titlebar_center_title_tv);
	}
}
