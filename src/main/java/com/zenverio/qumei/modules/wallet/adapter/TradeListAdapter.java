/*
 * Builds trade record rows for an AfmAdapter list. The adapter gives its context and the caller's
 * list, and every ViewHelperImpl it creates names the row layout, looks up two row sections and
 * six text views in findViews, then fills them in viewAdapter. The context is shared with the
 * helper so it can load the alternating section backgrounds.
 */
package com.zenverio.qumei.modules.wallet.adapter;

import afm.adapter.AfmAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.wallet.bean.TradeListBean;

import java.util.List;

/**
 *
 *
 * @See 我的钱包-交易记录
 */
public class TradeListAdapter extends AfmAdapter<TradeListBean> {
    /**
     * The same list object the caller passed in, returned unchanged by getList.
     */
    private List<TradeListBean> list;
    private Context mContext;

    public TradeListAdapter(Context context, List<TradeListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public Context setContext() {
        return mContext;
    }

    @Override
    public List<TradeListBean> getList() {
        return this.list;
    }

    @Override
    public AfmAdapterViewHelperI setViewHelperImpl() {
        return new ViewHelperImpl();
    }

    /**
     * findViews must be called before viewAdapter, whose writes go to the fields findViews
     * assigns.
     */
    private class ViewHelperImpl implements AfmAdapterViewHelperI {
        public RelativeLayout rl_s;
        public RelativeLayout rl_x;
        public TextView mTv1_num;
        public TextView mTv2_state;
        public TextView mTv3_money;
        public TextView mTv4_info;
        public TextView mTv5_tiem;
        public TextView mTv6_hospital;

        @Override
        public int setLayoutResource() {
            return R.layout.item_wallet_trade_lv;
        }

        @Override
        public void findViews(View convertView) {
            rl_s = (RelativeLayout) convertView.findViewById(R.id.item_wallet_trade_lv_rls);
            rl_x = (RelativeLayout) convertView.findViewById(R.id.item_wallet_trade_lv_rlx);
            mTv1_num = (TextView) convertView.findViewById(R.id.item_wallet_trade_lv_tv1_num);
            mTv2_state = (TextView) convertView.findViewById(R.id.item_wallet_trade_lv_tv2_state);
            mTv3_money = (TextView) convertView.findViewById(R.id.item_wallet_trade_lv_tv3_money);
            mTv4_info = (TextView) convertView.findViewById(R.id.item_wallet_trade_lv_tv4_info);
            mTv5_tiem = (TextView) convertView.findViewById(R.id.item_wallet_trade_lv_tv5_tiem);
            mTv6_hospital = (TextView) convertView.findViewById(R.id.item_wallet_trade_lv_tv6_hospital);

        }

        /**
         * NewApi is suppressed because View.setBackground needs API level 16.
         */
        @SuppressLint("NewApi")
        @Override
        public void viewAdapter(List<?> list, int position, Object currentEntity) {
            TradeListBean bean = (TradeListBean) currentEntity;
            // Alternates the top section's background by position parity. Rows 0, 2 and 4 get the
            // yellow drawable and rows 1, 3 and 5 the green one, so neighbouring rows differ.
            if (position % 2 == 0) {
                rl_s.setBackground(mContext.getResources().getDrawable(R.drawable.trade_s_yellow));
            } else {
                rl_s.setBackground(mContext.getResources().getDrawable(R.drawable.trade_s_green));
            }
            // The text fields get the same fixed strings for every row; only the background above
            // depends on the position.
            mTv1_num.setText("订单号：201601012478");
            mTv2_state.setText("待付款");
            mTv3_money.setText("201000.00元");
            mTv4_info.setText("水光针一次水光针一次水光针一次水光针次次");
            mTv5_tiem.setText("23");
            mTv6_hospital.setText("解释权归星云汇所有");
        }
    }
}
