/*
 * Puts a ChatEditBar in an activity and records, in order, the ChatToolListener and
 * AfmRecorderListener callbacks it makes into events. One test types text, adds a smiley from the
 * first smilies page and sends, checking that the send and more buttons swap visibility with the
 * text. The other presses the record button with raw touch events. It checks that sliding up
 * cancels only that recording, that a quick release is reported as too short, and that a system
 * cancel stops the recorder. touch builds each event at x 10 and asserts the view consumed it.
 */
package afm.widget.chattool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import afm.aframe.R;
import afm.media.AfmRecorderListener;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatEditBarTest {
	private final List<String> events = new ArrayList<String>();
	private ChatEditBar bar;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		bar = new ChatEditBar(activity);
		activity.setContentView(bar);
		bar.setChatToolListener(new ChatEditBar.ChatToolListener() {
			public void onVoiceBtn(String voicePath) { events.add("voice"); }
			public void onRecordState(boolean flag) { events.add("cancel=" + flag); }
			public void onClickSendBtn(Editable editable) { events.add("send:" + editable); }
			public void onClickMoreMenuItem(int position) { events.add("menu:" + position); }
			public void showKeyBoardEvent(View editText) { }
			public void hideKeyBoardEvent(View editText) { }
		});
		bar.setAfmRecorderListener("u1", new AfmRecorderListener() {
			public void startRecord() { events.add("start"); }
			public void recording(double db, int volume) { }
			public void puaseRecord() { }
			public void resumeRecord() { }
			public void stopRecord() { events.add("stop"); }
			public void errRecord(String errMsg) { events.add("err:" + errMsg); }
		});
	}

	@Test
	public void sendsTypedTextWithSmiliesCodesAndClears() {
		EditText edit = (EditText) bar.findViewById(R.id.chatbar_edit);
		View send = bar.findViewById(R.id.chatbar_send_btn);
		// The send button is hidden while the text is empty.
		assertEquals(View.GONE, send.getVisibility());
		edit.append("你好");
		bar.findViewById(R.id.chatbar_smilies_imgv).performClick();
		ViewPager pager = (ViewPager) bar.mSmilies.findViewById(R.id.smilies_vpager);
		// Instantiating page 0 straight from the adapter gives its GridView without the pager
		// having to lay it out.
		GridView page = (GridView) pager.getAdapter().instantiateItem(pager, 0);
		// Picking the first smiley appends its code, [):], after the typed text, and the now
		// non-empty field shows send.
		page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
		assertEquals(View.VISIBLE, send.getVisibility());

		send.performClick();
		assertEquals(List.of("send:你好[):]"), events);
		assertEquals("", edit.getText().toString());
		// Sending clears the field, so send hides again and the more button returns.
		assertEquals(View.GONE, send.getVisibility());
		assertEquals(View.VISIBLE, bar.findViewById(R.id.chatbar_more_btn).getVisibility());
	}

	@Test
	public void slideUpCancelsOnlyThatRecording() {
		View record = bar.findViewById(R.id.chatbar_record_btn);
		// Down starts recording. Moving 1000 px up marks it for cancelling, and releasing there
		// gives onRecordState(true) followed by an error with an empty message.
		touch(record, MotionEvent.ACTION_DOWN, 0);
		touch(record, MotionEvent.ACTION_MOVE, -1000);
		touch(record, MotionEvent.ACTION_UP, -1000);
		// The next press is released in place: it is a recording, not a cancel. Robolectric's
		// recorder writes no audio, so it ends as too short.
		touch(record, MotionEvent.ACTION_DOWN, 0);
		touch(record, MotionEvent.ACTION_UP, 0);
		// A press the system cancels stops the recorder and discards the recording.
		touch(record, MotionEvent.ACTION_DOWN, 0);
		// ACTION_CANCEL ends the third recording with another empty error and no onRecordState
		// call.
		touch(record, MotionEvent.ACTION_CANCEL, 0);
		assertEquals(List.of("start", "cancel=true", "err:", "start", "err:录音时间过短!", "start", "err:"), events);
	}

	private static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// The coordinates are view-local, and the assertion fails whenever dispatchTouchEvent
		// returns false.
		assertTrue(v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0)));
	}
}
