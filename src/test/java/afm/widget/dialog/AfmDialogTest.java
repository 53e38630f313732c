/*
 * Shows a fresh AfmDialog four times and clicks a different button each time. Every click must
 * dismiss its dialog and pass that button's own code to the one shared listener. The dialog has
 * three common buttons plus an ok button.
 */
package afm.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import afm.aframe.R;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AfmDialogTest {

	@Test
	public void buttonsReportTheirOwnCodesAndDismiss() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> codes = new ArrayList<Integer>();
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				codes.add(which);
			}
		};
		// Order matters: the codes are compared with 0, 1, 2, 3, so negative reports 0, positive
		// 1, neutral 2 and ok 3.
		int[] ids = { R.id.afm_dialog_negative_btn, R.id.afm_dialog_positive_btn,
				R.id.afm_dialog_neutral_btn, R.id.afm_dialog_ok_btn };
		for (int id : ids) {
			// A new dialog is built for each button, since every click dismisses the one before.
			AfmDialog dialog = new AfmDialog.Builder(activity).setTitle("提示").setMessage("确定退出?")
					.setCommonButton("取消", "稍后", "确定", l).setOkButton("好的", l).show();
			assertTrue(dialog.isShowing());
			dialog.findViewById(id).performClick();
			assertFalse(dialog.isShowing());
		}
		assertEquals(List.of(0, 1, 2, 3), codes);
	}
}
