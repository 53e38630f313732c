/*
 * Two-column picker with provinces on the left and cities on the right, where each row is drawn
 * from an item implementing AreaAdapter. The selected flag lives on the items themselves. A click
 * clears the flag at the previously chosen index, sets it on the new one, refreshes that column
 * and reports the position and item to OnSelecAreaListener. loadData does nothing, so both columns
 * stay empty until setProvinceMenu and setCityMenu supply items. The widget never fills the city
 * column on its own.
 */
package com.zenverio.qumei.widget;

import afm.adapter.AfmAdapter;
import afm.widget.AfmRelativeLayoutWidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.qumei.R;

import java.util.ArrayList;
import java.util.List;

public class AreaSeletedWidget extends AfmRelativeLayoutWidget {

	private ListView mProvinceListv;
	private ListView mCityListv;
	
	private List<AreaAdapter> mCityList;
	private List<AreaAdapter> mProvinceList;
	private FilterMenuAdapter mProvinceAdapter;
	private FilterMenuAdapter mCityAdapter;
	private OnSelecAreaListener mListener;
	
	private int curProvinceIndex;
	private int curCityIndex;

	public AreaSeletedWidget(Context context) {
		super(context);
	}

	public AreaSeletedWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AreaSeletedWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int onCreateRootView() {
		return R.layout.widget_area_seleted_layout;
	}

	@Override
	public void findViews(View rootView) {
		mProvinceListv = (ListView)rootView.findViewById(R.id.widget_area_seleted_level_i_listv);
		mCityListv = (ListView)rootView.findViewById(R.id.widget_area_seleted_level_ii_listv);
	}

