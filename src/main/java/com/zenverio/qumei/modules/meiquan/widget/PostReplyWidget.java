/*
 * Shows the top-level replies of a post in a full-height list and sends taps on them to one
 * OnPostReplyWidgetListener. refreshReplyData copies a new list into mList, which the inner
 * adapter reads, and notifies the adapter. Each row binds the avatar, author, message and time,
 * and connects its reply button and avatar to the listener. When a reply has children, the row
 * passes the same listener and the reply to an embedded PostReplyItemWidget. Parent-row handlers
 * read the listener at tap time, but a child widget gets it only when its row is bound.
 */
package com.zenverio.qumei.modules.meiquan.widget;

import afm.adapter.AfmAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.widget.AfmLinearLayoutWidget;
import afm.widget.FullScreenListView;
import afm.widget.smilies.SmiliesTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.bean.PostChildReplyBean;
import com.zenverio.qumei.modules.meiquan.bean.PostReplyBean;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子回复
 */
public class PostReplyWidget extends AfmLinearLayoutWidget implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private FullScreenListView mFListV;

	private PostReplyAdapter mAdapter;

	private List<PostReplyBean> mList;

	/**
	 * Read at tap time by row handlers and copied into each child widget when its row binds.
	 */
	private OnPostReplyWidgetListener mReplyWidgetListener;

	private DisplayImageOptions options;

	public PostReplyWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PostReplyWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PostReplyWidget(Context context) {
		super(context);
	}

	@Override
	public int onCreateRootView() {
		return R.layout.widget_post_reply_layout;
	}

	@Override
	public void findViews(View rootView) {
		mFListV = (FullScreenListView) rootView
				.findViewById(R.id.widget_post_reply_flistv);
	}

	@Override
	public void initObject(int flag) {
		mList = new ArrayList<PostReplyBean>();
		mAdapter = new PostReplyAdapter();
		options = MeilisheUtils.getCirclePostImgOptions(getContext());
	}

	@Override
	public void loadData(int flag) {
	}

	@Override
	public void setViewAdapter() {
		mFListV.setAdapter(mAdapter);
	}

	@Override
	public void setViewsListener() {
	}

	private class PostReplyAdapter extends AfmAdapter<PostReplyBean> {

		@Override
		public List<PostReplyBean> getList() {
			return PostReplyWidget.this.mList;
		}

		@Override
		public Context setContext() {
			return PostReplyWidget.this.getContext();
		}

		@Override
		public AfmAdapter.AfmAdapterViewHelperI setViewHelperImpl() {
			return new PostReplyViewHelperImpl();
		}

	}

	/**
	 * 单条回复视图，含其下的楼中楼回复
	 */
	private class PostReplyViewHelperImpl implements AfmAdapter.AfmAdapterViewHelperI {

		private ImageView headImgv;

		private TextView authorTv;

		private ImageView replyImgV;

		private SmiliesTextView msgTv;

		private TextView timeTv;

		private PostReplyItemWidget replyItem;

		@Override
		public int setLayoutResource() {
			return R.layout.item_meiquan_postdetails_reply_layout;
		}

		@Override
		public void findViews(View convertView) {
			headImgv = (ImageView) convertView
					.findViewById(R.id.item_meiquan_postdetails_reply_faceimg);
			authorTv = (TextView) convertView
					.findViewById(R.id.item_meiquan_postdetails_reply_name_tv);
			replyImgV = (ImageView) convertView
					.findViewById(R.id.item_meiquan_postdetails_reply_reply_imgv);
			msgTv = (SmiliesTextView) convertView
					.findViewById(R.id.item_meiquan_postdetails_reply_info_stv);
			timeTv = (TextView) convertView
					.findViewById(R.id.item_meiquan_postdetails_reply_time_tv);
			replyItem = (PostReplyItemWidget) convertView
					.findViewById(R.id.item_meiquan_postdetail_reply_item);
		}

		@Override
		public void viewAdapter(List<?> list, final int position,
				Object currentEntity) {
			// Rows are recycled, so each bind resets the text, the listeners and the child
			// widget's visibility for the current reply.
			final PostReplyBean bean = (PostReplyBean) currentEntity;
			ImageLoader.getInstance().displayImage(bean.getFaceimg(), headImgv,
					options);
			// A null author is shown as empty text.
			authorTv.setText(bean.getAuthor() == null ? "" : bean.getAuthor());
			msgTv.insertSmiliesIntoTextView(bean.getMessage());
			timeTv.setText(bean.getDateline());

			// Listeners are attached on each bind and hold this row's bean, so a recycled view
			// reports the reply it now shows.
			replyImgV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mReplyWidgetListener != null) {
						mReplyWidgetListener.onReplyImageBtn(bean);
					}
				}
			});

			headImgv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (mReplyWidgetListener != null) {
						// The null child marks the tap as coming from a top-level reply.
						mReplyWidgetListener.onClickHeadImageView(bean, null);
					}
				}
			});

			// Children are shown only when getMyrep() has at least one entry. Otherwise the
			// embedded widget is hidden so a recycled row does not keep the previous reply's
			// children.
			if (bean.getMyrep() != null && bean.getMyrep().size() > 0) {
				// The listener is passed before the refresh so the nested rows report to the same
				// callbacks.
				replyItem.setOnPostReplyItemWidgetListener(mReplyWidgetListener);
				replyItem.setVisibility(View.VISIBLE);
				replyItem.refreshReplyData(bean);
			} else {
				replyItem.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * A null list leaves the current replies on screen, while an empty list clears them.
	 */
	public void refreshReplyData(List<PostReplyBean> list) {
		if (list != null) {
			this.mList.clear();
			this.mList.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setOnPostReplyWidgetListener(OnPostReplyWidgetListener listener) {
		this.mReplyWidgetListener = listener;
	}

	public interface OnPostReplyWidgetListener {

		/**
		 * The widgets fill one argument and pass null for the other: the parent for a top-level
		 * avatar, the child for a nested avatar.
		 */
		public void onClickHeadImageView(PostReplyBean parentbean,
				PostChildReplyBean childbean);

		/**
		 * Fired by a top-level row's reply button with that row's reply.
		 */
		public void onReplyImageBtn(PostReplyBean bean);

		/**
		 * Fired by a tap on a nested row with its parent reply and the tapped child.
		 */
		public void onPostChildReplyBean(PostReplyBean parentbean,
				PostChildReplyBean childbean);

	}
}
