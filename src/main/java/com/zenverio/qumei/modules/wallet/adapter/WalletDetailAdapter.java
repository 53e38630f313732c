/*
 * Shows wallet transaction detail rows through AfmAdapter. The adapter hands over its context and
 * the caller's list, and each ViewHelperImpl it returns names the row layout, finds five text
 * views in findViews and sets their text in viewAdapter.
 */
package com.zenverio.qumei.modules.wallet.adapter;

import afm.adapter.AfmAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.wallet.bean.WalletDetailBean;

import java.util.List;

/**
 *
 *
 * @See 我的钱包-流水明细
 */
public class WalletDetailAdapter extends AfmAdapter<WalletDetailBean>{
	/**
	 * Held by reference from the constructor and returned unchanged by getList.
	 */
	private List<WalletDetailBean> list;
	private Context mContext;

	public WalletDetailAdapter(Context context,List<WalletDetailBean> list){
		this.mContext = context;
		this.list = list;
	}

	@Override
	public Context setContext() {
		return mContext;
	}

	@Override
	public List<WalletDetailBean> getList() {
		return this.list;
	}

	@Override
	public AfmAdapterViewHelperI setViewHelperImpl() {
		return new ViewHelperImpl();
	}

	/**
	 * The five fields are set only by findViews, which has to run before viewAdapter writes to
	 * them.
	 */
	private class ViewHelperImpl implements AfmAdapterViewHelperI {
		public TextView mTv1_hospital;
		public TextView mTv2_state;
		public TextView mTv3_time;
		public TextView mTv4_money;
		public TextView mTv5_smoney;
		@Override
		public int setLayoutResource() {
			return R.layout.item_wallet_detail_lv;
		}

		@Override
		public void findViews(View convertView) {
			mTv1_hospital = (TextView) convertView.findViewById(R.id.item_wallet_detail_tv1);
			mTv2_state = (TextView) convertView.findViewById(R.id.item_wallet_detail_tv2);
			mTv3_time = (TextView) convertView.findViewById(R.id.item_wallet_detail_tv3);
			mTv4_money = (TextView) convertView.findViewById(R.id.item_wallet_detail_tv4);
			mTv5_smoney = (TextView) convertView.findViewById(R.id.item_wallet_detail_tv5);

		}

		/**
		 * Each row gets the same fixed strings, whatever entity or position is passed; the cast
		 * bean does not change the text.
		 */
		@Override
		public void viewAdapter(List<?> list, int position, Object currentEntity) {
			WalletDetailBean bean = (WalletDetailBean) currentEntity;
			mTv1_hospital.setText("美丽红包-星河诊所");
			mTv2_state.setText("入账成功");
			mTv3_time.setText("2015.12.08  20:59");
			mTv4_money.setText("-￥500");
			mTv5_smoney.setText("订单金额：￥6000");
		}
	}
}
