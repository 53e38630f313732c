/*
 * Opens a chat with the friend the stub server gives the logged-in user. The path runs through
 * login, a friend list started from a bare activity, and the private-message button on that
 * friend's row, to the ChatAty it starts. Setup stores in old how many rows the chat shows on
 * opening, and every test counts new rows from there. The tests send text with a smiley, voice by
 * holding the record button, and photos from the camera and the picker, and they check received
 * text and voice. Robolectric's shadows supply activity results, media playback and touches.
 */
package com.zenverio.qumei.modules.chat;

import static com.zenverio.qumei.ScreenSupport.follow;
import static com.zenverio.qumei.ScreenSupport.idle;
import static com.zenverio.qumei.ScreenSupport.shownRows;
import static com.zenverio.qumei.ScreenSupport.shown;
import static com.zenverio.qumei.ScreenSupport.shownText;
import static com.zenverio.qumei.ScreenSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afm.AfmIntentExtra;
import afm.TestSupport;
import afm.ui.AtyGestureImage;
import afm.ui.PhotoSelectorAty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.sun.net.httpserver.HttpServer;
import com.zenverio.qumei.AppTestSupport;
import com.zenverio.qumei.ScreenSupport;
import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.chat.ativity.ChatAty;
import com.zenverio.qumei.modules.chat.widget.VoicePlayClickListener;
import com.zenverio.qumei.modules.relation.activity.MyFriendAty;
import com.zenverio.qumei.modules.relation.utils.RelationJumpToManage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** A chat with a friend, opened from the friend list's 私信 button. */
@RunWith(RobolectricTestRunner.class)
public class FriendChatTest {
	/**
	 * The friend's IM user name, under which the chat's conversation is looked up.
	 */
	private static final String PEER = "13900139000";
	private ChatAty chat;
	private ListView msgs;
	/** Rows shown on opening: the IM stand-in keeps conversations for the whole test run. */
	private int old;

	@Before
	public void openChatWithFriend() throws Exception {
		AppTestSupport.server();
		ScreenSupport.login("13800138000", "123456");
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		RelationJumpToManage.getInstance().jumpToMyFriendAty(home, R.string.me, 201);
		MyFriendAty friends = follow(home, MyFriendAty.class);
		ListView list = (ListView) friends.findViewById(android.R.id.list);
		// The friend list fills after a request, so the test waits for rows before searching them
		// for the friend's name.
		TestSupport.idleUntil(() -> shownRows(list).size() > 0);
		shownRows(list).stream().filter(r -> "阿玲".equals(shownText(r, R.id.item_friend_name_tv))).findFirst().get()
				.findViewById(R.id.item_friend_private_letter_tv).performClick();
		chat = follow(friends, ChatAty.class);
		msgs = (ListView) chat.findViewById(R.id.chat_listv);
		// The title shows the friend's name once the chat has loaded its peer; the rows are
		// counted only after that.
		TestSupport.idleUntil(() -> "阿玲".equals(title(chat)));
		old = EMChatManager.getInstance().getConversation(PEER).getMsgCount();
		// Waits until the list shows every stored message, so later counts start from a settled
		// list.
		TestSupport.idleUntil(() -> shownRows(msgs).size() == old);
	}

	@Test
	public void textWithSmiliesIsSentAndAnIncomingMessageShowsRead() throws Exception {
		EditText edit = (EditText) chat.findViewById(R.id.chatbar_edit);
		// Text goes in first, then the first smiley on the first pager page; the sent body must be
		// the text followed by the smiley's code [):].
		edit.append("你好");
		chat.findViewById(R.id.chatbar_smilies_imgv).performClick();
		ViewPager pager = (ViewPager) chat.findViewById(R.id.smilies_vpager);
		// The page is built through the pager's adapter instead of waiting for the pager to lay it
		// out.
		GridView page = (GridView) pager.getAdapter().instantiateItem(pager, 0);
		page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
		chat.findViewById(R.id.chatbar_send_btn).performClick();
		TestSupport.idleUntil(() -> shownRows(msgs).size() == old + 1);

		// The sent row sits at index old, just after the rows shown on opening; with neither the
		// progress bar nor the status button showing, sending has finished.
		View sent = shownRows(msgs).get(old);
		assertEquals("你好[):]", shownText(sent, R.id.item_chat_msg_text_tv));
		assertFalse(shown(sent, R.id.msg_status_progressbar));
		assertFalse(shown(sent, R.id.msg_status_button));
		EMConversation conversation = EMChatManager.getInstance().getConversation(PEER);
		assertEquals("你好[):]", ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());

		EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		in.setFrom(PEER);
		in.addBody(new TextMessageBody("在吗"));
		EMChatManager.getInstance().receiveMessage(in);
		TestSupport.idleUntil(() -> shownRows(msgs).size() == old + 2);
		List<View> r = shownRows(msgs);
		assertEquals("在吗", shownText(r.get(old + 1), R.id.item_chat_msg_text_tv));
		// Showing the received message in the open chat must mark it read, so the unread count is
		// 0.
		assertEquals(0, conversation.getUnreadMsgCount());
	}

