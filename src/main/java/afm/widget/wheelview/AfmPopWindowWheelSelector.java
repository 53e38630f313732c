/*
 * Shows a list in a wheel inside a bottom popup and hands the chosen item to the subclass through
 * onDismiss; subclasses also supply each item's text through getItem. The component hooks find the
 * wheel and two buttons, build a focusable popup, set this object as the wheel's adapter and as
 * both buttons' click listener. curItemIndex holds the last confirmed or shown index, shared by
 * show, onClick and getCurrentItem.
 */
package afm.widget.wheelview;

import afm.aframe.R;
import afm.widget.AfmComponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 弹出popwindow滚轮选择容
 * 
 * 
 * @param <T>
 */
public abstract class AfmPopWindowWheelSelector<T> extends AfmComponent
		implements WheelAdapter, View.OnClickListener {

	private PopupWindow mPopupWindow;
	private WheelView mWheelView;
	private List<T> list;
	private Button cencelBtn;
	private Button confirmBtn;
	private int curItemIndex;
	/**
	 * Returned as the adapter's maximum length; changed through setShowLineCount.
	 */
	private int defult_item_count = 10;// 默认显示几项。

	public AfmPopWindowWheelSelector(Context context, List<T> list) {
		super();
		// The list is stored before initAfmComponent runs, so it is already set during
		// initialisation.
		this.list = list;
		initAfmComponent(context);
	}

	/**
	 * 选择确定后，传递所选择项的数据
	 * 
	 * @param item
	 */
	public abstract void onDismiss(T item);

	@Override
	public int onCreateRootView() {
		return R.layout.popwindow_wheel_selector_layout;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void findViews(View rootView) {
		mWheelView = (WheelView) rootView.findViewById(R.id.popwindow_wheelView);
		mWheelView.setTextSize(15);
		cencelBtn = (Button) rootView.findViewById(R.id.popwindow_cancle_btn);
		confirmBtn = (Button) rootView
				.findViewById(R.id.popwindow_confirm_btn);
		mPopupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background drawable together with outside touchability lets a tap outside the popup
		// close it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
	}

	@Override
	public void initObject(int type) {

	}

	@Override
	public void loadData(int dataType) {

	}

	@Override
	public void setViewAdapter() {
		mWheelView.setAdapter(this);

	}

	@Override
	public void setViewsListener() {
		cencelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popwindow_confirm_btn:
			// onDismiss fires only if the wheel index differs from the stored one: after
			// show(view, 2), confirming with the wheel still on 2 dismisses without a callback.
			if (curItemIndex != mWheelView.getCurrentItem()) {
				curItemIndex = mWheelView.getCurrentItem();
				onDismiss(getCurrentItem());
			}
			break;
		}
		// Every click, cancel or confirm, closes the popup.
		mPopupWindow.dismiss();
	}

	@Override
	public int getItemsCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public int getMaximumLength() {
		return defult_item_count;
	}

	/**
	 * 获取当前的选择项信息
	 * 
	 * @return
	 */
	public T getCurrentItem() {
		// Throws if the list is empty or curItemIndex is out of range, for example after the list
		// shrinks without notifyDataSetChanged.
		return list.get(curItemIndex);
	}

	public void setShowLineCount(int count) {
		defult_item_count = count;
	}

	/**
	 * 数据列表发生改变时调用此方法进行更新
	 */
	public void notifyDataSetChanged() {
		// Resets to the first item, since the old index may not exist in the new list.
		curItemIndex = 0;
		mWheelView.notifyDataSetChanged();
	}

	/**
	 * 
	 * @param view 作为PopupWindow依赖的view
	 */
	public void show(View view) {
		show(view, curItemIndex);
	}

	/**
	 * @param view 作为PopupWindow依赖的view
	 * @param index 指定默认，显示的item
	 */
	public void show(View view, int index) {
		// The given index becomes the stored index, so the confirm comparison in onClick is made
		// against it.
		curItemIndex = index;
		mWheelView.setCurrentItem(curItemIndex);
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

	}

}
