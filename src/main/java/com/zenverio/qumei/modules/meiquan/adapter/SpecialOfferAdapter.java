/*
 * Adapter over SpecialOfferBean items that inflates the circle-post row layout for each item,
 * supplying its list and context to AfmAdapter; its row helper looks up no views and sets no data.
 */
package com.zenverio.qumei.modules.meiquan.adapter;

import afm.adapter.AfmAdapter;

import android.content.Context;
import android.view.View;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.bean.SpecialOfferBean;

import java.util.List;

public class SpecialOfferAdapter extends AfmAdapter<SpecialOfferBean> {

	/**
	 * Held by reference, so the rows follow the caller's list.
	 */
	private List<SpecialOfferBean> mList;
	private Context mContext;

	public SpecialOfferAdapter(Context context, List<SpecialOfferBean> list) {
		mContext = context;
		mList = list;

	}

	@Override
	public List<SpecialOfferBean> getList() {
		return mList;
	}

	@Override
	public Context setContext() {
		return mContext;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl() {
		return new AfmAdapterViewHelperImpl();
	}

	private class AfmAdapterViewHelperImpl implements AfmAdapterViewHelperI {

		@Override
		public int setLayoutResource() {
			// Reuses the circle-post row layout.
			return R.layout.item_beauty_circle_post_layout;
		}

		@Override
		public void findViews(View view) {

		}

		@Override
		public void viewAdapter(List<?> v, int position, Object obj) {
			final SpecialOfferBean bean = (SpecialOfferBean) obj;

		}

	}
}
