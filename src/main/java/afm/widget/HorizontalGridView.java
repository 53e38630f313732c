/*
 * Shows a list of named entries as one row of fixed-width cells in a GridView, highlighting the
 * selected cell and reporting clicks on a different cell to a listener.
 * setOnHorizontalGridViewItemAdapter copies entries into the shared items list and sizes the grid
 * so each entry gets its own column. The inner adapter reads that same list and the current index
 * when binding each cell. onItemClick updates the index, redraws the cells, then calls the
 * listener.
 */
package afm.widget;

import afm.adapter.AfmAdapter;
import afm.aframe.R;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal layout type gridView<br>
 * (横向排列的GridView )
 * 
 *
 */
public class HorizontalGridView extends AfmLinearLayoutWidget implements
		AdapterView.OnItemClickListener {
	

	/**
	 * Backing list read directly by the adapter; created in initObject and refilled in place, so
	 * the adapter keeps the same reference.
	 */
	private List<OnHorizontalGridViewItemAdapter> items;
	private GridViewItemAdapter mAdapter;
	private GridView mGridView;

	// 当前选中项状态记录,用于使选中项具有不同的状态
	// (Current option state record, for options with different states)
	private int currentSelectedIndex;

	/**
	 * May be null, in which case clicks only move the highlight.
	 */
	private OnHorizontalGridViewItemListener onCallbackListener;

	public HorizontalGridView(Context context) {
		this(context, null);
	}

	public HorizontalGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int onCreateRootView() {
		return R.layout.widget_horizontal_gridview_layout;
	}

	@Override
	public void findViews(View rootView) {
		mGridView = (GridView) rootView.findViewById(R.id.horizontal_gridv);
	}

	@Override
	public void initObject(int type) {
		items = new ArrayList<OnHorizontalGridViewItemAdapter>();
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {
		mAdapter = new GridViewItemAdapter();
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mGridView.setOnItemClickListener(this);
	}

	public class GridViewItemAdapter extends
			AfmAdapter<OnHorizontalGridViewItemAdapter> {

		@Override
		public List<OnHorizontalGridViewItemAdapter> getList() {
			// Returns the live list, not a copy, so a refill shows up after notifyDataSetChanged.
			return HorizontalGridView.this.items;
		}

		@Override
		public Context setContext() {
			return HorizontalGridView.this.getContext();
		}

		@Override
		public AfmAdapterViewHelperI setViewHelperImpl() {
			return new GridViewItemViewHelperImpl();
		}

		private class GridViewItemViewHelperImpl implements
				AfmAdapterViewHelperI {

			public TextView menuName;

			@Override
			public int setLayoutResource() {
				return R.layout.item_gridview_menu_layout;
			}

			@Override
			public void findViews(View convertView) {
				menuName = (TextView) convertView
						.findViewById(R.id.gridview_item_tv);
			}

			@Override
			public void viewAdapter(List<?> lists, int position,
					Object currentEntity) {

				OnHorizontalGridViewItemAdapter menu = (OnHorizontalGridViewItemAdapter) currentEntity;
				menuName.setText(menu.getHorizontalGridViewItemName());

				// The index starts at 0, so the first cell is highlighted before any click.
				if (HorizontalGridView.this.currentSelectedIndex == position) {
					menuName.setBackgroundResource(R.drawable.class_selected_bg);
				} else {
					menuName.setBackgroundResource(R.drawable.class_selecte_bg);
				}
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Clicking the cell that is already selected does nothing, so the listener fires only on a
		// change of selection.
		if (currentSelectedIndex != position) {

			currentSelectedIndex = position;
			mAdapter.notifyDataSetChanged();

			if (onCallbackListener != null) {
				// Passes the entry object itself, taken from items at the clicked position.
				onCallbackListener
						.onHorizontalGridViewItem(items.get(position));
			}
		}
	}

	/**
	 * Indexes outside 0 to size-1 are ignored; the adapter is not refreshed here, so call
	 * notifyDataSetChanged() to show the new highlight.
	 */
	public void setCurrentSelectedIndex(int index) {
		if (index > -1 && index < items.size()) {
			currentSelectedIndex = index;
		}
	}

	/**
	 * Expects a List of OnHorizontalGridViewItemAdapter and an Activity context, and needs items
	 * and mAdapter to exist already, since it uses both.
	 */
	public void setOnHorizontalGridViewItemAdapter(Object obj) {
		List<OnHorizontalGridViewItemAdapter> list = (List<OnHorizontalGridViewItemAdapter>) obj;
		items.clear();
		items.addAll(list);
		mAdapter.notifyDataSetChanged();

		int size = items.size();
		int itemWidth = 100;
		// Each column takes 100dp plus 4dp for spacing; with 3 entries at density 2.0 the grid is
		// 624px wide and each column is 200px.
		int gridviewWidth = 104 * size;

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		float density = dm.density;

		gridviewWidth = (int) (gridviewWidth * density);
		itemWidth = (int) (itemWidth * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		mGridView.setLayoutParams(params);
		mGridView.setColumnWidth(itemWidth);
		// Spacing is given in raw pixels and is not scaled by density.
		mGridView.setHorizontalSpacing(5);
		mGridView.setStretchMode(GridView.NO_STRETCH);
		// One column per entry keeps every entry in a single row; an empty list gives zero columns
		// and zero width.
		mGridView.setNumColumns(size);

	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	public void setOnHorizontalGridViewItemListener(
			OnHorizontalGridViewItemListener onCallbackListener) {
		this.onCallbackListener = onCallbackListener;
	}

	/**
	 * Item entity interface, supplies the name shown for the item<br>
	 * (选项实体接口，提供选项显示的名称)
	 * 
	 *
	 */
	public interface OnHorizontalGridViewItemAdapter {
		public String getHorizontalGridViewItemName();
	}

	/**
	 * Click the item callback interface<br>
	 * (点击选项回调接口)
	 * 
	 *
	 */
	public interface OnHorizontalGridViewItemListener {
		public void onHorizontalGridViewItem(Object object);
	}

}
