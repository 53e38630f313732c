/*
 * A cancelable dialog that shows the progress layout, themed theme_dialog_alert unless a theme is
 * passed.
 */
package afm.widget;

import afm.aframe.R;

import android.app.Dialog;
import android.content.Context;

public class AfmDialogProgress extends Dialog {

	public AfmDialogProgress(Context context) {
		this(context, R.style.theme_dialog_alert);
	}

	public AfmDialogProgress(Context context, int theme) {
		super(context, theme);
		initDialogProgress();
	}

	private void initDialogProgress() {
		this.setContentView(R.layout.afm_dialog_progress_layout);
		this.setCancelable(true);
	}
	
	@Override
	public void onBackPressed() {
		// The dialog is dismissed explicitly after the default back handling.
		super.onBackPressed();
		super.dismiss();
	}
	
}
