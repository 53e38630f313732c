/*
 * Lists the child replies nested under one top-level reply in a full-height list and passes taps
 * on them to the listener it is given. refreshReplyData stores the parent reply and copies its
 * getMyrep() entries into mList. The inner adapter reads mList through getList, and the method
 * then notifies it. A row tap reports the stored parent together with the tapped child, while an
 * avatar tap reports only the child. initObject must run before refreshReplyData, because the list
 * and adapter are created there.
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
 * 帖子回复item-item
 */
public class PostReplyItemWidget extends AfmLinearLayoutWidget implements View.OnClickListener, AdapterView.OnItemClickListener {

	private FullScreenListView 								mFListV;
	
	private PostReplyAdapter 								mAdapter;
	
	/**
	 * Backing list for mAdapter, refilled in place and followed by notifyDataSetChanged so the
	 * adapter draws the new children.
	 */
	private List<PostChildReplyBean>						mList;

	/**
	 * Parent of the current children, sent back with the child on each row tap.
	 */
	private PostReplyBean                                   mReplyBean;
	
	private DisplayImageOptions                             options;
	
	/**
	 * Set by the enclosing PostReplyWidget so child-row taps reach the same callbacks as top-level
	 * ones; while it is null, taps do nothing.
	 */
	private PostReplyWidget.OnPostReplyWidgetListener		mReplyWidgetListener;
	
	public PostReplyItemWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PostReplyItemWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PostReplyItemWidget(Context context) {
		super(context);
	}
	
	@Override
	public int onCreateRootView() {
		return R.layout.widget_post_reply_item_layout;
	}

	@Override
	public void findViews(View rootView) {
		mFListV = (FullScreenListView) rootView.findViewById(R.id.widget_post_reply_item_flistv);
	}

	@Override
	public void initObject(int flag) {
		mList = new ArrayList<PostChildReplyBean>();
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
		mFListV.setOnItemClickListener(this);
	}

	private class PostReplyAdapter extends AfmAdapter<PostChildReplyBean> {

		@Override
		public List<PostChildReplyBean> getList() {
			return PostReplyItemWidget.this.mList;
		}

		@Override
		public Context setContext() {
			return PostReplyItemWidget.this.getContext();
		}

		@Override
		public AfmAdapter.AfmAdapterViewHelperI setViewHelperImpl() {
			return new PostReplyItemViewHelperImpl();
		}
		
	}
	
	/**
	 * 楼中楼回复的单项视图
	 */
	private class PostReplyItemViewHelperImpl implements AfmAdapter.AfmAdapterViewHelperI {

		private ImageView 				headImgv;
		private TextView 				mtv1_huiceng_name;
		private TextView 				mtv2_huiceng;
		private TextView 				mtv3_ceng_name;
		private SmiliesTextView 		mtv4_ceng_reply;
		private TextView 				timeTv;

		@Override
		public int setLayoutResource() {
			return R.layout.item_meiquan_postdetails_reply_item_layout;
		}

		@Override
		public void findViews(View convertView) {
			headImgv = (ImageView) convertView.findViewById(R.id.aty_meiquan_postdetails_reply_head_imgv);
			mtv1_huiceng_name = (TextView) convertView.findViewById(R.id.aty_meiquan_postdetails_reply_item1_huiceng_tv_name);
			mtv2_huiceng = (TextView) convertView.findViewById(R.id.aty_meiquan_postdetails_reply_item2_huiceng_tv);
			mtv3_ceng_name = (TextView) convertView.findViewById(R.id.aty_meiquan_postdetails_reply_item3_ceng_tv_name);
			mtv4_ceng_reply = (SmiliesTextView) convertView.findViewById(R.id.aty_meiquan_postdetails_reply_item4_ceng_tv_reply);
			timeTv = (TextView) convertView.findViewById(R.id.aty_meiquan_postdetails_reply_time_tv);
		}

		@Override
		public void viewAdapter(List<?> list, final int position,
				Object currentEntity) {
			// Rows are recycled, so each bind sets every view, including visibility in both
			// branches, so no layout is left over from an earlier child.
			final PostChildReplyBean bean = (PostChildReplyBean) currentEntity;
			ImageLoader.getInstance().displayImage(bean.getFaceimg(), headImgv, options);
			timeTv.setText(String.valueOf(bean.getDateline()));
			
			// isin == 2: 回复的是楼中楼里的某人
			if(bean.getIsin()==2){
				// For isin 2, with fname A and ename B, the row shows A, then the middle text
				// view, then B, then the message.
				mtv1_huiceng_name.setText(bean.getFname());
				mtv1_huiceng_name.setVisibility(View.VISIBLE);
				mtv2_huiceng.setVisibility(View.VISIBLE);
				mtv3_ceng_name.setText(bean.getEname()==null ? "" : bean.getEname());
				mtv4_ceng_reply.insertSmiliesIntoTextView(bean.getMessage()==null ? "" : bean.getMessage());
			}else{
				// Any other isin value hides the first name and the middle text view and shows
				// only fname before the message.
				mtv1_huiceng_name.setVisibility(View.GONE);
				mtv2_huiceng.setVisibility(View.GONE);
				mtv3_ceng_name.setText(bean.getFname()==null ? "" : bean.getFname());
				mtv4_ceng_reply.insertSmiliesIntoTextView(bean.getMessage()==null ? "" : bean.getMessage());
			}
			
			// A new listener is attached on each bind so it holds this row's bean, not the bean
			// the recycled view showed before.
			headImgv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(mReplyWidgetListener != null){
						// The null parent marks the tap as coming from a nested reply.
						mReplyWidgetListener.onClickHeadImageView(null, bean);
					}
				}
			});
			
		}
		
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as an index into mList, the same list the adapter draws from.
		if(mReplyWidgetListener != null){
			mReplyWidgetListener.onPostChildReplyBean(mReplyBean, mList.get(position));
		}
	}
	
	public void setOnPostReplyItemWidgetListener(PostReplyWidget.OnPostReplyWidgetListener listener){
		this.mReplyWidgetListener = listener;
	}
	
	public void refreshReplyData(PostReplyBean replybean){
		this.mReplyBean = replybean;
		// Clears before refilling so children left from a recycled row's former reply do not stay
		// on screen.
		if(mReplyBean.getMyrep() != null){
			mList.clear();
			mList.addAll(mReplyBean.getMyrep());
			mAdapter.notifyDataSetChanged();
		}
	}
}
