/*
 * Runs the phone-number sign-up screen: the user requests a verification code, enters a password
 * and the returned code, agrees to the service protocol, then registers and is logged in straight
 * away. Clicks route through onClick to the code request or to registerAction, and both are sent
 * through one AfmHttpRequestInvoker whose callbacks switch on the InfRequestCode values. The code
 * returned by the server is kept in tempVCode and compared locally before the register request is
 * sent. A successful register hands the trimmed phone and password to LoginController, whose
 * listener callbacks either close the screen or open the login screen.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenverio.qumei.R;
import com.zenverio.qumei.controller.LoginController;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.inf.QuMeiI;
import com.zenverio.qumei.utils.MeilisheSP;
import com.zenverio.qumei.widget.AnticlockwiseChronometer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class RegisterAty extends AfmActivity implements AfmHttpRequestListener, CompoundButton.OnCheckedChangeListener, 
AnticlockwiseChronometer.OnTimeCompleteListener, LoginController.LoginListener{

	// 没有验证码和去登录Activity需要参数的跳转
	public static final String JUMP_REQUEST_CODE = "jump_request_code";
	/**
	 * Values read from the intent extra JUMP_REQUEST_CODE in onBackPressed; an absent extra reads
	 * as JUMP_TYPE_ME.
	 */
	public static class JumpRequestCode {
		public static final int JUMP_TYPE_ME = 0;
		public static final int JUMP_TYPE_LOGIN = 1;
	}
	
	/**
	 * Request codes passed to invokeAsyncRequest and matched again in every request callback, so
	 * each must stay distinct.
	 */
	public static class InfRequestCode {
		public static final int REGISTER_VCODE = 0;
		public static final int REGISTER = 1;
		public static final int LOGIN = 2;
	}
	
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText vCodeEdit;
	private Button registerBtn;
	private CheckBox mCheckBox;
	
	/**
	 * Code parsed from the "vecode" field of the code response; it stays 0 until a response
	 * parses, and each new response overwrites it.
	 */
	private int tempVCode;
	
	private RelativeLayout vcodeEditRLayout;
	private LinearLayout getVCodeLLayout;
	private AnticlockwiseChronometer mChronometer;
	
	private QuMeiI mMeilisheI;
	private AfmHttpRequestInvoker mRequestInvoker;
	
	private LoginController mLoginController;
	
	private boolean isAgreenMeilisheProtocol; //是否同意用户使用协议
	
	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_register_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.register);
		phoneEdit = (EditText) findViewById(R.id.aty_register_phone_edit);
		passwordEdit = (EditText) findViewById(R.id.aty_register_password_edit);
		vCodeEdit = (EditText) findViewById(R.id.aty_register_verifycode_edit);
		registerBtn = (Button) findViewById(R.id.aty_register_regoster_btn);
		mCheckBox = (CheckBox) findViewById(R.id.aty_register_protocol_cbox);
		
		vcodeEditRLayout = (RelativeLayout) findViewById(R.id.aty_register_getvcode_rLayout);
		getVCodeLLayout = (LinearLayout) findViewById(R.id.aty_register_getcode_lLayout);
		mChronometer = (AnticlockwiseChronometer) findViewById(R.id.aty_register_count_down_chronometer);
		// Starting value for the countdown shown after a code is sent.
		mChronometer.initTime(60);
	}

	@Override
	public void initObject(int type) {
		mMeilisheI = QuMeiDao.getInstance().getMeilisheImpl();
		mRequestInvoker = new AfmHttpRequestInvoker(this);
		mLoginController = new LoginController(this);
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
		mCheckBox.setOnCheckedChangeListener(this);
		setOnClickListener(getVCodeLLayout);
		setOnClickListener(registerBtn);
		setOnClickListener(R.id.aty_register_protocol_tv);
		// The chronometer itself takes clicks so it can act as the resend control once
		// onTimeComplete makes it clickable.
		setOnClickListener(mChronometer);
	}

	@Override
	public void onTimeing(String mNextTime) {
	}

	@Override
	public void onTimeComplete() {
		// When the countdown ends, the chronometer becomes the resend button again; its click is
		// handled in onClick.
		mChronometer.setText("重新发送");
		mChronometer.setClickable(true);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.isAgreenMeilisheProtocol = isChecked;
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		switch (v.getId()) {
		case R.id.aty_register_count_down_chronometer: // 倒计时器
			// Resend path: the countdown restarts and clicks are blocked before the request goes
			// out, so taps during the wait are ignored.
			if (isTelPhone()) {
				mChronometer.reStart();
				mChronometer.setClickable(false);
				getRegisterVCodeAction();
			}
			break;

		case R.id.aty_register_getcode_lLayout:  // 发送验证码
			// First request; the row swap and the countdown happen only in onRequestSuccResult.
			if (isTelPhone()) {
				getRegisterVCodeAction();
			}
			break;
		case R.id.aty_register_regoster_btn: // 完成
			registerAction();
			break;
		case R.id.aty_register_protocol_tv: // 协议
			thisJumpToOtherAcitvity(this, ProtocolAty.class, R.string.register);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestStart(int requestCode) {
		showDialogProgress();
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		switch (requestCode) {
		case InfRequestCode.REGISTER_VCODE:
			// Success swaps the send-code row for the code entry row and locks the countdown; for
			// a first request this is where the timer first starts.
			mChronometer.reStart();
			mChronometer.setClickable(false);
			vcodeEditRLayout.setVisibility(LinearLayout.VISIBLE);
			getVCodeLLayout.setVisibility(LinearLayout.GONE);
			 
			try {
				// If the body is not JSON or lacks the field, the exception is only logged and
				// tempVCode keeps its earlier value.
				tempVCode = new JSONObject(String.valueOf(result)).getInt("vecode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case InfRequestCode.REGISTER:
			showToast("注册成功！");
			// The progress dialog is left up here; onLoginFinsh dismisses it once the follow-up
			// login ends.
			mLoginController.LoginAction(phoneEdit.getText().toString().trim(), 
					passwordEdit.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		switch (requestCode) {
		case InfRequestCode.REGISTER_VCODE:
			// A failed code request lets the user resend at once instead of waiting for the
			// countdown.
			mChronometer.onResume();
			mChronometer.setText("重新发送");
			mChronometer.setClickable(true);
			break;
		default:
			break;
		}
		
		// Progress is dismissed on failure for every request code, including REGISTER, for which
		// onRequestFinish does nothing.
		showToast(String.valueOf(statusMsg));
		dismissDialogProgress();
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		showToast(String.valueOf(errMsg));
		dismissDialogProgress();
	}

	@Override
	public void onRequestFinish(int requestCode) {
		// Only the code request closes the dialog here; for REGISTER it stays up through the login
		// that follows.
		switch (requestCode) {
		case InfRequestCode.REGISTER_VCODE:
			dismissDialogProgress();
			break;

		default:
			break;
		}
	}
	
	/** 判断是否为电话号码 */
	private boolean isTelPhone() {
		boolean isPhoen = false;
		String phone = phoneEdit.getText().toString().trim();
		if (StringUtils.isPhoneNumberValid(phone)) {
			// As a side effect, each successful check stores the phone as the saved user's
			// nickname.
			MeilisheSP.getUserInfo().setNickname(phone);
			isPhoen = true;
		} else {
			isPhoen = false;
			showToast(R.string.User_name_cannot_be_empty);
			phoneEdit.requestFocus();
		}
		
		return isPhoen;
	}
	
	/** 获取注册验证码 */
	private void getRegisterVCodeAction() {
		mRequestInvoker.invokeAsyncRequest(InfRequestCode.REGISTER_VCODE,
				mMeilisheI.getRegisterVecode(phoneEdit.getText().toString().trim()));
	}
	
	/** 注册 */
	private void registerAction() {
		String tel = phoneEdit.getText().toString().trim();
		String passNum = passwordEdit.getText().toString().trim();
		String vCode = vCodeEdit.getText().toString().trim();

		// Checks run in order and stop at the first failure, so only one message shows; e.g. a
		// 5-character password fails the length test before the code is looked at, while lengths 6
		// through 20 pass.
		if (isTelPhone()) {
			if (TextUtils.isEmpty(passNum)) {
				showToast(R.string.Password_cannot_be_empty);
				passwordEdit.requestFocus();
			} else if (passNum.length() < 6 || passNum.length() > 20) {
				showToast(R.string.password_cannot_be_length);
				passwordEdit.requestFocus();
			} else if (TextUtils.isEmpty(vCode)) {
				showToast(R.string.verify_code_null);
				vCodeEdit.requestFocus();
			} else if (!isVCodeRight(vCode)) {
				showToast(R.string.verify_code_right);
			} else if (!this.isAgreenMeilisheProtocol) {
				showToast("你没同意美丽社服务使用协议哦!");
			} else {
				// Only the phone and password are sent; the code was already checked locally.
				mRequestInvoker.invokeAsyncRequest(InfRequestCode.REGISTER,
						mMeilisheI.register(tel, passNum));
			}
		}
	}
	
	/** 比对输入的验证码，非数字输入视为错误 */
	private boolean isVCodeRight(String vCode) {
		try {
			// Input is trimmed beforehand, so "0123" parses to 123 and matches a stored 123;
			// non-digit text such as "12a" counts as wrong.
			return tempVCode == Integer.parseInt(vCode);
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra defaults to 0, JUMP_TYPE_ME, which only closes the screen.
			int requestCode = intent.getIntExtra(JUMP_REQUEST_CODE, 0);
			switch (requestCode) {
				case JumpRequestCode.JUMP_TYPE_LOGIN :
					// With JUMP_TYPE_LOGIN the login screen is opened first, and this screen still
					// closes below.
					thisJumpToOtherAcitvity(this, LoginAty.class, R.string.me);
			default :
				break;
			}
		}
		super.onBackPressed();
	}
	
	@Override
	public void onLoginStart() {}

	@Override
	public void onLoginSucc() {
		// Calls the superclass back handling directly, so the LoginAty jump in this class's
		// onBackPressed is skipped after a successful login.
		setResult(RESULT_OK);
		super.onBackPressed();
		showToast( "登录成功!");
	}

	@Override
	public void onLoginFailure(int errCode, String errMsg) {
		showToast(errMsg);
		// On failure the user is sent to the login screen to sign in by hand.
		thisJumpToOtherAcitvity(this, LoginAty.class, R.string.me);
	}

	@Override
	public void onLoginFinsh() {
		dismissDialogProgress();
	}
}
