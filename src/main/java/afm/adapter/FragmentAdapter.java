/*
 * Feeds a ViewPager with fragments kept in a list, showing them in the order addItem added them,
 * with the page count equal to the list size.
 */
package afm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * ViewPager的Fragment页卡适配器，按添加顺序显示
 * </p>
 * 
 */
public class FragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments = new ArrayList<Fragment>();

	public FragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addItem(Fragment fragment) {
		mFragments.add(fragment);
	}

	@Override
	public Fragment getItem(int position) {
		// Position n returns the n-th added fragment; the pager only asks for positions below
		// getCount.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
