/*
 * List adapter that binds CirclePostBean items to the "my participant" post row: avatar, name,
 * time, a message with smilies and a content text. AfmAdapter gets the list and context through
 * getList and setContext and a per-row helper from setViewHelperImpl. The helper caches the row's
 * views in findViews and fills them for each item in viewAdapter.
 */
package com.zenverio.qumei.modules.meiquan.adapter;

import afm.adapter.AfmAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.widget.smilies.SmiliesTextView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.bean.CirclePostBean;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

public class MyParticipantAdapter extends AfmAdapter<CirclePostBean> {

	/**
	 * Held by reference, so the caller's edits to the list are what the rows show.
	 */
	private List<CirclePostBean> mList;
	private Context mContext;
	private DisplayImageOptions headOptions;

	public MyParticipantAdapter(Context context, List<CirclePostBean> list) {
		mContext = context;
		mList = list;

		// Avatar display options are built once and shared by every row.
		headOptions = MeilisheUtils.getCirclePostImgOptions(mContext);

	}

	@Override
	public List<CirclePostBean> getList() {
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

	/**
	 * One helper per row view; findViews must run before viewAdapter.
	 */
	private class AfmAdapterViewHelperImpl implements AfmAdapterViewHelperI {

		private ImageView miv1_face;
		private TextView mtv2_name;
		private TextView mtv3_time;
		private SmiliesTextView mtv4_info;
		private TextView mtv6_postinfo;

		@Override
		public int setLayoutResource() {
			return R.layout.item_my_participant_post_layout;
		}

		@Override
		public void findViews(View view) {
			miv1_face = (ImageView) view.findViewById(R.id.item_my_participant_post_iv1_face);
			mtv2_name = (TextView) view.findViewById(R.id.item_my_participant_post_tv2_name);
			mtv3_time = (TextView) view.findViewById(R.id.item_my_participant_post_tv3_time);
			mtv4_info = (SmiliesTextView) view.findViewById(R.id.item_my_participant_post_tv4_info);
			mtv6_postinfo = (TextView) view.findViewById(R.id.item_my_participant_post_tv6_postinfo);
		}

		@Override
		public void viewAdapter(List<?> v, int position, Object obj) {
			final CirclePostBean bean = (CirclePostBean) obj;

			ImageLoader.getInstance().displayImage(bean.getFaceimg(), miv1_face, headOptions);
			// Null name, time and content become empty strings; the message is passed on
			// unguarded.
			mtv2_name.setText(bean.getUsername() == null ? "" : bean.getUsername());

			mtv3_time.setText(bean.getTime() == null ? "" : bean.getTime());
			// The message goes through insertSmiliesIntoTextView rather than setText, so it is
			// rendered by that view's own method.
			mtv4_info.insertSmiliesIntoTextView(bean.getMessage());

			mtv6_postinfo.setText(bean.getContent() == null ? "" : bean.getContent());

		}

	}
}
