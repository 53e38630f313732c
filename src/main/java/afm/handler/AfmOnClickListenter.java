/*
 * Throttles clicks: every click is passed on, flagged true only if intervalMillis have passed
 * since the last accepted click.
 */
package afm.handler;

import android.view.View;

/**
 * 防止重复点击：距上次可点击的点击不足间隔时isCanOnClick为false
 */
public abstract class AfmOnClickListenter implements View.OnClickListener {
	private final long intervalMillis;
	private long lastClickTime;
	private boolean clicked;

	public AfmOnClickListenter(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}

	public void setOnClickListener(View v) {
		v.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		long now = android.os.SystemClock.uptimeMillis();
		// The first click is always accepted. With 500 ms, clicks at 0, 300 and 600 ms give true,
		// false, true, because a rejected click does not move lastClickTime.
		boolean isCanOnClick = !clicked || now - lastClickTime >= intervalMillis;
		if (isCanOnClick) {
			clicked = true;
			lastClickTime = now;
		}
		onClick(v, isCanOnClick);
	}

	public abstract void onClick(View v, boolean isCanOnClick);
}
