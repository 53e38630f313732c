/*
 * Multi-type list adapter: the subclass names each position's view type and supplies a view helper
 * per type, and getView inflates and binds rows through that helper. A new row's layout is chosen
 * from its type and the item at that position. The helper is kept as the row tag so a recycled row
 * of the same type reuses it.
 */
package afm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * <p>
 * 支持分类排序列表
 * </p>
 * 
 */
public abstract class AfmSortAdapter<T> extends BaseAdapter {

	private Context mContext;
	private List<T> list;

	@Override
	public int getCount() {
		if (list == null) {
			list = getList();
		}
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getViewTypeCount() {
		// A returned 0 falls back to the BaseAdapter default of one type, so a subclass with
		// several types must return their count here.
		return setViewTypeCount() == 0 ? super.getViewTypeCount() : setViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		// The fallback for 0 is BaseAdapter's own 0, so the value passes through unchanged. It
		// must lie from 0 to the type count minus one.
		return setItemViewType(position) == 0 ? super.getItemViewType(position) : setItemViewType(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mContext == null) {
			mContext = setContext();
		}

		int type = getItemViewType(position);
		T obj = list.get(position);
		AfmSortAdapterViewHelperI holder = null;
		if (convertView == null) {
			holder = setViewHelperImpl(type);
			convertView = LayoutInflater.from(mContext).inflate(holder.setLayoutResource(type, obj), parent, false);
			holder.findViews(type, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AfmSortAdapterViewHelperI) convertView.getTag();
		}

		holder.viewAdapter(type, list, position, obj);
		return convertView;
	}

	public abstract Context setContext();

	public abstract List<T> getList();

	public abstract int setViewTypeCount();

	/**
	 * 重写该方法，获得对象的type，根据type分别创建对应的view
	 * 
	 * @param position
	 * @return
	 */
	public abstract int setItemViewType(int position);

	public abstract AfmSortAdapterViewHelperI setViewHelperImpl(int type);

	/**
	 * adapter viewHelper Interface
	 * 
	 */
	public static interface AfmSortAdapterViewHelperI {
		public int setLayoutResource(int type, Object object);

		public void findViews(int type, View convertView);

		public void viewAdapter(int type, List<?> list, int position, Object object);
	}

}
