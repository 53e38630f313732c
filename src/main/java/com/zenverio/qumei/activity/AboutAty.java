/*
 * About screen that shows a bundled HTML page in a WebView and the app's version name with a "V"
 * prefix. Both are filled in loadData, after findViews has bound the two views.
 */
package com.zenverio.qumei.activity;

import afm.activity.AfmActivity;
import afm.util.DeviceUtils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenverio.qumei.R;

public class AboutAty extends AfmActivity {

	private WebView mWebView;
	private TextView mVersionNameTv;

	@Override
	public int onCreateView(Bundle state) {
		return R.layout.aty_me_about;
	}

	@Override
	public void findViews() {
		setTitle(R.string.about);
		
		mWebView = (WebView) findViewById(R.id.aty_me_about_webview);
		mVersionNameTv = (TextView) findViewById(R.id.aty_me_about_version_name_tv);
	}

	@Override
	public void setViewsListener() {

	}

	@Override
	public void initObject(int action) {

	}

	@Override
	public void loadData(int action) {
		mWebView.loadUrl("file:///android_asset/about.html");
		// Any link tapped inside the page reloads the same bundled page instead, so navigation
		// never leaves it.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl("file:///android_asset/about.html");
				return true;
			}
		});

		// For example, a version name of 1.2 is shown as "V1.2".
		mVersionNameTv.setText("V" + getCurVersionName());
	}

	@Override
	public void onClick(View v, boolean enableClick) {

	}

	@Override
	public void setViewAdapter() {

	}

	private String getCurVersionName() {
		return DeviceUtils.getAppVersionName(this);
	}
}
