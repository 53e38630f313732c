/*
 * Scans text for bracketed codes and lays an ImageSpan over each code that SmiliesEnum maps to a
 * drawable, leaving the characters themselves unchanged.
 */
package afm.widget.smilies;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情代码(SmiliesEnum中的"[...]")显示为表情图片
 */
public class SmileUtils {

	/**
	 * Matches '[', then one or more non-bracket characters, then ']', so in "[a[b]" only "[b]"
	 * matches.
	 */
	private static final Pattern SMILIES_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

	/**
	 * @param text 可为null，返回空内容
	 * @return 带表情图片的Spannable，文字内容不变
	 */
	public static CharSequence getSmiledText(Context context, String text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
		Matcher matcher = SMILIES_CODE.matcher(spannable);
		while (matcher.find()) {
			int resId = SmiliesEnum.getSmiliesId(matcher.group());
			// A result of 0 means no drawable, so that code stays plain text.
			if (resId != 0) {
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
