/*
 * Activity that receives WeChat pay callbacks, using the IWXAPI held by the PayHelper singleton to
 * decode each incoming intent. It forwards every request and response to PayHelper without
 * checking its type, and closes after a response.
 */
package com.zenverio.qumei.wxapi;

import afm.pay.PayHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler 
{
	
	private PayHelper mPayHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before handleIntent, since onNewIntent reuses this field for later intents.
		mPayHelper = PayHelper.getInstance();
		mPayHelper.getIWXAPI().handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		mPayHelper.getIWXAPI().handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) 
	{
		mPayHelper.dealWithWeixinOnResp(req);
	}
	
	@Override
	public void onResp(BaseResp resp)
	{
		mPayHelper.dealWithWeixinOnResp(resp);
        finish();
	}
}
