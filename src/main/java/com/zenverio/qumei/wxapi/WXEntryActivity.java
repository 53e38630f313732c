/*
 * Activity the WeChat SDK opens to hand callbacks back to the app. Each incoming intent, at
 * creation or on reuse, goes to an IWXAPI built with the app id, which calls onReq or onResp here.
 * Both route by command type: sign-in goes to OtherLoginHelper, message sending goes to
 * ShareHelper, and other types are ignored.
 */
package com.zenverio.qumei.wxapi;

import afm.otherlogin.OtherLoginHelper;
import afm.othershare.ShareHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenverio.qumei.Constants;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler 
{
	private IWXAPI mIwxapi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIwxapi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID, false);
		mIwxapi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing the stored intent keeps getIntent in step with the one just handled.
		setIntent(intent);
		mIwxapi.handleIntent(intent, this);
	}
	
	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq baseReq) {
		switch (baseReq.getType())
		{
			case ConstantsAPI.COMMAND_SENDAUTH:
				OtherLoginHelper.getInstance().dealWithWeixinOnResp(baseReq);
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				ShareHelper.getInstance().dealWithWeixinOnResp(baseReq);
				break;
			default:
				break;
		}
	}
	
	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.getType())
		{
			case ConstantsAPI.COMMAND_SENDAUTH:
				OtherLoginHelper.getInstance().dealWithWeixinOnResp(baseResp);
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				ShareHelper.getInstance().dealWithWeixinOnResp(baseResp);
				break;
			default:
				break;
		}
		
		// The activity only relays the result, so it closes after every response of any type;
		// onReq leaves it open.
		finish();
	}
	
	

}
