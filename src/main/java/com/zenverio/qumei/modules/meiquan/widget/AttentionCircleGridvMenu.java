/*
 * Shows the circles the user follows as a grid, ending in an extra "更多" cell that opens the full
 * circle list. refreshDoctorProject fills a list shared with the private adapter, appends that
 * extra cell and notifies the adapter. It then switches between the grid and a no-data text, which
 * also opens the full list when tapped. A grid tap at the last position goes to the full list, and
 * any other position opens that circle's detail. The inner adapter colours the last cell's name
 * differently from the others.
 */
package com.zenverio.qumei.modules.meiquan.widget;

import afm.adapter.AfmAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.widget.AfmLinearLayoutWidget;
import afm.widget.FullScreenGridView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.bean.HotCircleBean;
import com.zenverio.qumei.modules.meiquan.utils.BeautyCircleJumpToManage;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格Menu
 */
public class AttentionCircleGridvMenu extends AfmLinearLayoutWidget implements View.OnClickListener,AdapterView.OnItemClickListener {

	private Activity mActivity;
	/**
	 * Shared with AttentionCircleAdapter; after a non-null refresh its last element is the
	 * synthetic more item, not a followed circle.
	 */
	private List<HotCircleBean> mList; 	private AttentionCircleAdapter mAdapter;
	// view
	private FullScreenGridView mFGridv;
	private TextView mNoDataTv;

	public AttentionCircleGridvMenu(Context context) {
		super(context);
	}

	public AttentionCircleGridvMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttentionCircleGridvMenu(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

	// ===========================================================
	// AfmComponent
	// ===========================================================
	@Override
	public int onCreateRootView() {
		return R.layout.widget_attention_circle_gridv_menu_layout;
	}

	@Override
	public void findViews(View rootView) {
		mFGridv = (FullScreenGridView) rootView.findViewById(R.id.widget_attention_circle_fgridv);
		mNoDataTv = (TextView) rootView.findViewById(R.id.widget_attention_circle_unjoin_tv);
	}

	@Override
	public void initObject(int type) {
		mList = new ArrayList<HotCircleBean>();
		// The adapter stores this same list rather than a copy, so changes made in
		// refreshDoctorProject show after notifyDataSetChanged.
		mAdapter = new AttentionCircleAdapter(getContext(), mList);
	}
	
	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {
		mFGridv.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
		mNoDataTv.setOnClickListener(this);
		mFGridv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last cell is the appended more item. With 3 followed circles mList holds 4 items:
		// positions 0 to 2 open a circle and position 3 opens the full list. The trailing numbers
		// are passed to the jump manager as they stand.
		if (mList.size() == position+1) {
			BeautyCircleJumpToManage.getInstance().JumpToAllCircleAty(mActivity, R.string.meiquan, 18);	
		} else {
			BeautyCircleJumpToManage.getInstance().JumpToCircleDetailAty(mActivity, R.string.meiquan,mList.get(position).getId(),11);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the no-data text is handled here; it leads to the same full list as the more cell.
		if (v.getId() == mNoDataTv.getId()) {
			BeautyCircleJumpToManage.getInstance().JumpToAllCircleAty(mActivity, R.string.meiquan, 18);
		}
	}
	// ===========================================================
	// method
	// ===========================================================
	public void refreshDoctorProject(List<HotCircleBean> list) {
		if (list != null) {
			// Even an empty list becomes one item, the more cell, so the grid stays visible. Only
			// a null list leaves mList empty and brings up the no-data text.
			mList.clear();
			mList.addAll(list);
			mList.add(getMoreHotCircleItem());
		} else {
			mList.clear();
		}
		// Runs in both branches, so clearing on null also empties the grid.
		mAdapter.notifyDataSetChanged();

		isShowNoDataView();
	}
	// ===========================================================
	// private method
	// ===========================================================

	/**
	 * 九宫格末尾的更多成员
	 */
	private HotCircleBean getMoreHotCircleItem() {
		// The synthetic cell gets only a name and an icon URI and no id. onItemClick routes the
		// last position without reading its id.
		HotCircleBean moreItemBean = new HotCircleBean();
		moreItemBean.setCat_name("更多");
		moreItemBean.setIcon("drawable://2130837843");
		return moreItemBean;
	}

	/**
	 * 九宫格没有关注圈子
	 */
	private void isShowNoDataView() {
		// Size zero here happens only after a null list, since a non-null list always gains the
		// more cell.
		if (mList.size() == 0) {
			mNoDataTv.setVisibility(View.VISIBLE);
			mFGridv.setVisibility(View.GONE);
		} else {
			mNoDataTv.setVisibility(View.GONE);
			mFGridv.setVisibility(View.VISIBLE);
		}
	}

	// ===========================================================
	// AfmAdapter
	// ===========================================================
	/**
	 * 九宫格adapter
	 */
	private class AttentionCircleAdapter extends AfmAdapter<HotCircleBean> {
		/**
		 * Holds the outer widget's list, not a copy.
		 */
		private List<HotCircleBean> mList;
		private Context mContext;
		private DisplayImageOptions headOptions;

		public AttentionCircleAdapter(Context contex, List<HotCircleBean> list) {
			this.mContext = contex;
			this.mList = list;

			// Built once per adapter and reused for every cell's image load.
			headOptions = MeilisheUtils.getDoctorProjectImgOptions(mContext);
		}
		@Override
		public Context setContext() {
			return mContext;
		}

		@Override
		public AfmAdapter.AfmAdapterViewHelperI setViewHelperImpl() {
			return new ViewHelperImpl();
		}

		@Override
		public List<HotCircleBean> getList() {
			return mList;
		}

		private class ViewHelperImpl implements AfmAdapter.AfmAdapterViewHelperI {
			private ImageView iconImgv;
			private TextView menuNameTv;
			private int normalColor;
			private int moreColor;

			public ViewHelperImpl() {
				// Both colours are read once per view helper instead of on every bind.
				moreColor = mContext.getResources().getColor(
						R.color.grid_menu_name_more_color);
				normalColor = mContext.getResources().getColor(
						R.color.grid_menu_name_normal_color);
			}

			@Override
			public int setLayoutResource() {
				return R.layout.item_attention_circle_layout;
			}

			@Override
			public void findViews(View convertView) {
				iconImgv = (ImageView) convertView
						.findViewById(R.id.item_doctor_project_imgv);
				menuNameTv = (TextView) convertView
						.findViewById(R.id.item_doctor_project_name_tv);
			}

			@Override
			public void viewAdapter(List<?> list, int position,
					Object currentEntity) {

				HotCircleBean bean = (HotCircleBean) currentEntity;
				menuNameTv.setText(String.valueOf(bean.getCat_name()));

				// After a non-null refresh the last position is the more cell, so only its name
				// uses moreColor. The icon loads the same way in both branches.
				if (position == (getCount() - 1)) {
					ImageLoader.getInstance().displayImage(bean.getIcon(),
							iconImgv, headOptions);
					menuNameTv.setTextColor(moreColor);

				} else {
					ImageLoader.getInstance().displayImage(bean.getIcon(),
							iconImgv, headOptions);
					menuNameTv.setTextColor(normalColor);
				}
			}
		}
	}
}
