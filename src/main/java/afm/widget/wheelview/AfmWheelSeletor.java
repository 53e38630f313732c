/*
 * Binds a list to an existing wheel as its adapter; the current item is read straight from the
 * wheel's position, and subclasses supply each item's text through getItem.
 */
package afm.widget.wheelview;

import java.util.List;

/**
 * 滚轮选择容
 * 
 *
 * @param <T>
 */
public abstract class AfmWheelSeletor<T> implements WheelAdapter {
	private List<T> list;
	private WheelView mWheelView;

	// 滚轮选择器容器构造方法
	public AfmWheelSeletor(WheelView mWheelView, List<T> list) {
		super();
		this.mWheelView = mWheelView;
		mWheelView.setAdapter(this);
		this.list = list;
	}

	public T getCurrentItem() {
		// Throws when the list is null or empty.
		return list.get(mWheelView.getCurrentItem());
	}

	@Override
	public int getItemsCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public int getMaximumLength() {
		return 0;
	}

}
