/*
 * Takes a new 6-digit pay password in two entries. firstPassword holds the first entry. A matching
 * second entry finishes with RESULT_OK, and a mismatch discards the first entry and starts over.
 * The title and success text depend on the flow type read from the intent, defaulting to MODIFY.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmActivity;
import afm.widget.paypsw.PayPasswordWidget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.wallet.util.WalletJumpToManage;

/**
 * @Title: 支付密码
 * Opened after the SMS code passed (PayGetPhoneVCodeAty). The new 6-digit password is entered
 * twice; the two entries must match.
 */
public class PayPassWordAty extends AfmActivity implements PayPasswordWidget.OnPasswordChangedListener {

	/**
	 * Mirrors PayGetPhoneVCodeAty.VCodeType: the flow the verified code was asked for.
	 */
	public static class PasswordType {
		public static int MODIFY = 1;//修改
		public static int FIND = 2;//找回
		public static int SETTING = 3;//设置
	}

	private TextView mHintTv;
	private PayPasswordWidget mPasswordWidget;

	private int curPassType;
	/**
	 * The first entry; null while it is being typed.
	 */
	private String firstPassword;

	@Override
	protected void onCreateByIntent(Intent intent, Bundle savedInstanceState) {
		// A missing extra falls back to MODIFY, which gives the 修改 title.
		curPassType = intent.getIntExtra(WalletJumpToManage.WalletExtraName.JUMPTO_PASS_TYPE.name(), PasswordType.MODIFY);
	}

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_pay_password_layout;
	}

	@Override
	public void findViews() {
		// Any value other than FIND or SETTING gets the modify title.
		if (curPassType == PasswordType.FIND) {
			setTitle("找回支付密码");
		} else if (curPassType == PasswordType.SETTING) {
			setTitle("设置支付密码");
		} else {
			setTitle("修改支付密码");
		}
		mHintTv = (TextView) findViewById(R.id.aty_wallet_pay_password_hint_tv);
		mPasswordWidget = (PayPasswordWidget) findViewById(R.id.aty_wallet_pay_password_widget);
	}

	@Override
	public void initObject(int type) {

	}

	@Override
	public void loadData(int dataType) {
		mHintTv.setText("请输入6位数字支付密码");
	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void setViewsListener() {
		mPasswordWidget.setOnPasswordChangedListener(this);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {

	}

	@Override
	public void onTextChanged(String psw) {

	}

	@Override
	public void onInputFinish(String psw) {
		// The first complete entry is stored, and the hint asks for it again.
		if (firstPassword == null) {
			firstPassword = psw;
			mHintTv.setText("请再次输入支付密码");
		} else if (firstPassword.equals(psw)) {
			// Only SETTING shows the 设置 text; FIND and MODIFY both show 修改成功.
			showToast(curPassType == PasswordType.SETTING ? "支付密码设置成功" : "支付密码修改成功");
			setResult(RESULT_OK);
			finish();
			// The return skips clearPassword, since the screen is closing.
			return;
		} else {
			// On a mismatch both entries are dropped, so the next input counts as a first entry
			// again.
			firstPassword = null;
			showToast("两次输入的密码不一致");
			mHintTv.setText("请输入6位数字支付密码");
		}
		// The widget is cleared after the first entry and after a mismatch, so the next six digits
		// start from empty.
		mPasswordWidget.clearPassword();
	}
}
