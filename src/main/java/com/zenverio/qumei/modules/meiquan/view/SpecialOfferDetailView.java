/*
 * Shows special offers in a full-height list, with a "load more" text under it that stays hidden
 * until the owner calls showLoadMore. Items live in one ArrayList shared with the adapter;
 * refreshData replaces or appends to it and then notifies the adapter. Tapping the load-more text
 * calls the LoadMoreGoodPostListener, if one is set, so the owner can fetch and append the next
 * page.
 */
package com.zenverio.qumei.modules.meiquan.view;

import afm.widget.AfmComponent;
import afm.widget.FullScreenListView;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.adapter.SpecialOfferAdapter;
import com.zenverio.qumei.modules.meiquan.bean.SpecialOfferBean;
import com.zenverio.qumei.modules.meiquan.listener.LoadMoreGoodPostListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialOfferDetailView extends AfmComponent implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private Activity mActivity;
	private List<SpecialOfferBean> mList;
	private SpecialOfferAdapter mAdapter;
	private LoadMoreGoodPostListener mListener;
	// view
	private FullScreenListView mListV;
	private TextView loadMoreTv;

	@Override
	public int onCreateRootView() {
		return R.layout.view_special_offer_layout;
	}

	@Override
	public void findViews(View rootView) {
		mListV = (FullScreenListView) rootView.findViewById(R.id.item_view_special_offer_flistv);
		loadMoreTv = (TextView) rootView.findViewById(R.id.item_view_special_offer_more_tv);
		// Starts hidden; the owner decides when more pages exist.
		hideLoadMore();
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<SpecialOfferBean>();
		// Same list instance as mList, so the adapter sees refreshData's changes after
		// notifyDataSetChanged.
		mAdapter = new SpecialOfferAdapter(getContext(), mList);
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {
		mListV.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mListV.setOnItemClickListener(this);
		loadMoreTv.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item_view_special_offer_more_tv
				&& mListener != null) {
			mListener.onLoadMoreGoodPost();
		}
	}

	public void setLoadMoreGoodPostListener(LoadMoreGoodPostListener listener) {
		this.mListener = listener;
	}

	public void refreshData(List<SpecialOfferBean> list, boolean isLoadMore) {
		if (list != null) {
			// With isLoadMore false the list is cleared first: 8 offers followed by a fresh 5
			// shows 5, while appending them shows 13. A null list changes nothing and skips the
			// notify.
			if (!isLoadMore) {
				mList.clear();
			}
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void hideLoadMore() {
		loadMoreTv.setVisibility(View.GONE);
	}

	public void showLoadMore() {
		loadMoreTv.setVisibility(View.VISIBLE);
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

}
