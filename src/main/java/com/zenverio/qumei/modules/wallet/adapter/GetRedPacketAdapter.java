/*
 * Fills the rows of the red-packet list through AfmAdapter. The adapter supplies its context and
 * the caller's list, and each new ViewHelperImpl names the row layout, caches four text views in
 * findViews and writes them in viewAdapter.
 */
package com.zenverio.qumei.modules.wallet.adapter;

import afm.adapter.AfmAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.wallet.bean.GetRedPacketBean;

import java.util.List;

/**
 *
 * @See 我的钱包-领取红包列表
 */
public class GetRedPacketAdapter extends AfmAdapter<GetRedPacketBean> {
    /**
     * Kept by reference and handed back unchanged from getList.
     */
    private List<GetRedPacketBean> list;
    private Context mContext;

    public GetRedPacketAdapter(Context context, List<GetRedPacketBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public Context setContext() {
        return mContext;
    }

    @Override
    public List<GetRedPacketBean> getList() {
        return this.list;
    }

    /**
     * Each call returns a new helper with no views bound yet.
     */
    @Override
    public AfmAdapterViewHelperI setViewHelperImpl() {
        return new ViewHelperImpl();
    }

    /**
     * findViews has to run before viewAdapter, which writes to the four fields it sets.
     */
    private class ViewHelperImpl implements AfmAdapterViewHelperI {
        public TextView mTv1_name;
        public TextView mTv2_action;
        public TextView mTv3_money;
        public TextView mTv4_time;

        @Override
        public int setLayoutResource() {
            return R.layout.item_wallet_red_packet_lv;
        }

        @Override
        public void findViews(View convertView) {
            mTv1_name = (TextView) convertView.findViewById(R.id.item_red_packet_lv_tv1_name);
            mTv2_action = (TextView) convertView.findViewById(R.id.item_red_packet_lv_tv2_action);
            mTv3_money = (TextView) convertView.findViewById(R.id.item_red_packet_lv_tv3_money);
            mTv4_time = (TextView) convertView.findViewById(R.id.item_red_packet_lv_tv4_time);

        }

        /**
         * Every row receives the same four fixed strings; neither the cast entity nor the position
         * plays any part in the text shown.
         */
        @Override
        public void viewAdapter(List<?> list, int position, Object currentEntity) {
            GetRedPacketBean bean = (GetRedPacketBean) currentEntity;
            mTv1_name.setText("星云汇");
            mTv2_action.setText("入账钱包");
            mTv3_money.setText("2.50");
            mTv4_time.setText("2015.12.08  20:59");
        }
    }
}
