/*
 * EditText that inserts a smiley code at the cursor with an image span covering the whole code, so
 * the text still holds the code while the image is displayed.
 */
package afm.widget.smilies;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可插入表情的输入框。表情以文字代码保存，显示为图片，getText().toString()得到的仍是代码
 */
public class SmiliesEditText extends EditText {

	public SmiliesEditText(Context context) {
		super(context);
	}

	public SmiliesEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmiliesEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @DESC: 在光标处插入表情
	 * @param drawableResId 表情图片
	 * @param code 表情代码，如"[):]"
	 */
	public void insertSmiliesIntoEdit(int drawableResId, String code) {
		// The span runs from 0 to the code's length, so the image replaces every character of the
		// code on screen.
		SpannableString smilies = new SpannableString(code);
		smilies.setSpan(new ImageSpan(getContext(), drawableResId), 0, code.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// getSelectionStart gives -1 when there is no cursor, so the max moves such an insertion
		// to the start of the text.
		getText().insert(Math.max(getSelectionStart(), 0), smilies);
	}
}
