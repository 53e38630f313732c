/*
 * Shows the splash screen without a title bar and decides where to go next. On first launch it
 * copies the bundled database file, clears cached data and opens the guide screen; otherwise it
 * opens the main screen after a one-second delay. Leaving the app by back needs a second press
 * within one second. Its request success callback, when given a body, parses it as version
 * information and passes it to a new ZenverioRequestCommand.
 */
package com.zenverio.qumei.activity;

import afm.activity.AfmActivity;
import afm.json_or_xml.GsonJsonParse;
import afm.listener.AfmHttpRequestListener;
import afm.util.FileUtil;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.zenverio.qumei.R;
import com.zenverio.qumei.http.ZenverioRequestCommand;
import com.zenverio.qumei.http.VersionInfo;
import com.zenverio.qumei.utils.DataCleanManager;

public class WelcomeAty extends AfmActivity implements AfmHttpRequestListener {

	/**
	 * Time of the last counted back press; starting at 0 means the first press only records the
	 * time.
	 */
	private long tempTime = 0l;
	private final int SPLASH_DISPLAY_LENGHT = 1000;

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_welcome_layout;
	}

	@Override
	public void findViews() {
		getAppTitleBar().setVisibility(View.GONE);
	}

	@Override
	public void initObject(int type) {
		// 首次开启app跳转引导界面
		if (getAfmApp().getSharePreUtils().isFristLaunchApp()) {
			// The database copy and cache clearing run only on first launch, before the guide
			// opens; this activity is then removed from the app's list.
			loadDbFile();
			DataCleanManager.cacheRemover();
			thisJumpToOtherActivity(this, GuideViewFmAty.class);
			getAfmApp().removeActivity(this);
		} else {
			delayJumpToAtivity();
		}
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
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// E.g. a press at 5000 ms records 5000; a second press at 5600 is 600 ms later and
			// exits, while one at 6200 is 1200 ms later and only records the new time.
			if(System.currentTimeMillis() - tempTime > 1000) {
				tempTime = System.currentTimeMillis();
			} else {
				getAfmApp().exitApp();
			}
			// Back is always consumed, so it never closes just the splash screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void delayJumpToAtivity() {

		// Unlike the first-launch branch, the delayed jump does not remove this activity from the
		// app's list.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				WelcomeAty.this.thisJumpToOtherActivity(WelcomeAty.this,
						MainAty.class);
			}

		}, SPLASH_DISPLAY_LENGHT);
	}

	@Override
	public void onRequestStart(int requestCode) {
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		if (result != null) {
			GsonJsonParse parse = GsonJsonParse.getSingleton();
			VersionInfo versionInfo = (VersionInfo) parse.getObjectFromJsonStr(
					String.valueOf(result), VersionInfo.class);

			new ZenverioRequestCommand().setTokenInfo(versionInfo);
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
	}

	@Override
	public void onRequestFinish(int requestCode) {
	}

	// 载入数据库文件
	private void loadDbFile() {
		// Copies the raw resource into a file named express.db.
		FileUtil.copyDbFileFromRawResource(this, "express.db", R.raw.express);
	}
}
