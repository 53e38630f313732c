/*
 * Places EditInputBar in an activity and checks its send button. With the field empty it only
 * shows a toast and makes no listener call. With text it calls hideKeyBoardEvent first and then
 * passes the text to onInputBtn.
 */
package afm.widget.chattool;

import static org.junit.Assert.assertEquals;

import afm.aframe.R;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditInputBarTest {

	@Test
	public void refusesAnEmptyReplyAndSendsText() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditInputBar bar = new EditInputBar(activity);
		activity.setContentView(bar);
		final List<String> events = new ArrayList<String>();
		bar.setEditInputBarListener(new EditInputBar.EditInputBarListener() {
			public void showKeyBoardEvent(View view) { }
			public void hideKeyBoardEvent(View view) { events.add("hide"); }
			public void onInputBtn(Editable content) { events.add("reply:" + content); }
		});
		View send = bar.findViewById(R.id.input_editbar_send_btn);

		send.performClick();
		assertEquals("回复不能为空!", ShadowToast.getTextOfLatestToast());
		// Nothing is recorded, so an empty reply is refused before the keyboard is even hidden.
		assertEquals(List.of(), events);

		((EditText) bar.findViewById(R.id.input_editbar_sedit)).setText("好帖");
		send.performClick();
		// The keyboard callback comes before the reply itself.
		assertEquals(List.of("hide", "reply:好帖"), events);
	}
}
