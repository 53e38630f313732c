/*
 * Draws a circular progress ring: a full grey rim, a blue arc swept clockwise from the top by the
 * progress angle, and a text label at the ring's centre. onSizeChanged computes the ring's square
 * bounds once per size change, and onDraw reuses them. setProgress and setText only store a value
 * and call invalidate, so the change appears on the next draw.
 */
package afm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：进度为0~360度的弧，中间显示文字(如"37%")
 */
public class ProgressWheel extends View {

	/**
	 * Square rectangle used for both arcs, inset by half the stroke width so the stroke stays
	 * inside the padded area. It stays empty until onSizeChanged first runs.
	 */
	private final RectF mWheelBounds = new RectF();
	private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 已走过的角度 0~360
	private int mProgress = 0;
	private String mText = "";

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRimPaint.setStyle(Paint.Style.STROKE);
		mRimPaint.setStrokeWidth(6 * density);
		mRimPaint.setColor(Color.parseColor("#DDDDDD"));
		mBarPaint.setStyle(Paint.Style.STROKE);
		mBarPaint.setStrokeWidth(6 * density);
		mBarPaint.setColor(Color.parseColor("#3381E3"));
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(16 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setText(String text) {
		mText = text == null ? "" : text;
		invalidate();
	}

	/**
	 * @param progress 角度 0~360
	 */
	public void setProgress(int progress) {
		// Clamped to a full circle's sweep: 400 becomes 360 and -5 becomes 0.
		mProgress = Math.max(0, Math.min(360, progress));
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: w=200, h=100, no padding and a 12px stroke give size=100, left=50, top=0,
		// half=6, so the bounds are (56,6,144,94).
		float half = mRimPaint.getStrokeWidth() / 2;
		float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
		mWheelBounds.set(left + half, top + half, left + size - half, top + size - half);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(mWheelBounds, 0, 360, false, mRimPaint);
		// 从正上方顺时针画
		canvas.drawArc(mWheelBounds, -90, mProgress, false, mBarPaint);
		// Ascent is negative, so subtracting the mean of descent and ascent lowers the baseline
		// until the text sits centred in the ring.
		float y = mWheelBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		canvas.drawText(mText, mWheelBounds.centerX(), y, mTextPaint);
	}
}
