/*
 * Runs the settings screen: it mirrors two preference toggles into MeilisheSP, shows the app
 * version and the size of the data directory, checks for an APK update, clears the cache and logs
 * the user out. The size comes from the async pair keyed by request code 1, which runs once on
 * load and again after each cache clear. The update checker starts with its dialog flag off, so
 * the check started by loadData stays quiet; either update callback turns the flag on, so later
 * manual checks can show a dialog or toast. Local login state is cleared only after the IM logout
 * succeeds.
 */
package com.zenverio.qumei.modules.me.ativity;

import afm.AfmApkUpdate;
import afm.activity.AfmAsyncActivity;
import afm.beans.ApkUpdateInfo;
import afm.util.DeviceUtils;
import afm.util.FileUtil;
import afm.util.StringUtils;
import afm.widget.AfmToastImpl;
import afm.widget.BottomDialogMenu;
import afm.widget.switchbtn.SwitchButton;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.zenverio.qumei.AppPathConfig;
import com.zenverio.qumei.QuMeiApkUpdate;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.ProtocolAty;
import com.zenverio.qumei.http.ZenverioRequestCommand;
import com.zenverio.qumei.im.controller.IMHelper;
import com.zenverio.qumei.utils.DataCleanManager;
import com.zenverio.qumei.utils.MeilisheJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;

import java.io.File;

