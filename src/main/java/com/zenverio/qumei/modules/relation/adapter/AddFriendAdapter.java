/*
 * Binds QuMeiUser rows for adding friends into item_friend_layout, showing avatar, name, signature
 * and an action label. The adapter gives the AfmAdapter base the caller's list, the context and a
 * new ViewHelperImpl. The helper caches the row's views in findViews and fills them in
 * viewAdapter. Accepting a request reports the tapped user back through OnAddFriendListener.
 */
package com.zenverio.qumei.modules.relation.adapter;

import afm.adapter.AfmAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

/**
 * 添加好友列表
 * 
 */

public class AddFriendAdapter extends AfmAdapter<QuMeiUser> {

	private Context mContext;
	/**
	 * Kept by reference and returned by getList, so changes the caller makes to this list are what
	 * the adapter reads.
	 */
	private List<QuMeiUser> mList;
	private OnAddFriendListener mListener;
	private DisplayImageOptions headOptions;

	public AddFriendAdapter(Context context, List<QuMeiUser> list,
			OnAddFriendListener listener) {
		super();
		this.mListener = listener;
		this.mContext = context;
		this.mList = list;
		// Avatar display options are built once here and shared by every row.
		headOptions = MeilisheUtils
				.getXmGoodDoctorListHeadImgOptions(mContext);
	}

	@Override
	public List<QuMeiUser> getList() {
		return mList;
	}

	@Override
	public Context setContext() {
		return mContext;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl() {
		return new ViewHelperImpl();
	}

	public interface OnAddFriendListener {
		/**
		 * Called with the row's user only when the button of a type 3 row is tapped.
		 */
		public void onAddFriendListener(QuMeiUser info);
	}

	/**
	 * 内部类
	 */
	private class ViewHelperImpl implements AfmAdapterViewHelperI {

		/**
		 * Set by findViews and read by viewAdapter, so findViews must run on a row view before
		 * that view is bound.
		 */
		private TextView nameTv, signatureTv, cencelAttentionTv;
		private ImageView headImg;

		@Override
		public int setLayoutResource() {
			return R.layout.item_friend_layout;
		}

		@Override
		public void findViews(View convertView) {
			nameTv = (TextView) convertView.findViewById(R.id.item_friend_name_tv);
			headImg = (ImageView) convertView.findViewById(R.id.item_friend_head_img);
			signatureTv = (TextView) convertView.findViewById(R.id.item_friend_signature_tv);
			// The action label reuses the private-letter text view of the shared friend row
			// layout.
			cencelAttentionTv = (TextView) convertView.findViewById(R.id.item_friend_private_letter_tv);

		}

		@SuppressLint("NewApi")
		@Override
		public void viewAdapter(List<?> list, int position, Object obj) {
			final QuMeiUser info = (QuMeiUser) obj;
			ImageLoader.getInstance().displayImage(info.getFaceimg(), headImg,
					headOptions);

			// A null name or signature shows as empty text rather than the word null.
			nameTv.setText(info.getName() == null ? "" : info.getName());
			signatureTv
					.setText(info.getIndivid_sign() == null ? ""
							: info.getIndivid_sign());
			// The type picks the action label. Types 1 and 2 show grey text with no background and
			// drop a recycled row's listener, and type 3 shows a green button that reports the user.
			if (1 == info.getType()) {
				cencelAttentionTv.setText("已添加");
				cencelAttentionTv.setTextColor(mContext.getResources().getColor(R.color.item_friend_grey));
				cencelAttentionTv.setBackground(null);
				cencelAttentionTv.setOnClickListener(null);
				
			} else if (2 == info.getType()) {
				cencelAttentionTv.setText("已过期");
				cencelAttentionTv.setTextColor(mContext.getResources().getColor(R.color.item_friend_grey));
				cencelAttentionTv.setBackground(null);
				cencelAttentionTv.setOnClickListener(null);
			} else if (3 == info.getType()) {
				cencelAttentionTv.setText("接受");
				cencelAttentionTv.setTextColor(mContext.getResources().getColor(R.color.item_friend_green));
				cencelAttentionTv.setBackground(mContext.getResources().getDrawable(R.drawable.item_mq_project_btninbg));
				cencelAttentionTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// info is a final local captured on each bind, so a click reports the user
						// most recently bound to this row.
						mListener.onAddFriendListener(info);
					}
				});
			}

		}
	}

}
