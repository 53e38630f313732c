/*
 * Shows the wallet balance screen with a detail button in the title bar and buttons for recharge
 * and withdraw. All clicks arrive in onClick, which opens the wallet detail screen, opens the
 * recharge screen, or shows a withdraw toast. The request callbacks inherited from
 * AfmHttpRequestActivity do nothing here.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmHttpRequestActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.wallet.util.WalletJumpToManage;

/**    
 * 项目名称：QuMei    
 * 类名称：WalletBalanceAty    
 * 类描述：钱包余额
 */
public class WalletBalanceAty extends AfmHttpRequestActivity {
	private TextView mTv;

	@Override
	public void findViews() {
		setTitle(R.string.wallet_balance);
		// The right title button uses the activity's own click listener, so its taps reach onClick
		// and are matched there by the title bar's right button id.
		setRigthBtn(R.string.wallet_detail, getAfmOnClickListenter());
		mTv = (TextView) findViewById(R.id.aty_wallet_balance_tv);
	}

	@Override
	public void initObject(int type) {

	}

	@Override
	public void loadData(int dataType) {

	}

	@Override
	public void setViewAdapter() {
		// Click registration for the two buttons happens in this hook, so it must run for them to
		// respond.
		setOnClickListener(R.id.aty_wallet_balance_btn_chongzhi);
		setOnClickListener(R.id.aty_wallet_balance_btn_tixian);
	}

	@Override
	public void setViewsListener() {

	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		if(v.getId() == getAppTitleBar().getRigthBtnId()){
			WalletJumpToManage.getInstance().JumpToWalletDetailAty(WalletBalanceAty.this, R.string.kong);
		}else if(v.getId() == R.id.aty_wallet_balance_btn_chongzhi){
			WalletJumpToManage.getInstance().JumpToAccountRechargePayAty(this, R.string.wallet_balance);
		}else if(v.getId() == R.id.aty_wallet_balance_btn_tixian){
			showToast("提现");
		}
	}

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_balance_layout;
	}

	@Override
	public void onRequestStart(int requestCode) {
		
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg) {
		
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		
	}

	@Override
	public void onRequestFinish(int requestCode) {

	}

}
