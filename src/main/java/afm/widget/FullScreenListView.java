/*
 * Overrides only measurement: the height spec becomes AT_MOST a very large size, so ListView
 * measures every item, while the width spec passes through unchanged.
 */
package afm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部条目的ListView，用于嵌套在ScrollView中
 */
public class FullScreenListView extends ListView {

	public FullScreenListView(Context context) {
		super(context);
	}

	public FullScreenListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * MeasureSpec keeps its mode in the top two bits, so the size must fit in the remaining 30;
	 * shifting Integer.MAX_VALUE right by 2 gives the largest size that fits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度按全部条目计算，不再滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
