/*
 * List adapter that binds CirclePostBean items to the circle-post row layout: avatar, name, time,
 * message, a picture grid and view, reply and total counts. AfmAdapter reads the list and context
 * through getList and setContext and obtains a row helper from setViewHelperImpl. The helper looks
 * up the row's views once in findViews and fills them for each item in viewAdapter. Tapping a
 * picture opens the gesture image viewer with all of the post's pictures, starting at the tapped
 * one.
 */
package com.zenverio.qumei.modules.meiquan.adapter;

import afm.adapter.AfmAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.util.AfmActivityJumpManager;
import afm.widget.MultiImageView;
import afm.widget.smilies.SmiliesTextView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.bean.CirclePostBean;
import com.zenverio.qumei.modules.meiquan.bean.CirclePostPicBean;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.ArrayList;
import java.util.List;

public class BeautyCirclePostAdapter extends AfmAdapter<CirclePostBean> {

	/**
	 * Kept by reference, so changes the caller makes to this list are what the adapter shows.
	 */
	private List<CirclePostBean> mList;
	private Context mContext;
	private DisplayImageOptions headOptions;

	public BeautyCirclePostAdapter(Context context, List<CirclePostBean> list) {
		mContext = context;
		mList = list;

		// Image options are loaded once here and shared by every row's avatar.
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
	 * One instance per row view: findViews must run before viewAdapter so the fields are set.
	 */
	private class AfmAdapterViewHelperImpl implements AfmAdapterViewHelperI {

		private ImageView miv1_face;
		private TextView mtv2_name;
		private TextView mtv3_time;
		private SmiliesTextView mtv4_info;
		private MultiImageView multiiv5;
		private TextView mtv6_quanziname, mtv7_chakan, mtv8_huifu, mtv9_zan;

		@Override
		public int setLayoutResource() {
			return R.layout.item_beauty_circle_post_layout;
		}

		@Override
		public void findViews(View view) {
			miv1_face = (ImageView) view.findViewById(R.id.item_mq_info_iv1_face);
			mtv2_name = (TextView) view.findViewById(R.id.item_mq_info_tv2_name);
			mtv3_time = (TextView) view.findViewById(R.id.item_mq_info_tv3_time);
			mtv4_info = (SmiliesTextView) view.findViewById(R.id.item_mq_info_tv4_info);
			multiiv5 = (MultiImageView) view.findViewById(R.id.item_mq_info_multiiv5);
			mtv6_quanziname = (TextView) view.findViewById(R.id.item_mq_info_tv6_quanziname);
			mtv7_chakan = (TextView) view.findViewById(R.id.item_mq_info_tv7_chakan);
			mtv8_huifu = (TextView) view.findViewById(R.id.item_mq_info_tv8_huifu);
			mtv9_zan = (TextView) view.findViewById(R.id.item_mq_info_tv9_zan);
		}

		@Override
		public void viewAdapter(List<?> v, int position, Object obj) {
			final CirclePostBean bean = (CirclePostBean) obj;

			ImageLoader.getInstance().displayImage(bean.getFaceimg(), miv1_face, headOptions);
			// Null names and times become empty strings; the message below is passed on unguarded.
			mtv2_name.setText(bean.getUsername() == null ? "" : bean.getUsername());

			mtv3_time.setText(bean.getTime() == null ? "" : bean.getTime());
			mtv4_info.setText(bean.getMessage());
			// The grid is shown only when there is at least one picture; otherwise it is hidden,
			// which also clears it on a reused row.
			if (bean.getPic() != null && bean.getPic().size() > 0) {
				multiiv5.setVisibility(View.VISIBLE);
				final String[] imgs = new String[bean.getPic().size()];
				for (int i = 0; i < imgs.length; i++) {
					// Only attachments containing "http" are copied; others stay null at their
					// index. With three pictures where the second lacks it, imgs is [a, null, c]
					// and the grid is still told to hold three.
					if (((CirclePostPicBean) bean.getPic().get(i)).getAttachment().contains("http")) {
						imgs[i] = ((CirclePostPicBean) bean.getPic().get(i)).getAttachment();
					}
				}
				multiiv5.setMaxChildCount(imgs.length);
				multiiv5.setImgs(imgs);
				// The listener closes over this row's imgs array, so each bind replaces the
				// previous row's callback.
				multiiv5.setOnClickCallbackMul(new MultiImageView.OnClickCallbackMul() {

					@Override
					public void callback(int position, final MultiImageView multyPicView) {

						List<String> lists = new ArrayList<String>();
						for (int i = 0; i < imgs.length; i++) {
							lists.add(imgs[i]);
						}
						// The whole picture list, null entries included, is passed along with the
						// tapped index so the viewer opens on that picture.
						AfmActivityJumpManager.getInstance().jumpToGestureImageViewAty(mContext, lists,
								R.string.detial, position);

					}
				});
			} else {
				multiiv5.setVisibility(View.GONE);
			}
			mtv6_quanziname.setText(bean.getCircle_name() == null ? "" : bean.getCircle_name());
			// Counts are turned into strings first; passing an int to setText would be taken as a
			// string resource id.
			mtv7_chakan.setText(bean.getViews() + "");
			mtv8_huifu.setText(bean.getRepnum() + "");
			mtv9_zan.setText(bean.getTotal() + "");

		}

	}
}
