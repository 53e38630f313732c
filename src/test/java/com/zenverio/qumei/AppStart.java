package com.zenverio.qumei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.qumei.activity.GuideViewFmAty;
import com.zenverio.qumei.activity.MainAty;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would (README: "Start the app"): the stand-in server in-process, the
 * app's httpConfig.xml pointing at it, the manifest's application and its launcher activity. The
 * first launch goes through the guide (tapping its start button) to the main screen, a later launch
 * through the splash; every screen reached is printed and saved as target/screens/NN-name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	static final File SCREENS = new File("target/screens");
	static final int[] TABS = { R.id.aty_main_tab_xunmei_rbtn, R.id.aty_main_tab_meiquan_rbtn,
			R.id.aty_main_tab_xiaoxi_rbtn, R.id.aty_main_tab_me_rbtn };
	private static final String[] TAB_NAMES = { "xunmei", "meiquan", "xiaoxi", "me" };

	/** Names of the screens reached, in order. */
	final List<String> reached = new ArrayList<String>();
	/** Waits until a tab page has shown its first data (the command gives it a few seconds). */
	PageCheck pageShown = (main, tab) -> {
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(50);
		}
	};
	boolean savePictures = true;
	private int shot;

	interface PageCheck {
		void check(MainAty main, int tab) throws Exception;
	}

	@Test
	public void start() throws Exception {
		AppTestSupport.server();
		firstLaunch();
		nextLaunch();
	}

	/** Launcher → (first launch) guide → start button → splash → main screen, each tab shown. */
	MainAty firstLaunch() throws Exception {
		Activity welcome = launch();
		GuideViewFmAty guide = next(welcome, GuideViewFmAty.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		for (int page = 1; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
			idle();
			screen(guide, "guide page " + (page + 1));
		}
		guide.findViewById(R.id.btn_start).performClick();
		idle();
		return toMain(next(guide, launcherClass()));
	}

	/** Launcher (not a first launch any more) → splash → main screen. */
	MainAty nextLaunch() throws Exception {
		return toMain(launch());
	}

	private MainAty toMain(Activity splash) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		MainAty main = next(splash, MainAty.class);
		for (int tab = 0; tab < TABS.length; tab++) {
			main.findViewById(TABS[tab]).performClick();
			pageShown.check(main, tab);
			screen(main, "MainAty tab " + TAB_NAMES[tab] + " (" + pageTitle(main) + ")");
		}
		main.findViewById(TABS[0]).performClick();
		idle();
		return main;
	}

	private Activity launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity welcome = Robolectric.buildActivity(launcherClass(), launcher).setup().get();
		idle();
		screen(welcome, welcome.isFinishing() ? "launcher (first launch)" : "splash");
		return welcome;
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Activity> launcherClass() throws ClassNotFoundException {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
	}

	private <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
		T opened = ScreenSupport.follow(from, screen);
		screen(opened, screen.getSimpleName());
		return opened;
	}

	/** Prints the screen reached and saves a picture of it. */
	void screen(Activity activity, String name) throws Exception {
		idle();
		reached.add(name);
		if (!savePictures) {
			return;
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		SCREENS.mkdirs();
		File png = new File(SCREENS, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "-")));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("reached: " + name + "  (" + png.getPath() + ")");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown tab page's root view. */
	static View shownPage(Activity main) {
		ViewGroup frame = (ViewGroup) main.findViewById(R.id.aty_main_frame);
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
				return frame.getChildAt(i);
			}
		}
		return null;
	}

	/** The title in the shown tab page's own title bar. */
	static String pageTitle(Activity main) {
		View page = shownPage(main);
		TextView title = page == null ? null : (TextView) page.findViewById(afm.aframe.R.id.app_titlebar_center_title_tv);
		return title == null ? "no page" : title.getText().toString();
	}
}
