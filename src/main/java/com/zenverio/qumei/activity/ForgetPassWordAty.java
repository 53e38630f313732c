/*
 * Password-recovery screen based on phone verification. A valid phone number sends an asynchronous
 * code request (request code 0), and the integer "vecode" in the reply is kept locally. The typed
 * code is compared with that value before the reset-password screen opens. A countdown chronometer
 * controls re-sending: it restarts and is disabled after each successful send, and becomes
 * clickable with a re-send label when it completes or a request fails.
 */
package com.zenverio.qumei.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmActivity;
import afm.listener.AfmHttpRequestListener;
import afm.util.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.LoginBean;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.inf.QuMeiI;
import com.zenverio.qumei.utils.MeilisheJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.widget.AnticlockwiseChronometer;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassWordAty extends AfmActivity implements
		AfmHttpRequestListener, AnticlockwiseChronometer.OnTimeCompleteListener {

	private EditText phoneEdit;
	private EditText vCodeEdit;
	private Button nextBtn;
	private AfmHttpRequestInvoker mRequestInvoker;
	private QuMeiI mMeilisheI;
	private boolean isResetPassword;
	private AnticlockwiseChronometer mChronometer;
	private RelativeLayout inputVCodeRLayout;
	/**
	 * Code from the last successful request; it starts at 0 and keeps its old value if a reply has
	 * no parsable "vecode".
	 */
	private int tempVCode;
	private LinearLayout getCodeLLayout;

	@Override
	protected void onCreateByIntent(Intent intent, Bundle state) {
		super.onCreateByIntent(intent, state);
		// Defaults to false when the extra is missing; it only chooses between the reset title and
		// the forget title in findViews.
		isResetPassword = intent.getBooleanExtra(MeilisheJumpMg.MeilisheExtraName.isResetPassword.name(), false);
	}
	
	@Override
	public int onCreateView(Bundle state) {
		return R.layout.aty_forgetpwd_layout;
	}

	@Override
	public void findViews() {
		if (isResetPassword) {
			setTitle(R.string.reset_password);
		} else {
			setTitle(R.string.forget_password);
		}
		
		phoneEdit = (EditText) findViewById(R.id.aty_forget_phone_edit);
		vCodeEdit = (EditText) findViewById(R.id.aty_forget_verifycode_edit);
		nextBtn = (Button) findViewById(R.id.aty_forget_next_btn);
		inputVCodeRLayout = (RelativeLayout) findViewById(R.id.aty_forgetpwd_code_rlayout);
		getCodeLLayout = (LinearLayout) findViewById(R.id.aty_forget_ll_getcode);
		mChronometer = (AnticlockwiseChronometer) findViewById(R.id.aty_forgetpwd_count_down_chronometer);
		mChronometer.initTime(60);
	}

	@Override
	public void setViewsListener() {
		mChronometer.setOnTimeCompleteListener(this);
		setOnClickListener(mChronometer);
		setOnClickListener(getCodeLLayout);
		setOnClickListener(nextBtn);

	}

	@Override
	public void initObject(int action) {
		mMeilisheI = QuMeiDao.getInstance().getMeilisheImpl();
		mRequestInvoker = new AfmHttpRequestInvoker(this);
	}

	@Override
	public void loadData(int action) {
		LoginBean mLoginBean = MeilisheSP.getUserLoginInfo();
		if (mLoginBean != null && mLoginBean.getHx_name() != null) {
			phoneEdit.setText(String.valueOf(mLoginBean.getHx_name()));
		}
	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void onClick(View v, boolean enableClick) {
		switch (v.getId()) {
		case R.id.aty_forgetpwd_count_down_chronometer:
			// The chronometer also acts as the re-send button: it is restarted and disabled before
			// the request goes out, then restarted again on success.
			if (isTelPhone()) {
				mChronometer.reStart();
				mChronometer.setClickable(false);

				mRequestInvoker.invokeAsyncRequest(0,
						mMeilisheI.getFogetVecode(phoneEdit.getText()
								.toString().trim()));
			}
			break;
		// First send, from the get-code row; the countdown starts only after the request succeeds.
		case R.id.aty_forget_ll_getcode:
			if (isTelPhone()) {

				mRequestInvoker.invokeAsyncRequest(0,
						mMeilisheI.getFogetVecode(phoneEdit.getText()
								.toString().trim()));
			}
			break;
		case R.id.aty_forget_next_btn:
			nextReset();
			break;
		}
	}

	@Override
	public void onTimeing(String mNextTime) {

	}

	@Override
	public void onTimeComplete() {
		mChronometer.setText("重新发送");
		mChronometer.setClickable(true);
	}

	@Override
	public void onRequestStart(int requestCode) {

	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		switch (requestCode) {
		case 0:
			mChronometer.reStart();
			mChronometer.setClickable(false);
			// The code-entry row replaces the get-code row, so every later send goes through the
			// chronometer.
			inputVCodeRLayout.setVisibility(View.VISIBLE);
			getCodeLLayout.setVisibility(View.GONE);
			// The reply is parsed as JSON, e.g. {"vecode":1234} sets tempVCode to 1234; a parse
			// failure is only logged.
			try {
				tempVCode = new JSONObject(String.valueOf(result))
						.getInt("vecode");
			} catch (JSONException e) {

				e.printStackTrace();
			}

			break;
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		switch (requestCode) {
		case 0:
			// Makes re-sending available right away, so the user can retry without waiting for the
			// countdown.
			mChronometer.onResume();
			mChronometer.setText("重新发送");
			mChronometer.setClickable(true);
			break;
		}
		showToast(String.valueOf(statusMsg));

	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		showToast(String.valueOf(errMsg));

	}

	@Override
	public void onRequestFinish(int requestCode) {

	}

	/**
	 * 检查手机号输入是否正确
	 * 
	 */
	private boolean isTelPhone() {
		boolean flag = false;
		String telPhone = phoneEdit.getText().toString().trim();

		// A valid number is also saved into the stored user info, so each send and each Next tap
		// overwrites it; an invalid one shows a toast and focuses the field.
		if (StringUtils.isPhoneNumberValid(telPhone)) {
			QuMeiUser mQuMeiUser = MeilisheSP.getUserInfo();
			mQuMeiUser.setPhone(telPhone);
			MeilisheSP.setUserInfo(mQuMeiUser);
			flag = true;
		} else {
			showToast(R.string.User_name_cannot_be_empty);
			phoneEdit.requestFocus();
		}

		return flag;
	}

	/** 比对输入的验证码，非数字输入视为错误 */
	private boolean isVCodeRight(String vCode) {
		try {
			// Compares numeric values, so with tempVCode 1234 the input "01234" passes; non-digit
			// input fails.
			return tempVCode == Integer.parseInt(vCode);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 校验验证码,跳转重置密码
	 */
	private void nextReset() {
		if (isTelPhone()) {
			if (TextUtils.isEmpty(vCodeEdit.getText().toString().trim())) {
				showToast("验证码不为空!");
			} else {
				if (!isVCodeRight(vCodeEdit.getText().toString().trim())) {
					showToast(R.string.verify_code_right);
				} else {

					// Opens the reset screen and then backs out of this one, so Back from the
					// reset screen skips verification.
					thisJumpToOtherAcitvity(
							ForgetPassWordAty.this,
							ResetPassWordAty.class,
							R.string.login);
					onBackPressed();
				}
			}
		}

	}
}
