/*
 * Vertical index bar that draws letters evenly down its height, A to Z by default, and maps a
 * touch's y position to a letter index. The selected index is drawn in a highlight colour and sent
 * to the listener on each touch event. It can also be set from code. The slot height is worked out
 * on the first draw with a non-zero size.
 */
package afm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符索引条
 * 
 *
 */
public class LetterSideBar extends View {

	public static final int SIZE_TEXT = 22;
	public static final int COLOR_BG = 0x00000000;
	public static final int COLOR_TEXT_NORMAL = Color.BLACK;
	public static final int COLOR_TEXT_SELECTED = 0xff386ab7;
	public static final int COLOR_NO_BG = 0x00000000;
	/** 素有字母 */
	private static final String lettersStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/** 包含的字母 */
	private List<String> letters = new ArrayList<String>();
	/** 控件高度 */
	private int height;
	/** 控件宽度 */
	private int width;
	private Paint paint;
	/** 当前选择的项 */
	private int currentSelectedIndex = 0;
	/** 单个项高度 */
	private int singleHight;

	public interface OnLetterChangeListener {
		public void onLetterChange(int position);
	}

	private OnLetterChangeListener letterChangeListener;

	public LetterSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		for (int i = 0; i < lettersStr.length(); i++) {
			letters.add(String.valueOf(lettersStr.charAt(i)));
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(SIZE_TEXT);
		paint.setFakeBoldText(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Size and slot height are measured once, on the first draw that sees a non-zero size, and
		// are not recomputed after setLetters or a resize.
		if ((0 == width || 0 == height)) {
			width = getWidth();
			height = getHeight();
			singleHight = height / letters.size();
		}

		for (int i = 0; i < letters.size(); i++) {

			if (currentSelectedIndex == i) {
				paint.setColor(COLOR_TEXT_SELECTED);
			} else {
				paint.setColor(COLOR_TEXT_NORMAL);
			}
			// Centres the letter horizontally; y is the text baseline at the bottom of slot i.
			float xPos = (width - paint.measureText(""+letters.get(i))) / 2;
			float yPos = singleHight * i + singleHight;
			canvas.drawText("" + letters.get(i), xPos, yPos, paint);

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, a height of 520 with 26 letters gives slots of 20, so y 65 selects index 3,
		// the letter D. Out-of-range values are clamped to the first or last letter.
		currentSelectedIndex = (int) (event.getY() / singleHight);
		if (currentSelectedIndex < 0)
			currentSelectedIndex = 0;
		if (currentSelectedIndex > letters.size() - 1)
			currentSelectedIndex = letters.size() - 1;

		if (letterChangeListener != null) {
			// Fires on every touch event, including moves that stay on the same letter.
			letterChangeListener.onLetterChange(currentSelectedIndex);
		}
		invalidate();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundColor(COLOR_BG);
			break;
		case MotionEvent.ACTION_UP:
			setBackgroundColor(COLOR_NO_BG);
			break;
		}
		// Consuming the event keeps the move and up events coming.
		return true;
	}

	public void setOnLetterChangeListener(
			OnLetterChangeListener letterChangeListener) {
		this.letterChangeListener = letterChangeListener;
	}

	/**
	 * Accepts any index; one outside the list highlights nothing.
	 */
	public void setSelectedIndex(int selectedIndex) {
		currentSelectedIndex = selectedIndex;
		invalidate();
	}

	/**
	 * Copies the given letters into the existing list, replacing the A to Z default.
	 */
	public void setLetters(List<String> letters) {
		this.letters.clear();
		this.letters.addAll(letters);
		invalidate();
	}
}
