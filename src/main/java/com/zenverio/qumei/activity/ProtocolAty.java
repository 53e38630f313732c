/*
 * Shows the service agreement page bundled in the app's assets in a WebView. A link tapped inside
 * the page reloads that same page instead of opening its target.
 */
package com.zenverio.qumei.activity;

import afm.activity.AfmActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenverio.qumei.R;

/**
 * 服务使用协议
 */
public class ProtocolAty extends AfmActivity {

	private WebView mWebView;

	@Override
	public int onCreateView(Bundle state) {
		return R.layout.aty_protocol_layout;
	}

	@Override
	public void findViews() {
		setTitle(R.string.acc_protocol_title);

		mWebView = (WebView) findViewById(R.id.aty_protocol_webview);
	}

	@Override
	public void setViewsListener() {

	}

	@Override
	public void initObject(int action) {

	}

	@Override
	public void loadData(int action) {
		mWebView.loadUrl("file:///android_asset/protocol.html");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the local page means a tapped link never takes the
				// view away from the agreement.
				view.loadUrl("file:///android_asset/protocol.html");
				return true;
			}
		});
	}

	@Override
	public void onClick(View v, boolean enableClick) {

	}

	@Override
	public void setViewAdapter() {

	}
}