	@Override
	public void initObject(int type) {
		// These two lists are created once and read directly by the adapters, so the setters
		// refill them in place rather than replace them.
		mProvinceList = new ArrayList<AreaAdapter>();
		mCityList = new ArrayList<AreaAdapter>();
		// true shows the image on province rows, while city rows hide it.
		mProvinceAdapter = new FilterMenuAdapter(getContext(), mProvinceList,true);
		mCityAdapter = new FilterMenuAdapter(getContext(), mCityList, false);
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {
		mProvinceListv.setAdapter(mProvinceAdapter);
		mCityListv.setAdapter(mCityAdapter);
	}

	@Override
	public void setViewsListener() {
		mProvinceListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Moves the single selection: with province 2 selected, clicking row 5 clears item
				// 2, marks item 5 and reports position 5. Before any click the index is 0, so item
				// 0's flag is cleared on the first click.
				mProvinceList.get(curProvinceIndex).setSeletedItem(false);
				curProvinceIndex = position;
				mProvinceList.get(curProvinceIndex).setSeletedItem(true);
				mProvinceAdapter.notifyDataSetChanged();
				if(mListener != null){
					mListener.onSelectProvince(curProvinceIndex, mProvinceList.get(curProvinceIndex));
				}
			}
		});
		mCityListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same move for the city column, using curCityIndex, which setCityMenu resets to
				// 0.
				mCityList.get(curCityIndex).setSeletedItem(false);
				curCityIndex = position;
				mCityList.get(curCityIndex).setSeletedItem(true);
				mCityAdapter.notifyDataSetChanged();
				if(mListener != null){
					mListener.onSelectCity(curCityIndex, mCityList.get(curCityIndex));
				}
			}
		});
	}

	/**
	 * The argument must be a List. Its elements are not checked here and only fail with
	 * ClassCastException when later read as AreaAdapter. The items are copied into mProvinceList,
	 * so later changes to the caller's list are not seen.
	 */
	@SuppressWarnings("unchecked")
	public void setProvinceMenu(Object provinces) {
		List<AreaAdapter> filterMenuIs = (List<AreaAdapter>) provinces;
		mProvinceList.clear();
		mProvinceList.addAll(filterMenuIs);
		notifyDataSetChangedLevelIMenu();
		// A new province list restarts the province selection at index 0.
		curProvinceIndex = 0;
	}

	/**
	 * Replacing the cities resets the city index the same way the province setter does, and keeps
	 * whatever selected flags the new items carry.
	 */
	@SuppressWarnings("unchecked")
	public void setCityMenu(Object city) {
		List<AreaAdapter> filterMenuIs = (List<AreaAdapter>) city;
		mCityList.clear();
		mCityList.addAll(filterMenuIs);
		notifyDataSetChangedLevelIIMenu();
		curCityIndex = 0;
	}

	public void notifyDataSetChangedLevelIMenu() {
		mProvinceAdapter.notifyDataSetChanged();
	}

	public void notifyDataSetChangedLevelIIMenu() {
		mCityAdapter.notifyDataSetChanged();
	}
	
	public void setOnSelecAreaListener(OnSelecAreaListener listener){
		mListener = listener;
	}

	/**
	 * Supplies AfmAdapter with the shared list, the context and a row helper that carries the
	 * image flag.
	 */
	private class FilterMenuAdapter extends AfmAdapter<AreaAdapter> {

		private List<AreaAdapter> mList;
		private Context mContext;
		private boolean isShowMoreMenuImgv;

		public FilterMenuAdapter(Context context, List<AreaAdapter> list, boolean boo) {
			mContext = context;
			mList = list;
			isShowMoreMenuImgv = boo;
		}

		@Override
		public List<AreaAdapter> getList() {
			return mList;
		}

		@Override
		public Context setContext() {
			return mContext;
		}

		@Override
		public AfmAdapter.AfmAdapterViewHelperI setViewHelperImpl() {
			return new FilterMenuViewHelperI(isShowMoreMenuImgv);
		}

	}

	private class FilterMenuViewHelperI implements AfmAdapter.AfmAdapterViewHelperI {

		private boolean isShowMenuImgv;
		private TextView menuNameTv;
		private ImageView mMenuImgv;
		private int normalColor;
		private int seletedColr;
		private Drawable normalDrawable;
		private Drawable seletedDrawable;

		/**
		 * Colours and drawables are read from resources once per helper rather than once per bound
		 * row.
		 */
		public FilterMenuViewHelperI(boolean boo) {
			isShowMenuImgv = boo;
			normalColor = getResources().getColor(R.color.black);
			seletedColr = getResources().getColor(R.color.red);
			normalDrawable = getResources().getDrawable(R.drawable.more_normal_icon);
			seletedDrawable = getResources().getDrawable(R.drawable.more_normal_icon);
		}
		
		@Override
		public int setLayoutResource() {
			return R.layout.item_area_seleted_menu_layout;
		}

		@Override
		public void findViews(View convertView) {
			menuNameTv = (TextView) convertView.findViewById(R.id.item_area_menu_tv);
			mMenuImgv = (ImageView) convertView.findViewById(R.id.item_area_more_imgv);
		}

		/**
		 * Selected rows get red text and others black. String.valueOf turns a null name into the
		 * text "null".
		 */
		@Override
		public void viewAdapter(List<?> list, int position, Object currentEntity) {
			AreaAdapter filterMenuI = (AreaAdapter)currentEntity;
			if(filterMenuI.getIsSeletedItem()){
				menuNameTv.setTextColor(seletedColr);
			}else{
				menuNameTv.setTextColor(normalColor);
			}
			menuNameTv.setText(String.valueOf(filterMenuI.getAdapterItemName()));
			// Only the province column shows the image, chosen by the item's selected flag.
			if (isShowMenuImgv) {
				mMenuImgv.setVisibility(View.VISIBLE);
				if(filterMenuI.getIsSeletedItem()){
					mMenuImgv.setImageDrawable(seletedDrawable);
				}else{
					mMenuImgv.setImageDrawable(normalDrawable);
				}
			} else {
				mMenuImgv.setVisibility(View.GONE);
			}
		}

	}
	
	
	public interface OnSelecAreaListener{
		public abstract void onSelectProvince(int position,Object province); 
		public abstract void onSelectCity(int position,Object city); 
	}
	
	/**
	 * Contract for listed items: a display name and a read/write selected flag, used by the click
	 * handlers and the row helper.
	 */
	public interface AreaAdapter {
		public abstract String getAdapterItemName();
		public abstract boolean getIsSeletedItem();
		public abstract void setSeletedItem(boolean boo);
	}

}