public class SettingsAty extends AfmAsyncActivity implements
		CompoundButton.OnCheckedChangeListener, AfmApkUpdate.ApkUpdateListener {

	private SwitchButton mShakeSBtn;
	private SwitchButton mVoiceSBtn;
	private TextView mVersionNameTv;
	private TextView mCachedataTv;
	private TextView mUpateVersionNameTv;
	private Button logoutBtn;
	/**
	 * Created in initObject with this activity as listener; its show-dialog flag is state shared
	 * by loadData, the version-row click and both update callbacks.
	 */
	private QuMeiApkUpdate mAfmApkUpdate;
	private ProgressBar mProBar;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_settings_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.shezhi);
		logoutBtn = (Button) findViewById(R.id.setting_logout_btn);
		mShakeSBtn = (SwitchButton) findViewById(R.id.aty_settings_shake_sbtn);
		mVoiceSBtn = (SwitchButton) findViewById(R.id.aty_settings_voice_sbtn);
		mVersionNameTv = (TextView) findViewById(R.id.aty_settings_version_name_tv);
		mUpateVersionNameTv = (TextView) findViewById(R.id.aty_setting_version_tv);
		mCachedataTv = (TextView) findViewById(R.id.aty_setting_cachedata_tv);
		mProBar = (ProgressBar) findViewById(R.id.aty_settings_proBar);
	}

	/**
	 * Needs the views from findViews to be set already, otherwise the setChecked calls hit null
	 * fields.
	 */
	@Override
	public void initObject(int type) {
		mShakeSBtn.setChecked(MeilisheSP.getShake());
		mVoiceSBtn.setChecked(MeilisheSP.getVoice());
		mAfmApkUpdate = new QuMeiApkUpdate(this);
		mAfmApkUpdate.setApkUpdateListener(this);
		mAfmApkUpdate.setIsShowUpdateDialog(false);

	}

	@Override
	public void loadData(int dataType) {
		// The intranet flag picks the label variant; otherwise both views show the version
		// prefixed with V, e.g. 2.1 becomes V2.1.
		if (ZenverioRequestCommand.isIntranet) {
			mVersionNameTv.setText(getCurVersionName() + "测试版本");
			mUpateVersionNameTv.setText("V" + getCurVersionName() + "测试");
		} else {
			mVersionNameTv.setText("V" + getCurVersionName());
			mUpateVersionNameTv.setText("V" + getCurVersionName());
		}
		// Request code 1 is computed in asyncMethodExecutor and shown in
		// onAsyncMethodExecuteResult; the update check that follows still runs with the dialog
		// flag off.
		invokeAsyncMehtod(1, 0);
		mAfmApkUpdate.apkUpdate();
	}

	@Override
	public void setViewAdapter() {
	}

	@Override
	public void setViewsListener() {
		setOnClickListener(logoutBtn);
		setOnClickListener(R.id.aty_settings_reset_password_rlayout);
		setOnClickListener(R.id.aty_settings_xieyi_rlayout);
		setOnClickListener(R.id.aty_settings_reset_banben_rlayout);
		setOnClickListener(R.id.aty_settings_clear_rlayout);
		mShakeSBtn.setOnCheckedChangeListener(this);
		mVoiceSBtn.setOnCheckedChangeListener(this);
	}

	/**
	 * Each view id matches at most one branch across the separate if chains, so a click triggers
	 * one action.
	 */
	@Override
	public void onClick(View v, boolean isCanOnClick) {
		if (v.getId() == R.id.aty_settings_reset_password_rlayout) {
			MeilisheJumpMg.getInstance().jumpToForgetPassWordAty(this, true,
					R.string.shezhi, 0);
		}
		if (v.getId() == R.id.aty_settings_xieyi_rlayout) {
			thisJumpToOtherAcitvity(this, ProtocolAty.class, R.string.shezhi);
		} else if (v.getId() == R.id.aty_settings_reset_banben_rlayout) {
			// Hidden again by whichever update callback fires.
			mProBar.setVisibility(View.VISIBLE);
			mAfmApkUpdate.apkUpdate();
		}
		if (v.getId() == R.id.aty_settings_clear_rlayout) {
			showCleanDialog();
		} else if (v.getId() == logoutBtn.getId()) {
			logout();
		}
	}

	@Override
	protected Object asyncMethodExecutor(int requestCode, Object... params)
			throws Exception {
		// Only request code 1 does work; any other code yields null.
		switch (requestCode) {
		case 1:
			File cleanFile = new File(AppPathConfig.getDataDir());
			return StringUtils.fileSizeFormat(FileUtil.getDirSize(cleanFile));
		}
		return null;
	}

	@Override
	protected void onAsyncMethodExecuteResult(int requestCode, int resultCode,
			Object result) {
		switch (requestCode) {
		case 1:
			// String.valueOf turns a null result into the text "null" instead of throwing.
			mCachedataTv.setText(String.valueOf(result));
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == mShakeSBtn) {
			MeilisheSP.setShake(isChecked);
		} else if (buttonView == mVoiceSBtn) {
			MeilisheSP.setVoice(isChecked);
		}
	}

	// 清理缓存
	private void showCleanDialog() {
		BottomDialogMenu menuDialog = new BottomDialogMenu(this, new String[] {
				"清除", "取消" }, new BottomDialogMenu.OnBottomDialogMenuListener() {
			@Override
			public void OnClickBottomDialogMenuItem(int pos) {
				switch (pos) {
				case 0:
					DataCleanManager.cacheRemover();
					// Re-running request 1 refreshes the size label after removal; the toast is
					// shown at once, without waiting for that result.
					invokeAsyncMehtod(1, 0);
					showToast("清除成功");
					break;
				default:
					break;
				}
			}
		});
		menuDialog.show();

	}

	/**
	 * Like isNewApkVerison, hides the progress bar and turns the dialog flag on, so only the first
	 * check after opening the screen is silent.
	 */
	@Override
	public void onApkUpdateInfo(ApkUpdateInfo info) {
		mProBar.setVisibility(View.GONE);
		mUpateVersionNameTv.setText("新版本");
		mAfmApkUpdate.setIsShowUpdateDialog(true);
	}

	@Override
	public void isNewApkVerison(String versionName) {
		// The toast shows only when the flag is already on, that is, for checks after the first
		// callback and not for the one from loadData.
		if (mAfmApkUpdate.getIsShowDialog()) {
			new AfmToastImpl(this).showSimpleToast(R.string.new_verison);
		}
		mProBar.setVisibility(View.GONE);
		mUpateVersionNameTv.setText(String.valueOf(versionName));
		mAfmApkUpdate.setIsShowUpdateDialog(true);
	}

	private void logout() {
		showDialogProgress();
		// The progress dialog stays up until the callback fires; on success RESULT_OK is returned
		// before finishing, while on error the screen stays open.
		IMHelper.getSingleton().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				MeilisheSP.setUserLoginState(false);
				MeilisheSP.setUserLoginInfo(null);
				dismissDialogProgress();
				setResult(RESULT_OK);
				SettingsAty.this.finish();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				dismissDialogProgress();
			}
		});
	}

	private String getCurVersionName() {
		return DeviceUtils.getAppVersionName(this);
	}

}
