/*
 * Shows a list of circle posts in a full-height list, with a "load more" text below it. The list
 * and the adapter share one ArrayList, so refreshData changes it in place and then notifies the
 * adapter. Tapping a row opens that post's detail by its pid, and tapping the load-more text asks
 * the registered listener for the next page. The load-more text starts hidden and changes only
 * when the owner calls showLoadMore or hideLoadMore.
 */
package com.zenverio.qumei.modules.meiquan.view;

import afm.widget.AfmComponent;
import afm.widget.FullScreenListView;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.adapter.BeautyCirclePostAdapter;
import com.zenverio.qumei.modules.meiquan.bean.CirclePostBean;
import com.zenverio.qumei.modules.meiquan.listener.LoadMoreGoodPostListener;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;

import java.util.ArrayList;
import java.util.List;

public class BeautyCirclePostView extends AfmComponent implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private Activity mActivity;
	private List<CirclePostBean> mList;
	private BeautyCirclePostAdapter mAdapter;
	private LoadMoreGoodPostListener mListener;
	// view
	private FullScreenListView mListV;
	private TextView loadMoreTv;

	@Override
	public int onCreateRootView() {
		return R.layout.view_beauty_circle_post_layout;
	}

	@Override
	public void findViews(View rootView) {
		mListV = (FullScreenListView) rootView.findViewById(R.id.item_view_beauty_circle_post_flistv);
		loadMoreTv = (TextView) rootView.findViewById(R.id.view_beauty_circle_post_more_tv);
		// Starts hidden, so the text appears only after the owner calls showLoadMore.
		hideLoadMore();
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<CirclePostBean>();
		// The adapter keeps this same list rather than a copy, so later edits to mList reach it
		// once notifyDataSetChanged is called.
		mAdapter = new BeautyCirclePostAdapter(getContext(), mList);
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
		// Position indexes mList directly; this list has no header or footer added, so each row
		// maps one-to-one to a post.
		BeautyCircleJumpToManage.getInstance().JumpToPostDetailAty(
				getContext(), R.string.meiquan, mList.get(position).getPid());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.view_beauty_circle_post_more_tv
				&& mListener != null) {
			mListener.onLoadMoreGoodPost();
		}
	}

	public void setLoadMoreGoodPostListener(LoadMoreGoodPostListener listener) {
		this.mListener = listener;
	}

	public void refreshData(List<CirclePostBean> list, boolean isLoadMore) {
		if (list != null) {
			// A fresh load replaces the posts and a load-more appends to them, e.g. 10 shown plus
			// 10 more gives 20. A null list leaves everything as it was and skips the notify.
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
