/*
 * Edits the user's nickname the same way the signature screen does. The field is filled from the
 * cached user info with the cursor at the end, a watcher caps input at num characters, and the
 * title bar's right button sends the text through MeHttpI. Success, or a failure with status code
 * 1, saves the nickname into the cached QuMeiUser and finishes with RESULT_OK; other outcomes show
 * a toast.
 */
package com.zenverio.qumei.modules.me.ativity;

import afm.activity.AfmHttpRequestActivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zenverio.qumei.R;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.me.inf.MeHttpI;
import com.zenverio.qumei.utils.MeilisheSP;

/**
 * 修改昵称界面
 * 
 */
public class UpdateNickNameAty extends AfmHttpRequestActivity {

	private EditText et_nickname;
	/**
	 * Maximum nickname length enforced by the watcher.
	 */
	private int num = 10;
	private MeHttpI mMeHttpI;
	/**
	 * Set on click so the result callbacks store the value that was sent.
	 */
	private String nickname;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_update_nickname_layout;
	}

	@Override
	public void findViews() {
		setTitleAndRigthBtn(R.string.nicheng, R.string.save,
				getAfmOnClickListenter());
		et_nickname = (EditText) findViewById(R.id.aty_update_nickname_et);
		et_nickname.setText(MeilisheSP.getUserInfo().getNickname());
		et_nickname.setSelection(et_nickname.getText().length());
		et_nickname.addTextChangedListener(new TextWatcher() {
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
				selectionStart = et_nickname.getSelectionStart();
				selectionEnd = et_nickname.getSelectionEnd();
				// Over the limit, the span from one character before the selection start to the
				// selection end is deleted: with num 10, an eleventh character typed at the end is
				// removed. The field is then reset, with the cursor at the old end offset.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					et_nickname.setText(s);
					et_nickname.setSelection(tempSelection);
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
			// The text is sent untrimmed; only a zero-length field is rejected.
			nickname = et_nickname.getText().toString();
			if (nickname == null || "".equals(nickname)) {
				showToast("昵称不能为空哦！");
			} else {
				// Only the nickname argument is filled; the signature is null and both numeric
				// fields are 0.
				invokeAsyncRequest(0, mMeHttpI.updateUserInfo(
						MeilisheSP.getUserLoginInfo().getUserid(), nickname, 0,
						0, null));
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
			user.setNickname(nickname);
			MeilisheSP.setUserInfo(user);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		// Status code 1 counts as success here, so the local copy is updated even though the
		// failure callback fired.
		if (requestCode == 0 && statusCode == 1) {
			QuMeiUser user = MeilisheSP.getUserInfo();
			user.setNickname(nickname);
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
