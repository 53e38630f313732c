/*
 * Base list adapter that takes its data once from getList and fills rows through a view helper
 * supplied by the subclass. A new row inflates the helper's layout and keeps the helper as its
 * tag. A recycled row reads that helper back, and the helper then binds the item.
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
 * 基础适配器
 * </p>
 * 
 */
public abstract class AfmAdapter<T> extends BaseAdapter {

	private Context mContext;
	private List<T> list;

	@Override
	public int getCount() {
		// The list is cached once it is non-null, so later changes must go into that same list. A
		// null result is retried on each call and reads as empty.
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mContext == null) {
			mContext = setContext();
		}

		AfmAdapterViewHelperI viewHelper = null;
		if (convertView == null) {
			viewHelper = setViewHelperImpl();
			convertView = LayoutInflater.from(mContext).inflate(viewHelper.setLayoutResource(), parent, false);
			viewHelper.findViews(convertView);
			convertView.setTag(viewHelper);
		} else {
			viewHelper = (AfmAdapterViewHelperI) convertView.getTag();
		}

		// A slot past the list (an adapter that adds a tile of its own) gets no item.
		viewHelper.viewAdapter(list, position, position < list.size() ? list.get(position) : null);
		return convertView;
	}

	public abstract Context setContext();

	public abstract List<T> getList();

	public abstract AfmAdapterViewHelperI setViewHelperImpl();

	/**
	 * adapter viewHelper Interface
	 * 
	 */
	public static interface AfmAdapterViewHelperI {
		public int setLayoutResource();

		public void findViews(View convertView);

		public void viewAdapter(List<?> list, int position, Object t);
	}
}
