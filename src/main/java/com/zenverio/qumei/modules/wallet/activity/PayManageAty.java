/*
 * Payment management menu with a modify-password row and a find-password row, each opening
 * PayGetPhoneVCodeAty with a VCodeType. isHavePassword decides whether the modify row uses MODIFY
 * or SETTING. When there is no password, showView hides the find row and its divider and changes
 * the hint text. loadData calls isHavePasswordAction and then showView(true), which leaves both
 * rows visible.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmHttpRequestActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.wallet.util.WalletJumpToManage;

/**
 * @Title: 支付管理
 */
public class PayManageAty extends AfmHttpRequestActivity {
	
	private RelativeLayout mFindPwRlayout;
	private TextView mHintTv;
	private View mDividerView;
	/**
	 * Starts true, so the modify row opens the MODIFY flow.
	 */
	private boolean isHavePassword = true;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_pay_manage_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.pay_manage);
		
		mHintTv = (TextView)findViewById(R.id.aty_wallet_pay_manage_modify_pw_hint_tv);
		mDividerView = (View)findViewById(R.id.aty_wallet_pay_manage_modify_pw_divider_view);
		mFindPwRlayout = (RelativeLayout)findViewById(R.id.aty_wallet_pay_manage_find_pw_rlatyout);
	}

	@Override
	public void initObject(int type) {
		
	}

	@Override
	public void loadData(int dataType) {
		isHavePasswordAction();
		// Passing true keeps the divider and the find row visible and leaves the hint text from
		// the layout.
		showView(true);
	}

	@Override
	public void setViewAdapter() {
		
	}

	@Override
	public void setViewsListener() {
		// Clicks are registered by view id, and onClick compares these two ids.
		setOnClickListener(R.id.aty_wallet_pay_manage_modify_pw_rlatyout);
		setOnClickListener(R.id.aty_wallet_pay_manage_find_pw_rlatyout);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		if(v.getId() == R.id.aty_wallet_pay_manage_modify_pw_rlatyout){
			// True leads to MODIFY; false leads to SETTING, since there is no password yet to
			// modify.
			if(isHavePassword){
				WalletJumpToManage.getInstance().JumpToPayGetPhoneVCodeAty(this, R.string.pay_manage, PayGetPhoneVCodeAty.VCodeType.MODIFY);
			}else{
				WalletJumpToManage.getInstance().JumpToPayGetPhoneVCodeAty(this, R.string.pay_manage, PayGetPhoneVCodeAty.VCodeType.SETTING);
			}
		}else if(v.getId() == R.id.aty_wallet_pay_manage_find_pw_rlatyout){
			WalletJumpToManage.getInstance().JumpToPayGetPhoneVCodeAty(this, R.string.pay_manage, PayGetPhoneVCodeAty.VCodeType.FIND);
		}
	}

	@Override
	public void onRequestStart(int requestCode) {
		showTitleProgressBar(R.string.pay_manage);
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
		hideTitleProgressBar();
	}
	
	/**
	 * The parameter shadows the field, so the layout follows the argument, not isHavePassword.
	 * True shows the divider and find row; false hides both and sets the hint text.
	 */
	private void showView(boolean isHavePassword){
		if(isHavePassword){
			mDividerView.setVisibility(View.VISIBLE);
			mFindPwRlayout.setVisibility(View.VISIBLE);
		}else{
			mHintTv.setText("设置支付密码");
			mDividerView.setVisibility(View.GONE);
			mFindPwRlayout.setVisibility(View.GONE);
		}
	}
	
	private void isHavePasswordAction(){
	}

}
