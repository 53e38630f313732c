/*
 * Binds card pack entries into list rows through the AfmAdapter hooks. The adapter hands over its
 * context and the caller's list. Each row gets a fresh ViewHelperImpl that names the row layout,
 * looks up its views once in findViews and fills them in viewAdapter. The type value fixed at
 * construction decides, for every row, whether the card details or a check box is shown.
 */
package com.zenverio.qumei.modules.wallet.adapter;

import afm.adapter.AfmAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.wallet.bean.CardPackBean;

import java.util.List;

/**
 *
 *
 * @See 我的钱包-卡包列表
 */
public class CardPackAdapter extends AfmAdapter<CardPackBean> {
    /**
     * The caller's list, kept by reference and returned unchanged by getList.
     */
    private List<CardPackBean> list;
    private Context mContext;
    /**
     * A value other than 0 or 1 matches neither branch in viewAdapter, so row visibility is then
     * left as the layout or an earlier bind set it.
     */
    private int type;//是否处于编辑状态，0表示不是，1表示是

    /**
     * The context is kept so the helper can load the check box drawables from its resources.
     */
    public CardPackAdapter(Context context, List<CardPackBean> list,int type) {
        this.mContext = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public Context setContext() {
        return mContext;
    }

    @Override
    public List<CardPackBean> getList() {
        return this.list;
    }

    @Override
    public AfmAdapterViewHelperI setViewHelperImpl() {
        return new ViewHelperImpl();
    }

    /**
     * Holds one row's views; findViews must run before viewAdapter, because viewAdapter writes to
     * the fields that findViews fills and they are null until then.
     */
    private class ViewHelperImpl implements AfmAdapterViewHelperI {
        public ImageView mCheckBox;
        public LinearLayout ll;
        public RelativeLayout rl_s;
        public RelativeLayout rl_x;
        public TextView mTv0_time;
        public TextView mTv1_num;
        public TextView mTv2_money;
        public TextView mTv3_info1;
        public TextView mTv4_youxiaotime;
        public TextView mTv5_form;

        @Override
        public int setLayoutResource() {
            return R.layout.item_wallet_card_pack_lv;
        }

        @Override
        public void findViews(View convertView) {
            ll = (LinearLayout) convertView.findViewById(R.id.item_wallet_card_pack_lv_ll);
            mCheckBox = (ImageView) convertView.findViewById(R.id.item_wallet_card_pack_lv_check1);
            rl_s = (RelativeLayout) convertView.findViewById(R.id.item_wallet_card_pack_lv_rls);
            rl_x = (RelativeLayout) convertView.findViewById(R.id.item_wallet_card_pack_lv_rlx);
            mTv0_time = (TextView) convertView.findViewById(R.id.item_wallet_card_pack_lv_tv0_time);
            mTv1_num = (TextView) convertView.findViewById(R.id.item_wallet_card_pack_lv_tv1_num);
            mTv2_money = (TextView) convertView.findViewById(R.id.item_wallet_card_pack_lv_tv2_money);
            mTv3_info1 = (TextView) convertView.findViewById(R.id.item_wallet_card_pack_lv_tv3_info1);
            mTv4_youxiaotime = (TextView) convertView.findViewById(R.id.item_wallet_card_pack_lv_tv4_time);
            mTv5_form = (TextView) convertView.findViewById(R.id.item_wallet_card_pack_lv_tv5_form);

        }

        /**
         * NewApi is suppressed because View.setBackground only exists from API level 16 onward.
         */
        @SuppressLint("NewApi")
		@Override
        public void viewAdapter(List<?> list, int position, Object currentEntity) {
            CardPackBean bean = (CardPackBean) currentEntity;
            // INVISIBLE rather than GONE keeps the check box's space in the row, so the text
            // layout does not shift between the two modes.
            if(type == 0){//普通模式
                ll.setVisibility(View.VISIBLE);
                mCheckBox.setVisibility(View.INVISIBLE);
            }else if(type == 1){//编辑模式
                ll.setVisibility(View.GONE);
                mCheckBox.setVisibility(View.VISIBLE);
                // In edit mode the drawable is chosen again on each bind from the bean's check
                // flag, so a row shows the flag of the entry it is currently bound to.
                if(bean.isIscheck()){//选中状态
                    mCheckBox.setBackground(mContext.getResources().getDrawable(R.drawable.card_check_icon));
                }else{//未选中
                    mCheckBox.setBackground(mContext.getResources().getDrawable(R.drawable.card_uncheck_icon));
                }
            }
            // The six text fields get fixed strings here, identical for every row, whatever the
            // bean holds.
            mTv0_time.setText("2015.11.10 20:59");
            mTv1_num.setText("NO:XD1234  (通用代金券)");
            mTv2_money.setText("￥50000.00");
            mTv3_info1.setText("10万元最低消费可用");
            mTv4_youxiaotime.setText("2015.10.27 -2016.10.31");
            mTv5_form.setText("解释权归星云汇所有");
        }
    }
}
