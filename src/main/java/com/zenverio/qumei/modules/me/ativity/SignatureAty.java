/*
 * Edits the user's personal signature: the field starts from the cached user info, a watcher caps
 * its length at num characters and updates a counter, and the title bar's right button sends the
 * trimmed text through MeHttpI. When the request succeeds, or fails with status code 1, the new
 * signature is written into the cached QuMeiUser in MeilisheSP and the screen finishes with
 * RESULT_OK; other failures and errors only show a toast.
 */
package com.zenverio.qumei.modules.me.ativity;

import afm.activity.AfmHttpRequestActivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.me.inf.MeHttpI;
import com.zenverio.qumei.utils.MeilisheSP;

public class SignatureAty extends AfmHttpRequestActivity {

	private EditText et_signature;
	/**
	 * Character limit enforced by the text watcher.
	 */
	private int num = 50;
	private TextView tv_signature;
	/**
	 * Set on click so the result callbacks store the same value that was sent.
	 */
	private String signature;
	private MeHttpI mMeHttpI;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_signature_layout;
	}

	@Override
	public void findViews() {
		setTitleAndRigthBtn(R.string.signature, R.string.save,
				getAfmOnClickListenter());
		et_signature = (EditText) findViewById(R.id.aty_signature_et);
		et_signature.setText(MeilisheSP.getUserInfo().getIndivid_sign());
		et_signature.requestFocus();
		tv_signature = (TextView) findViewById(R.id.aty_signature_tv);
		tv_signature.setText(et_signature.getText().length() + "/");
		et_signature.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.length();
				tv_signature.setText(number + "/");
				selectionStart = et_signature.getSelectionStart();
				selectionEnd = et_signature.getSelectionEnd();
				// Over the limit, the span from one character before the selection start to the
				// selection end is deleted: with num 50, a 51st character typed at the end is
				// removed. The field is then reset, with the cursor at the old end offset.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					et_signature.setText(s);
					et_signature.setSelection(tempSelection);
				}
			}
		});
	}

	@Override
	public void initObject(int type) {
		mMeHttpI = QuMeiDao.getInstance().getMeHttpImpl();
	}

	@Override
	public void loadData(int dataType) {
	}

	@Override
	public void setViewAdapter() {
	}

	@Override
	public void setViewsListener() {
	}

	@Override
	public void onClick(View v, boolean isCanOnClick) {
		if (v.getId() == getAppTitleBar().getRigthBtnId()) {
			signature = et_signature.getText().toString().trim();
			// Trimming first means input made only of whitespace is rejected as empty.
			if (signature == null || "".equals(signature)) {
				showToast("签名不能为空哦！");
			} else {
				// Only the signature argument is filled; the nickname is null and both numeric
				// fields are 0.
				invokeAsyncRequest(
						0,
						mMeHttpI.updateUserInfo(MeilisheSP.getUserLoginInfo()
								.getUserid(), null, 0, 0, signature));
			}

		}
	}

	@Override
	public void onRequestStart(int requestCode) {
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		if (requestCode == 0) {
			QuMeiUser user = MeilisheSP.getUserInfo();
			user.setIndivid_sign(signature);
			MeilisheSP.setUserInfo(user);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		// Status code 1 on the failure path is handled exactly like success.
		if (requestCode == 0 && statusCode == 1) {
			QuMeiUser user = MeilisheSP.getUserInfo();
			user.setIndivid_sign(signature);
			MeilisheSP.setUserInfo(user);
			setResult(RESULT_OK);
			finish();
		} else
			showToast(statusMsg);
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		showToast(errMsg);
	}

	@Override
	public void onRequestFinish(int requestCode) {
	}

}
