/*
 * Combines a list adapter with a popup window that opens at the bottom of the screen. The
 * constructor stores the context and items, then asks the subclass through isListView whether to
 * build a list or a four-column grid. It wraps that view in a popup as wide as the screen and
 * 0.618 of the screen height. The built view uses this object both as its adapter and as its item
 * click listener, so subclasses supply the row binding and the click handling. Callers then open
 * and close the popup with show and dismiss.
 */
package afm.widget.popwindow;

import afm.adapter.AfmAdapter;
import afm.aframe.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

@SuppressLint("InlinedApi")
public abstract class AfmPopWindow<T> extends AfmAdapter<T> implements
		AdapterView.OnItemClickListener {

	private List<T> list;

	private Context mContext;

	public PopupWindow mPopupWindow;

	private int mScreenWidth;
	private int mScreenHeight;

	public AfmPopWindow(Context context, List<T> list) {
		this.mContext = context;
		// The list is stored before the view is built because the view gets this object as its
		// adapter, and getList returns this field.
		this.list = list;
		// isListView runs inside the superclass constructor, before any subclass field is
		// assigned, so overrides must not depend on their own fields.
		if (isListView())
			this.initView(getListView());
		else
			this.initView(getGridView());
	}

	/**
	 * 初始化窗口
	 * 
	 * @param rootView
	 */
	private void initView(View rootView) {
		// The context is cast to Activity to read the display size, so it must be an Activity.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
		// For example, a display 1920 pixels tall gives 1920 * 0.618 = 1186.56, which the cast
		// truncates to 1186.
		mScreenHeight = (int) (metric.heightPixels * 0.618); // 屏幕高度的0.618倍（像素）

		mPopupWindow = new PopupWindow(rootView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setWidth(mScreenWidth);
		mPopupWindow.setHeight(mScreenHeight);
		// 设置点击窗口外边窗口消失
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.afm_popup_animation);
		mPopupWindow.update();
	}

	@Override
	public Context setContext() {
		return this.mContext;
	}

	@Override
	public List<T> getList() {
		return list;
	}

	public abstract boolean isListView();

	/**
	 * setting show position
	 * 
	 * @param v
	 */
	public void show(View v) {
		// The anchor view only supplies the window to attach to; the popup sits at its bottom edge
		// with no offset.
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * dismiss popwindow
	 */
	public void dismiss() {
		mPopupWindow.dismiss();
	}

	/**
	 * get list view
	 * 
	 * @return
	 */
	private View getListView() {
		ListView listv = new ListView(this.mContext);
		FrameLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listv.setLayoutParams(params);
		int padding = 4;
		listv.setPadding(padding, padding, padding, padding);
		listv.setSelector(R.drawable.list_item_bg_selector);
		listv.setDivider(new ColorDrawable(this.mContext.getResources().getColor(R.color.divider_color)));
		listv.setBackgroundColor(this.mContext.getResources().getColor(R.color.title_bg_color));
		listv.setCacheColorHint(this.mContext.getResources().getColor(R.color.transparent));// 去除拖动残影
		listv.setAdapter(this);
		listv.setOnItemClickListener(this);
		return listv;
	}

	/**
	 * get grid view
	 * 
	 * @return
	 */
	private View getGridView() {
		GridView gridv = new GridView(this.mContext);
		FrameLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gridv.setLayoutParams(params);
		gridv.setNumColumns(4);
		int padding = 4;
		gridv.setPadding(padding, padding, padding, padding);
		gridv.setSelector(R.color.transparent);// 去除背景
		gridv.setBackgroundColor(this.mContext.getResources().getColor(R.color.title_bg_color));
		gridv.setGravity(Gravity.CENTER);// 居中
		gridv.setCacheColorHint(this.mContext.getResources().getColor(R.color.transparent));// 去除拖动残影
		gridv.setNumColumns(4);
		gridv.setAdapter(this);
		gridv.setOnItemClickListener(this);
		return gridv;
	}

}
