/*
 * Collects a phone number, requests an SMS verification code for it, and opens the pay password
 * screen when the typed code matches. Tapping the countdown view validates the number, sends
 * request 0 through getVCodeAction, restarts a countdown set to 60 and disables the view until
 * onTimeComplete enables it again. The reply's integer "vecode" is stored in curVCode, and the
 * verify button compares the typed text with it. The VCodeType read in onCreateByIntent selects
 * which PayPassWordAty.PasswordType is passed on.
 */
package com.zenverio.qumei.modules.wallet.activity;

import afm.activity.AfmHttpRequestActivity;
import afm.util.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.wallet.inf.WalletHttpI;
import com.zenverio.qumei.modules.wallet.util.WalletJumpToManage;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.widget.AnticlockwiseChronometer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: 获取手机验证码
 */
public class PayGetPhoneVCodeAty extends AfmHttpRequestActivity implements AnticlockwiseChronometer.OnTimeCompleteListener {
	
	/**
	 * Reasons for requesting a code. PayManageAty passes one of these values, and onClick maps
	 * each to the matching PayPassWordAty.PasswordType.
	 */
	public static class VCodeType {
		public static int MODIFY = 1;//修改
		public static int FIND = 2;//找回
		public static int SETTING = 3;//设置
	}
	
	private LinearLayout inputPhoneLLayout;
	private EditText phoneEdit;
	private EditText vCodeEdit;
	private TextView phoneHintTv;
	private AnticlockwiseChronometer mChronometer;
	private Button mVerifyBtn;
	private WalletHttpI mWalletHttpImpl;
	
	/**
	 * Defaults to MODIFY when the intent has no extra under GET_VCODE_TYPE.
	 */
	private int curVCodeType;//当前验证码类型 1为修改，2为找回，3为设置
	/**
	 * Starts empty, so vCodeIsPass fails until a code has been received; a failed JSON parse keeps
	 * the previous value.
	 */
	private String curVCode = "";
	/**
	 * Set by isTelPhone only after the number passes validation, then sent by getVCodeAction.
	 */
	private String curInputPhoneNum;
	
	@Override
	protected void onCreateByIntent(Intent intent, Bundle savedInstanceState) {
		curVCodeType = intent.getIntExtra(WalletJumpToManage.WalletExtraName.GET_VCODE_TYPE.name(), VCodeType.MODIFY);
	}

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		
		return R.layout.aty_wallet_pay_get_phone_vcode_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.get_phone_vcode);
		
		inputPhoneLLayout = (LinearLayout)findViewById(R.id.aty_wallet_pay_get_phone_input_phone_llayout);
		phoneEdit = (EditText)findViewById(R.id.aty_wallet_pay_get_phone_input_phone_edit);
		vCodeEdit = (EditText)findViewById(R.id.aty_wallet_pay_get_phone_vcode_edit);
		phoneHintTv = (TextView)findViewById(R.id.aty_wallet_pay_get_phone_vcode_phone_hint_tv);
		mVerifyBtn = (Button)findViewById(R.id.aty_wallet_pay_get_phone_vcode_timeview_btn);
		mChronometer = (AnticlockwiseChronometer)findViewById(R.id.aty_wallet_pay_get_phone_vcode_timeview);
		// The countdown starts from 60. onTimeing writes the remaining time into the label, and
		// onTimeComplete restores a send label.
		mChronometer.initTime(60L);
		mChronometer.setText("发送");
		mChronometer.setCustomView(true);
		mChronometer.setTextColor(getResources().getColor(R.color.thin_red));
	}

	@Override
	public void initObject(int type) {
		mWalletHttpImpl = QuMeiDao.getInstance().getWalletHttpImpl();
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {
		
	}

	@Override
	public void setViewsListener() {
		mChronometer.setOnTimeCompleteListener(this);
		// The countdown view is itself clickable and acts as the send button.
		setOnClickListener(mChronometer);
		setOnClickListener(mVerifyBtn);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		if(v.getId() == mChronometer.getId()){
			if(isTelPhone()){
				getVCodeAction();
				// The request is sent asynchronously before the countdown restarts. Clicks are
				// then blocked until onTimeComplete makes the view clickable again, allowing one
				// send per countdown.
				mChronometer.reStart();
				mChronometer.setClickable(false);
			}
		}else if(v.getId() == mVerifyBtn.getId()){
			if(vCodeIsPass()){	
				// A type value other than the three constants matches no branch, and the click
				// does nothing.
				if(curVCodeType == VCodeType.FIND){//找回
					WalletJumpToManage.getInstance().JumpToPayPassWordAty(this, R.string.get_phone_vcode, PayPassWordAty.PasswordType.FIND);
				}else if(curVCodeType == VCodeType.MODIFY){//修改
					WalletJumpToManage.getInstance().JumpToPayPassWordAty(this, R.string.get_phone_vcode, PayPassWordAty.PasswordType.MODIFY);
				}else if(curVCodeType == VCodeType.SETTING){
					WalletJumpToManage.getInstance().JumpToPayPassWordAty(this, R.string.get_phone_vcode, PayPassWordAty.PasswordType.SETTING);
				}
			}
		}
	}

	@Override
	public void onTimeing(String nextTime) {
		mChronometer.setText("重新获取("+nextTime+")");
	}

	@Override
	public void onTimeComplete() {
		mChronometer.setText("重新发送");
		mChronometer.setClickable(true);
	}

	@Override
	public void onRequestStart(int requestCode) {
		showTitleProgressBar(R.string.get_phone_vcode);
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		try {
			// Example: a reply of {"vecode":1234} stores "1234". getInt throws if the key is
			// missing or not numeric, and the exception is only printed.
			curVCode = String.valueOf(new JSONObject(String.valueOf(result)).getInt("vecode"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode, String statusMsg) {
		showToast(String.valueOf(statusMsg));
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		showToast(String.valueOf(errMsg));
	}

	@Override
	public void onRequestFinish(int requestCode) {
		hideTitleProgressBar();
	}
	
	
	private boolean isTelPhone(){
		final String phone = phoneEdit.getText().toString().trim();
		
		// An invalid number shows a toast and returns focus to the field, so onClick sends no
		// request and does not start the countdown.
		if(StringUtils.isPhoneNumberValid(phone)){
			curInputPhoneNum = phone;
			setPhoneHintTv(curInputPhoneNum);
			return true;
		}else{
			showToast(R.string.User_name_cannot_be_empty);
			phoneEdit.requestFocus();
			return false;
		}
	}
	
	private boolean vCodeIsPass(){
		// Needs a non-empty stored code that exactly matches the typed text; the input is not
		// trimmed, so surrounding spaces make the check fail.
		return curVCode != null && curVCode.length() > 0
				&& curVCode.equals(vCodeEdit.getText().toString());
	}
	
	private void setPhoneHintTv(String phone){
		String mPhone = StringUtils.getHidePhone(phone);
		// Once a number is valid, the input row is hidden and replaced by a hint showing the
		// number masked by StringUtils.getHidePhone, so it can't be edited again on this screen.
		inputPhoneLLayout.setVisibility(View.GONE);
		phoneHintTv.setVisibility(View.VISIBLE);
		phoneHintTv.setText("请输入手机号"+mPhone+"收到的短信验证码");
	}
	
	private void getVCodeAction(){
		// Sent as request code 0 with the logged-in user's id and the validated number.
		invokeAsyncRequest(0, mWalletHttpImpl.getPhoneVCode(MeilisheSP.getUserLoginInfo().getUserid(), curInputPhoneNum));
	}
}
