/*
 * Serves as the wallet home screen, where each of seven tappable views opens another wallet screen
 * through WalletJumpToManage. findViews binds the views, setViewsListener registers them for
 * clicks, and onClick maps each view id to one jump. Every jump passes R.string.kong as the second
 * argument. A click is acted on only when the framework passes isCanOnClick as true.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.wallet.util.WalletJumpToManage;

public class WalletAty extends AfmActivity {
	
	/**
	 * Holds the view with id aty_wallet_tv1_balance, which opens the balance screen; mTv2_balance
	 * holds aty_wallet_tv2_card, which opens the card pack.
	 */
	private TextView mTv1_wallet;
	private TextView mTv2_balance;
	private GridView mGv3_more;
	private int[] icon = {};
	private String[] iconName = {"我要付款", "钱包明细", "交易明细", "支付管理", "美丽红包"};
	
	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_layout;
	}

	@Override
	public void findViews() {
		setTitle("钱包");
		mTv1_wallet = (TextView) findViewById(R.id.aty_wallet_tv1_balance);
		mTv2_balance = (TextView) findViewById(R.id.aty_wallet_tv2_card);
		mGv3_more = (GridView) findViewById(R.id.aty_wallet_gv3_more);
	}

	@Override
	public void initObject(int type) {
		
	}

	@Override
	public void loadData(int dataType) {
		
	}

	@Override
	public void setViewAdapter() {
		
	}

	@Override
	public void setViewsListener() {
		// The first two are registered through the views found in findViews, so that call must run
		// first; the other five are registered by id.
		setOnClickListener(mTv1_wallet);//余额
		setOnClickListener(mTv2_balance);//卡包
		setOnClickListener(R.id.aty_wallet_tv3);//我要付款
		setOnClickListener(R.id.aty_wallet_tv4);//钱包明细
		setOnClickListener(R.id.aty_wallet_tv5);//交易明细
		setOnClickListener(R.id.aty_wallet_tv6);//支付管理
		setOnClickListener(R.id.aty_wallet_tv7);//美丽红包
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		// If isCanOnClick is false, no branch matches and the tap is ignored.
		if(v.getId() == R.id.aty_wallet_tv1_balance && isCanOnClick){
			WalletJumpToManage.getInstance().JumpToWalletBalanceAty(WalletAty.this, R.string.kong);
		}else if(v.getId() == R.id.aty_wallet_tv2_card && isCanOnClick){
			WalletJumpToManage.getInstance().JumpToCardPackAty(WalletAty.this, R.string.kong);
		}else if(v.getId() == R.id.aty_wallet_tv3 && isCanOnClick){
			WalletJumpToManage.getInstance().JumpToPayQrAty(WalletAty.this, R.string.kong);
		}else if(v.getId() == R.id.aty_wallet_tv4 && isCanOnClick){
			WalletJumpToManage.getInstance().JumpToWalletDetailAty(WalletAty.this, R.string.kong);
		}else if(v.getId() == R.id.aty_wallet_tv5 && isCanOnClick){
			WalletJumpToManage.getInstance().JumpToTradeDetailAty(WalletAty.this, R.string.kong);
		}else if(v.getId() == R.id.aty_wallet_tv6 && isCanOnClick){
			WalletJumpToManage.getInstance().JumpToPayManageAty(WalletAty.this, R.string.kong);
		}else if(v.getId() == R.id.aty_wallet_tv7 && isCanOnClick){
			WalletJumpToManage.getInstance().JumpToGetRedPacketAty(WalletAty.this, R.string.kong);
		}
	}

}
