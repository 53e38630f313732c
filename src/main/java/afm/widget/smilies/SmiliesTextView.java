/*
 * A TextView that shows text with smiley codes converted through SmileUtils.
 */
package afm.widget.smilies;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SmiliesTextView extends TextView {

	public SmiliesTextView(Context context) {
		super(context);
	}

	public SmiliesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SmiliesTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * @DESC: 表情
	 * @param content
	 */
	public void insertSmiliesIntoTextView(String content) {
		// Replaces any current text with the converted content.
		this.setText(SmileUtils.getSmiledText(getContext(), content), BufferType.SPANNABLE);
	}
	

}
