/*
 * List adapter that binds HotCircleBean items to the hot-circle row: icon, category name, member
 * and post counts, description and a join button. Rows alternate between two background colours by
 * position. The button's look depends on the item's isatt value and on whether the adapter was
 * built in my-circle mode. The layout's original button text, colours and background are captured
 * when views are found and restored when needed. A tap on the button hands the row's bean to the
 * JoinCircleListener.
 */
package com.zenverio.qumei.modules.meiquan.adapter;

import afm.adapter.AfmAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.bean.HotCircleBean;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

public class HotCircleAdapter extends AfmAdapter<HotCircleBean> {

	/**
	 * Receives the bean of the row whose button was tapped; the listener decides what to do with
	 * it.
	 */
	public interface JoinCircleListener {
		void onJoinCircle(HotCircleBean bean);
	}

	private JoinCircleListener mJoinCircleListener;
	private List<HotCircleBean> mList;
	private Context mContext;
	private DisplayImageOptions headOptions;
	/**
	 * Stays false for the three-argument constructor, which hides the button on circles already
	 * joined.
	 */
	private boolean isMyCircle = false;

	public HotCircleAdapter(Context context, List<HotCircleBean> list, JoinCircleListener listener) {
		mJoinCircleListener = listener;
		mContext = context;
		mList = list;
		headOptions = MeilisheUtils.getDoctorProjectImgOptions(mContext);
	}

	/**
	 * Same as the other constructor but chooses my-circle mode, where joined circles show a
	 * leave-style button instead of hiding it.
	 */
	public HotCircleAdapter(Context context, List<HotCircleBean> list, JoinCircleListener listener, boolean isMyCircle) {
		mJoinCircleListener = listener;
		mContext = context;
		mList = list;
		headOptions = MeilisheUtils.getDoctorProjectImgOptions(mContext);
		this.isMyCircle = isMyCircle;
	}

	@Override
	public List<HotCircleBean> getList() {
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
		private RelativeLayout rl0;
		private ImageView miv1;
		private TextView mtv2_project, mtv3_quanyounum, mtv4_tieshunum, mtv5_info, mtv6_addbtn;
		private CharSequence mAddbtnText;
		private ColorStateList mAddbtnColors;
		private Drawable mAddbtnBg;

		@Override
		public int setLayoutResource() {
			return R.layout.item_hot_circle_layout;
		}

		@Override
		public void findViews(View view) {
			rl0 = (RelativeLayout) view.findViewById(R.id.item_mq_project_rl0);
			miv1 = (ImageView) view.findViewById(R.id.item_mq_project_iv1);
			mtv2_project = (TextView) view.findViewById(R.id.item_mq_project_tv2_project);
			mtv3_quanyounum = (TextView) view.findViewById(R.id.item_mq_project_tv3_quanyounum);
			mtv4_tieshunum = (TextView) view.findViewById(R.id.item_mq_project_tv4_tieshunum);
			mtv5_info = (TextView) view.findViewById(R.id.item_mq_project_tv5_info);
			mtv6_addbtn = (TextView) view.findViewById(R.id.item_mq_project_tv6_addbtn);
			// The button's layout defaults are saved once per row view so a recycled row can be
			// returned to its original state.
			mAddbtnText = mtv6_addbtn.getText();
			mAddbtnColors = mtv6_addbtn.getTextColors();
			mAddbtnBg = mtv6_addbtn.getBackground();
		}

		@Override
		public void viewAdapter(List<?> v, int position, Object obj) {
			// Even positions get white and odd ones the alternate colour, e.g. rows 0, 2, 4 white
			// and 1, 3 tinted.
			if (position % 2 == 0) {
				rl0.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			} else {
				rl0.setBackgroundColor(mContext.getResources().getColor(R.color.item_hot_circle_color));
			}

			final HotCircleBean bean = (HotCircleBean) obj;

			ImageLoader.getInstance().displayImage(bean.getIcon(), miv1, headOptions);
			mtv2_project.setText(bean.getCat_name() == null ? "" : bean.getCat_name());
			// String.valueOf avoids the setText(int) overload, which would treat the count as a
			// resource id.
			mtv3_quanyounum.setText(String.valueOf(bean.getFriendnum()));
			mtv4_tieshunum.setText(String.valueOf(bean.getPostnum()));
			mtv5_info.setText(bean.getDescription() == null ? "" : bean.getDescription());
			// When isatt is 1 the button is restyled in my-circle mode or hidden otherwise. Any
			// other value makes it visible with the text, colour and background from the layout.
			if (bean.getIsatt() == 1) {
				if (isMyCircle) {
					mtv6_addbtn.setVisibility(View.VISIBLE);
					mtv6_addbtn.setText("退出");
					mtv6_addbtn.setTextColor(mContext.getResources().getColor(R.color.mq_project_tvaddbtn_un));
					mtv6_addbtn.setBackgroundResource(R.drawable.item_mq_project_btnunbg);
				} else {
					mtv6_addbtn.setVisibility(View.GONE);
				}
			} else {
				mtv6_addbtn.setVisibility(View.VISIBLE);
				mtv6_addbtn.setText(mAddbtnText);
				mtv6_addbtn.setTextColor(mAddbtnColors);
				mtv6_addbtn.setBackgroundDrawable(mAddbtnBg);
			}
			// The listener is set on every bind, replacing the previous item's, and fires for
			// joined and unjoined circles alike; a null listener makes taps do nothing.
			mtv6_addbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (mJoinCircleListener != null) {
						mJoinCircleListener.onJoinCircle(bean);
					}
				}
			});
		}

	}
}
