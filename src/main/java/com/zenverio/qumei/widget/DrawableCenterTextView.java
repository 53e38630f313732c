/*
 * TextView that centres its left compound drawable and its text together as one block. It does
 * this by shifting the canvas before the normal drawing, and without a left drawable it draws as
 * usual.
 */
package com.zenverio.qumei.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 左侧图标与文字作为一个整体居中显示的TextView
 */
public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context) {
		super(context);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawableLeft = getCompoundDrawables()[0];
		if (drawableLeft != null) {
			// 图标、间距与文字的总宽度居中
			float textWidth = getPaint().measureText(getText().toString());
			float bodyWidth = textWidth + drawableLeft.getIntrinsicWidth()
					+ getCompoundDrawablePadding();
			canvas.save();
			// For example, width 300, text 100, icon 24 and padding 8 give a body of 132, so the
			// shift is (300-132)/2 = 84 minus paddingLeft. The whole text is measured as a single
			// line.
			canvas.translate((getWidth() - bodyWidth) / 2
					- getPaddingLeft(), 0);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}
}
