/*
 * Lets the user choose a new password for the phone number held in stored user info, checking both
 * entries before sending one reset request. The request uses code 0, which onRequestSuccResult
 * matches to show a confirmation dialog. Failures and errors only show a toast with their codes
 * and messages.
 */
package com.zenverio.qumei.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmActivity;
import afm.listener.AfmHttpRequestListener;
import afm.widget.dialog.AfmDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.inf.QuMeiI;
import com.zenverio.qumei.utils.MeilisheSP;

/**
 * 重置密码
 */

public class ResetPassWordAty extends AfmActivity implements AfmHttpRequestListener{
	
	public static String INTENT_TAG_FIND_PHONE = "find_phone";
	public static String INTENT_TAG_FORGET_VCODE = "forgetVCode";
	
	private EditText newpwdEdit;
	private EditText newpwdAgainEdit;
	private Button nextBtn;
	
	private QuMeiI mMeilisheI;
	private AfmHttpRequestInvoker mRequestInvoker;
	/**
	 * Filled in loadData from stored user info, not from the intent; it names the account the
	 * reset targets.
	 */
	private String userPhone;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_resetpwd_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.reset_password);
		newpwdEdit = (EditText) findViewById(R.id.aty_reset_newpwd_edit);
		newpwdAgainEdit = (EditText) findViewById(R.id.aty_reset_again_edit);
		nextBtn = (Button) findViewById(R.id.aty_reset_btn);
	}

	@Override
	public void initObject(int type) {
		mMeilisheI = QuMeiDao.getInstance().getMeilisheImpl();
		mRequestInvoker = new AfmHttpRequestInvoker(this);
	}

	@Override
	public void loadData(int dataType) {
		userPhone = MeilisheSP.getUserInfo().getPhone();
	}

	@Override
	public void setViewAdapter() {
	}

	@Override
	public void setViewsListener() {
		setOnClickListener(nextBtn);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		switch (v.getId()) {
		case R.id.aty_reset_btn:
			// The click is ignored when the base activity reports it cannot be clicked now.
			if (isCanOnClick)
				resestAction();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestStart(int requestCode) {
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		switch (requestCode) {
		case 0:
			/** 提交新密码成功 */
			showSuccDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		showToast(statusCode + "_" + statusMsg);
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		showToast("errCode:" + errCode + "_errMsg:" + errMsg);
	}

	@Override
	public void onRequestFinish(int requestCode) {
	}
	
	private void resestAction() {
		String newPw = newpwdEdit.getText().toString().trim();
		String rnewRw = newpwdAgainEdit.getText().toString().trim();
		
		// Checks stop at the first failure: either field empty, then a length of 6 to 20
		// characters for both, then equality; e.g. "12345" entered twice fails the length test and
		// never reaches the match check.
		if (TextUtils.isEmpty(newPw) || TextUtils.isEmpty(rnewRw)) {
			showToast("密码不能为空!");
		} else if (newPw.length() < 6 || newPw.length() > 20
				|| rnewRw.length() < 6 || rnewRw.length() > 20) {
			showToast("密码请控制在6-20位字符之内!");
		} else if (!newPw.equals(rnewRw)) {
			showToast("输入的密码不一至哦!");
		} else {
			// Request code 0 here must match the case in onRequestSuccResult.
			mRequestInvoker.invokeAsyncRequest(0, mMeilisheI.resetPassword(userPhone,
					newpwdEdit.getText().toString().trim()));
		}
	}
	
	// 重置密码成功提示框
	private void showSuccDialog() {
		new AfmDialog.Builder(this).setNegativeAndPositiveBtn("取消", "确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only a click reported with which equal to 1 leaves the screen; other
						// values do nothing here.
						if (which == 1) {
							ResetPassWordAty.this.onBackPressed();
						}
					}
				}).setTitle("重置密码成功").setMessage("请使用新密码登录！").show();
	}
}
