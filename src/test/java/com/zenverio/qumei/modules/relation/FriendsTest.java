/*
 * Checks 我的好友 and 新的朋友 end to end against the shared stub server, which keeps state between tests.
 * The test registers a new user over HTTP and has that user send 小美 a friend request. 小美 then sees
 * the 我 tab's red dot, accepts the request, and sees the new friend both after the result comes
 * back and after a pull-to-refresh. The red dot must be gone when the friend screen returns to the
 * main screen. The closing request undoes the friendship, so 小美 again has only the seeded friend.
 */
package com.zenverio.qumei.modules.relation;

import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.idle;
import static com.zenverio.qumei.ScreenSupport.shownRows;
import static com.zenverio.qumei.ScreenSupport.shown;
import static com.zenverio.qumei.ScreenSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.TestSupport;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.ScreenSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.MainAty;
import com.zenverio.qumei.modules.relation.activity.MyFriendAty;
import com.zenverio.qumei.modules.relation.activity.NewFriendAty;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的好友 from the 我 tab: the friend list, a friend request accepted, the tab's red dot. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/**
	 * Collects one TextView's text from each shown row, in row order; comparing the result with
	 * equals therefore checks both the names and their order.
	 */
	private static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (View row : shownRows(list)) {
			texts.add(shownText(row, id));
		}
		return texts;
	}

	/** A finger drags the list down from its top and lets go. */
	private static void pullDown(View v) {
		for (int i = 0; i < 2; i++) { // the second pass lays out the header sized by the first
			v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, 720, 1200);
			idle();
		}
		// All events share the down time t, and each event comes 20 ms after the one before it.
		long t = SystemClock.uptimeMillis();
		// The finger starts at y=100 and ends at y=1100, a 1000-pixel drag. It moves in small
		// steps first, so the list can start the pull, and then in large steps that carry the
		// header well past its refresh point.
		float[] ys = { 100, 130, 140, 160, 400, 800, 1100 };
		for (int i = 0; i < ys.length; i++) {
			// Only the first event is ACTION_DOWN; every other one is ACTION_MOVE at x=100.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		}
		// The release comes at 200 ms, after the last move at 120 ms, and at the same y=1100, so
		// the list sees the drag end where it stopped.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 1100, 0));
	}

	@Test
	public void acceptingARequestMakesFriendsOnBothSidesAndClearsTheRedDot() throws Exception {
		AppTestSupport.server();
		// A new user asks 小美 to be friends (the server is shared by the whole run, so the seed's
		// request may be read already).
		get("/index.php?m=mobile&c=api&a=register&tel=13600136000&pas=666666");
		// Logging in is how the test learns the new user's id, read from data.userid in the JSON
		// reply; the later requests need it.
		long asker = new JSONObject(get("/index.php?m=mobile&c=api&a=login&tel=13600136000&pas=666666"))
				.getJSONObject("data").getLong("userid");
		get("/index.php?m=app&c=index&a=attention&type=app&grid=1001&uid=" + asker);
		ScreenSupport.login("13800138000", "123456");
		MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
		main.findViewById(R.id.aty_main_tab_me_rbtn).performClick();
		View me = main.findViewById(R.id.aty_main_frame);
		// The unread request from the new user should raise the red dot on the 我 tab; loading
		// happens in the background, so the test waits for it.
		TestSupport.idleUntil(() -> shown(me, R.id.aty_me_friend_iv_reddian));

		main.findViewById(R.id.aty_me_friend_rLayout).performClick();
		// The intent is kept so the friend screen's result can be handed back to the main screen
		// at the end.
		Intent friendsIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
		MyFriendAty friends = follow(main, MyFriendAty.class);
		ListView list = (ListView) friends.findViewById(android.R.id.list);
		// Before the request is accepted, 阿玲 must be the only friend listed.
		TestSupport.idleUntil(() -> column(list, R.id.item_friend_name_tv).equals(List.of("阿玲")));
		assertEquals("皮肤管理进行中", shownText(shownRows(list).get(0), R.id.item_friend_signature_tv));

		friends.findViewById(R.id.aty_my_friend_newfriend_tv).performClick();
		Intent newIntent = shadowOf(friends).peekNextStartedActivityForResult().intent;
		NewFriendAty requests = follow(friends, NewFriendAty.class);
		ListView asked = (ListView) requests.findViewById(android.R.id.list);
		TestSupport.idleUntil(() -> column(asked, R.id.item_friend_name_tv).contains("13600136000"));
		// Older requests may still be listed, because the server lives for the whole run, so the
		// new user's row is found by its text and not assumed to be first.
		int row = column(asked, R.id.item_friend_name_tv).indexOf("13600136000");
		assertEquals("接受", shownText(shownRows(asked).get(row), R.id.item_friend_private_letter_tv));
		shownRows(asked).get(row).findViewById(R.id.item_friend_private_letter_tv).performClick();
		// Accepting replaces the button text in place on the same row, from 接受 to 已添加, and the
		// request screen sets RESULT_OK.
		TestSupport.idleUntil(() -> "已添加".equals(shownText(shownRows(asked).get(row), R.id.item_friend_private_letter_tv)));
		assertEquals(Activity.RESULT_OK, shadowOf(requests).getResultCode());

		// Handing RESULT_OK back to the friend screen makes it reload, and the new friend appears
		// without a pull.
		shadowOf(friends).receiveResult(newIntent, Activity.RESULT_OK, null);
		TestSupport.idleUntil(() -> column(list, R.id.item_friend_name_tv).contains("13600136000"));
		PullToRefreshListView pull = (PullToRefreshListView) friends.findViewById(R.id.aty_my_friend_rlistv);
		pullDown(pull);
		// The pull must start a refresh as soon as the finger lifts; the test then waits for that
		// refresh to end before reading the list.
		assertTrue(pull.isRefreshing());
		TestSupport.idleUntil(() -> !pull.isRefreshing());
		assertTrue(column(list, R.id.item_friend_name_tv).containsAll(List.of("阿玲", "13600136000")));
		// The friendship must also show from the new user's side: the server's friend list for
		// that user has to name 小美.
		assertTrue(get("/forum.php?mod=api&action=appuser&op=friend&type=1&grid=" + asker).contains("小美"));

		friends.finish();
		// The friend screen's own result code is passed back to the main screen, which should then
		// refresh the 我 tab and drop the red dot.
		shadowOf(main).receiveResult(friendsIntent, shadowOf(friends).getResultCode(), null);
		TestSupport.idleUntil(() -> !shown(me, R.id.aty_me_friend_iv_reddian));
		assertFalse(shown(me, R.id.aty_me_friend_iv_reddian));
		// 小美 has only 阿玲 as a friend again.
		get("/index.php?m=app&c=index&a=attention&type=app&uid=1001&grid=" + asker);
	}

	/**
	 * Fetches a path on the stub server and returns the whole body decoded as UTF-8; the try block
	 * closes the stream even when reading fails.
	 */
	private static String get(String path) throws Exception {
		try (InputStream in = new URL(AppTestSupport.server().getBaseUrl() + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
