/*
 * Shows ExpertInfo entries in item_expert_layout rows with an avatar, doc_name, doc_zc and
 * hosp_note text. The caller's list, the context and a new ViewHelperImpl go to the AfmAdapter
 * base. The helper looks up the row's views in findViews and fills them in viewAdapter. A tap on
 * the row's message image reports that entry to the listener set through setOnClickExpertListener,
 * which the constructor does not take.
 */
package com.zenverio.qumei.modules.relation.adapter;

import afm.adapter.AfmAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.ExpertInfo;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

/**
 * 专家列表
 *
 */

public class ExpertAdapter extends AfmAdapter<ExpertInfo> {

	private Context mContext;
	/**
	 * Assigned only by setOnClickExpertListener, and the click handler calls it with no check, so
	 * it must be set before rows can be tapped.
	 */
	private OnClickExpertListener mListener;
	private List<ExpertInfo> mUsers;
	private DisplayImageOptions headOptions;

	public ExpertAdapter(Context context, List<ExpertInfo> users) {
		super();
		this.mContext = context;
		this.mUsers = users;
		// Built once and shared by all rows.
		headOptions = MeilisheUtils
				.getHotHospitalHeadImgOptions(mContext);
	}

	@Override
	public List<ExpertInfo> getList() {
		return mUsers;
	}

	@Override
	public Context setContext() {
		return mContext;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl() {
		return new ViewHelperImpl();
	}

	public void setOnClickExpertListener(OnClickExpertListener listener) {
		this.mListener = listener;
	}

	public interface OnClickExpertListener {
		public void onClickItemBtn(ExpertInfo info);
	}

	/**
	 * 内部类
	 */
	private class ViewHelperImpl implements AfmAdapterViewHelperI {

		/**
		 * Set by findViews and read by viewAdapter, so each row view is looked up before it is
		 * bound.
		 */
		private ImageView headImg1, mgsImgv;
		private TextView nameTv2, doctorTypeTv3, hospitalAddressTv4;

		@Override
		public int setLayoutResource() {
			return R.layout.item_expert_layout;
		}

		@Override
		public void findViews(View convertView) {
			mgsImgv = (ImageView) convertView.findViewById(R.id.item_expert_im_img);
			headImg1 = (ImageView) convertView.findViewById(R.id.item_expert_head_img);
			nameTv2 = (TextView) convertView.findViewById(R.id.item_expert_name_tv);
			doctorTypeTv3 = (TextView) convertView.findViewById(R.id.item_expert_doctor_type_tv);
			hospitalAddressTv4 = (TextView) convertView.findViewById(R.id.item_expert_hospital_tv);
		}

		@Override
		public void viewAdapter(List<?> list, int position, Object obj) {
			final ExpertInfo info = (ExpertInfo) obj;
			ImageLoader.getInstance().displayImage(info.getFaceimg(), headImg1,
					headOptions);

			// Null text fields show as empty strings, while the avatar URL goes to ImageLoader
			// unchanged.
			nameTv2.setText(info.getDoc_name() == null ? "" : info.getDoc_name());
			doctorTypeTv3.setText(info.getDoc_zc() == null ? "" : info.getDoc_zc());
			hospitalAddressTv4.setText(info.getHosp_note() == null ? "" : info.getHosp_note());

			// Each bind replaces the previous listener, capturing this row's info.
			mgsImgv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.onClickItemBtn(info);
				}
			});
		}
	}
}
