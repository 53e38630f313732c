/*
 * Shows the user's friends as QuMeiUser rows in item_friend_layout with avatar, name and
 * signature, plus a tappable label on each row. The adapter gives the AfmAdapter base the caller's
 * list, the context and a new ViewHelperImpl. findViews caches the row's views and viewAdapter
 * fills them. Tapping the label passes that row's user to the OnClickAttentionListener given to
 * the constructor.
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
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.utils.MeilisheUtils;

import java.util.List;

/**
 * 
 * 好友列表
 * 
 */

public class FriendAdapter extends AfmAdapter<QuMeiUser> {

	private Context mContext;
	private OnClickAttentionListener mAttentionListener;
	/**
	 * Returned by reference from getList, so changes the caller makes to this list are what the
	 * adapter reads.
	 */
	private List<QuMeiUser> mContactLists;
	private DisplayImageOptions headOptions;

	public FriendAdapter(Context context, List<QuMeiUser> contactLists,
			OnClickAttentionListener listener) {
		super();
		this.mAttentionListener = listener;
		this.mContext = context;
		this.mContactLists = contactLists;
		// Built once and reused for every avatar.
		headOptions = MeilisheUtils
				.getXmGoodDoctorListHeadImgOptions(mContext);
	}

	@Override
	public List<QuMeiUser> getList() {
		return mContactLists;
	}

	@Override
	public Context setContext() {
		return mContext;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl() {
		return new ViewHelperImpl();
	}

	public interface OnClickAttentionListener {
		public void onClickItemBtn(QuMeiUser info);
	}

	/**
	 * 内部类
	 */
	private class ViewHelperImpl implements AfmAdapterViewHelperI {

		/**
		 * Filled by findViews and used by viewAdapter, so a row view must be looked up before it
		 * is bound.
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
			cencelAttentionTv = (TextView) convertView.findViewById(R.id.item_friend_private_letter_tv);

		}

		@Override
		public void viewAdapter(List<?> list, int position, Object obj) {
			final QuMeiUser info = (QuMeiUser) obj;
			ImageLoader.getInstance().displayImage(info.getFaceimg(), headImg,
					headOptions);

			// A null name or signature becomes empty text.
			nameTv.setText(info.getName() == null ? "" : info.getName());
			signatureTv
					.setText(info.getIndivid_sign() == null ? ""
							: info.getIndivid_sign());
			// Rebinding a row replaces the label's listener, so the captured info is the user now
			// shown in that row.
			cencelAttentionTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mAttentionListener.onClickItemBtn(info);
				}
			});
		}
	}
}
