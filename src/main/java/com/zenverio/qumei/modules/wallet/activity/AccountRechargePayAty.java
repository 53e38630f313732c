/*
 * Recharges the wallet. initObject registers this activity as PayHelper's listener. The button
 * validates the amount, builds an order and sends it to WeChat Pay when item 1 is selected,
 * otherwise to Alipay. The progress dialog opens on onPayStart and closes on onPayFinish, while
 * only onPaySucc sets RESULT_OK and closes the screen. onResume collects WeChat results, and
 * onDestroy releases PayHelper.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmActivity;
import afm.pay.PayConfig;
import afm.pay.PayHelper;
import afm.pay.PayType;
import afm.pay.bean.PayOrder;
import afm.pay.listener.PayListener;
import afm.widget.PaymentWidget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenverio.qumei.R;

import java.math.BigDecimal;

/**
 * @Title: 账户充值
 * An amount and a payment method (PaymentWidget: 0 支付宝, 1 微信支付); paying goes through
 * PayHelper, and only its success result counts as a recharge.
 */
public class AccountRechargePayAty extends AfmActivity implements
		PaymentWidget.OnPaymentWidgetListener, PayListener {

	private EditText mMoneyEdit;
	private PaymentWidget mPaymentWidget;
	/**
	 * The widget preselects its first item, 支付宝.
	 */
	private int curPayment = 0;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_wallet_account_recharge_pay_layout;
	}

	@Override
	public void findViews() {
		setTitle("账户充值");
		mMoneyEdit = (EditText) findViewById(R.id.aty_wallet_account_recharge_pay_money_edit);
		mPaymentWidget = (PaymentWidget) findViewById(R.id.aty_wallet_account_recharge_pay_payment_widget);
	}

	@Override
	public void initObject(int type) {
		// Uses the default PayConfig built with no options. This must run before any pay action,
		// since it is what links PayHelper to this activity's callbacks.
		PayHelper.getInstance().initPay(this, new PayConfig.Builder().create(), this);
	}

	@Override
	public void loadData(int dataType) {

	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void setViewsListener() {
		mPaymentWidget.setOnPaymentWidgetListener(this);
		setOnClickListener(R.id.aty_wallet_account_recharge_pay_btn);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		if (v.getId() == R.id.aty_wallet_account_recharge_pay_btn) {
			payAction();
		}
	}

	@Override
	public void onSelectItem(int position) {
		curPayment = position;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A WeChat payment reports back through WXPayEntryActivity; its result is read on return.
		PayHelper.getInstance().onWeChatPayResumeResultData();
	}

	@Override
	protected void onDestroy() {
		// PayHelper is released before super.onDestroy, while the activity is still intact.
		PayHelper.getInstance().releasePay();
		super.onDestroy();
	}

	@Override
	public void onPayStart() {
		showDialogProgress();
	}

	@Override
	public void onPaying(PayType payType, int stepType, String stepResult) {
	}

	@Override
	public void onPaySucc(PayType payType, Object payResult) {
		showToast("充值成功");
		// RESULT_OK only reaches a caller that opened this screen for a result.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onPayFailure(PayType payType, int errCode, String errMsg) {
		// Failure and cancel only show a toast and keep the screen open, so the user can try
		// again.
		showToast("支付失败：" + errMsg);
	}

	@Override
	public void onPayCancel(PayType payType) {
		showToast("支付已取消");
	}

	@Override
	public void onPayFinish() {
		dismissDialogProgress();
	}

	/**
	 * The amount must be a number above 0, in yuan with at most two decimals.
	 */
	private void payAction() {
		BigDecimal money;
		try {
			// Blank or non-numeric input throws NumberFormatException and is treated as 0, which
			// the check below rejects.
			money = new BigDecimal(mMoneyEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			money = BigDecimal.ZERO;
		}
		// For example, "12.5" passes, while "0", "-3" and "0.001" (scale 3) are refused.
		if (money.signum() <= 0 || money.scale() > 2) {
			showToast("请输入正确的充值金额");
			mMoneyEdit.requestFocus();
			return;
		}
		PayOrder order = new PayOrder();
		order.setOut_trade_no("CZ" + System.currentTimeMillis());
		order.setSubject("账户充值");
		order.setBody("钱包余额充值");
		// The amount is padded to two decimals, so "12.5" is sent as "12.50".
		order.setTotal_fee(money.setScale(2).toPlainString());
		// Any position other than 1 falls back to Alipay.
		if (curPayment == 1) {
			PayHelper.getInstance().weChatPayAction(order);
		} else {
			PayHelper.getInstance().alipayAction(order);
		}
	}
}
