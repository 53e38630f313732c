/*
 * Pages a ViewPager through a view list held by reference: instantiateItem attaches the view at a
 * position to the container and returns it as the page key, and destroyItem detaches that key.
 * Since getItemPosition reports every page as gone, a data-set change rebuilds all pages.
 */
package afm.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p>
 * ViewPager的View页卡适配器。持有调用者的list，修改list后调用notifyDataSetChanged刷新
 * </p>
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> mViews;

	public ViewPagerAdapter(List<View> views) {
		this.mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the view itself, so the key matches only its own view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// 同一个View不能有两个父容器
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key object is the view that instantiateItem returned, so this cast holds.
		container.removeView((View) object);
	}

	/**
	 * list内容变化后所有页卡重新创建
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