	@Test
	public void heldVoiceIsSentTooShortOrSlidUpIsNotAndATapPlaysIt() throws Exception {
		chat.findViewById(R.id.chatbar_voice_imgv).performClick();
		View record = chat.findViewById(R.id.chatbar_record_btn);
		// Down and up at once is under the minimum length, so it only toasts.
		touch(record, MotionEvent.ACTION_DOWN, 0);
		touch(record, MotionEvent.ACTION_UP, 0);
		assertEquals("录音时间过短!", ShadowToast.getTextOfLatestToast());
		touch(record, MotionEvent.ACTION_DOWN, 0);
		// Moving 1000 pixels up shows the delete-state icon in the record overlay; releasing there
		// cancels, so the overlay goes away and no row is added.
		touch(record, MotionEvent.ACTION_MOVE, -1000);
		assertTrue(shown(chat.findViewById(R.id.aty_chat_record_flayout), R.id.iv_del_state));
		touch(record, MotionEvent.ACTION_UP, -1000);
		assertFalse(shown(chat.getWindow().getDecorView(), R.id.aty_chat_record_flayout));

		touch(record, MotionEvent.ACTION_DOWN, 0);
		// The temporary voice path is read from the chat tool's private field, because the test
		// has to fill that file for the recording to count.
		String file = ReflectionHelpers.getField(chat.findViewById(R.id.chat_tool), "tempVoiceFilePath");
		Files.write(Paths.get(file), new byte[30000]); // Robolectric's recorder writes no audio
		touch(record, MotionEvent.ACTION_UP, 0);
		TestSupport.idleUntil(() -> shownRows(msgs).size() == old + 1);

		View voice = shownRows(msgs).get(old);
		// Only the closing quote of the length label is checked, because the number depends on
		// elapsed time.
		assertTrue(shownText(voice, R.id.item_chat_msg_voice_length_tv).endsWith("\""));
		// Robolectric's media player only plays a source once a duration is registered for it; at
		// 5000 ms, idling 5100 ms runs past the end, so playing stops.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(5000, 0));
		voice.findViewById(R.id.item_chat_msg_voice_rlayout).performClick();
		assertTrue(VoicePlayClickListener.isPlaying);
		ImageView icon = (ImageView) voice.findViewById(R.id.item_chat_msg_voice_imgv);
		// While playing, the row's icon is an animation.
		assertTrue(icon.getDrawable() instanceof AnimationDrawable);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		assertFalse(VoicePlayClickListener.isPlaying);

		// A received voice whose file is still on the server is fetched, then played.
		HttpServer files = TestSupport.serve("/v.amr", ex -> TestSupport.reply(ex, 200, new byte[900]));
		// The body's local file does not exist yet, so tapping the row must download the 900
		// served bytes into it before playing.
		File local = new File(chat.getCacheDir(), "in.amr");
		VoiceMessageBody body = new VoiceMessageBody(local, 4);
		body.setRemoteUrl(TestSupport.url(files, "/v.amr"));
		EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.VOICE);
		in.setFrom(PEER);
		in.addBody(body);
		EMChatManager.getInstance().receiveMessage(in);
		TestSupport.idleUntil(() -> shownRows(msgs).size() == old + 2);
		// The duration is registered under the local path, because playback reads the downloaded
		// file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
		shownRows(msgs).get(old + 1).findViewById(R.id.item_chat_msg_voice_rlayout).performClick();
		TestSupport.idleUntil(() -> VoicePlayClickListener.isPlaying);
		assertEquals(900, local.length());
		// Stops playback, which is held in static state, and closes the file server so neither
		// carries into other tests.
		VoicePlayClickListener.currentPlayListener.stopPlayVoice();
		files.stop(0);
	}

	@Test
	public void cameraAndPickedPhotosAreSentAndATapOpensTheViewer() throws Exception {
		chat.findViewById(R.id.chatbar_more_btn).performClick();
		GridView menu = (GridView) chat.findViewById(R.id.chat_tool_menu_gridv);
		// Menu item 0 is the camera: the chat starts an image-capture intent, and the test answers
		// it with a 40 by 30 bitmap in the data extra.
		menu.performItemClick(null, 0, 0);
		Intent camera = ScreenSupport.started(chat);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, shot);
		TestSupport.idleUntil(() -> shownRows(msgs).size() == old + 1);

		// Item 1 opens the photo picker. Two small JPEGs written to the cache dir are returned as
		// the selected paths, and each becomes its own message, giving three new rows in all.
		menu.performItemClick(null, 1, 1);
		Intent picker = ScreenSupport.started(chat);
		assertEquals(PhotoSelectorAty.class.getName(), picker.getComponent().getClassName());
		ArrayList<String> picked = new ArrayList<String>();
		for (String name : new String[] { "a.jpg", "b.jpg" }) {
			File f = new File(chat.getCacheDir(), name);
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(f));
			picked.add(f.getPath());
		}
		shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_photo_paths", picked));
		TestSupport.idleUntil(() -> shownRows(msgs).size() == old + 3);

		List<View> r = shownRows(msgs).subList(old, old + 3);
		for (View row : r) {
			assertTrue(shown(row, R.id.item_chat_msg_img_imgv));
			assertFalse(shown(row, R.id.msg_status_progressbar) || shown(row, R.id.msg_status_button));
		}
		// Tapping the last photo must open the viewer with the image paths, with that photo last
		// and the index pointing at it.
		r.get(2).findViewById(R.id.item_chat_msg_img_imgv).performClick();
		Intent viewer = ScreenSupport.started(chat);
		assertEquals(AtyGestureImage.class.getName(), viewer.getComponent().getClassName());
		ArrayList<String> shown = viewer.getStringArrayListExtra(AfmIntentExtra.ImgPashs.name());
		assertEquals(picked.get(1), shown.get(shown.size() - 1));
		assertEquals(shown.size() - 1, viewer.getIntExtra(AfmIntentExtra.index.name(), -1));
	}

	/**
	 * Sends one touch event at x 10 and the given y, with its down time equal to its event time,
	 * then runs queued work so the effects can be checked at once.
	 */
	private static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
		idle();
	}
}
