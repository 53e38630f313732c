/*
 * Tints the image with a colour from resources while a finger is down and removes the tint when
 * the touch ends or is cancelled, unless isCanChangeBg is false.
 */
package afm.widget;

import afm.aframe.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 带背景颜色变换的ImageView
 * 
 *
 */
public class ImageViewChangeBg extends ImageView {

	/**
	 * 是否可以变换背景,默认true
	 */
	public boolean isCanChangeBg = true;

	public ImageViewChangeBg(Context context) {
		super(context);

	}

	public ImageViewChangeBg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewChangeBg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (isCanChangeBg) {
			int action = event.getAction();

			if (action == MotionEvent.ACTION_DOWN) {
				setDrawingCacheEnabled(true);
				setColorFilter(getResources().getColor(R.color.iv_change_bg_color), PorterDuff.Mode.SRC_ATOP);
				
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Clearing the filter with null restores the untinted image.
				setColorFilter(null);
			}
		}

		// The event is always passed on, so the normal click handling still runs.
		return super.onTouchEvent(event);
	}

}
