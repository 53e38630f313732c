/*
 * Loads the hospitals the logged-in user follows and reports progress through a
 * HospitalInfoCallBack. refreshHospitalInfos starts an asynchronous request under request code 0.
 * The HttpRequest listener reports loading, then on success hands the list to AysncHandler, whose
 * executor returns it unchanged and whose OK result delivers it and then calls
 * onHospitalInfoFinish. The failure and error paths report the message and also call finish, so a
 * request that ends on any of these paths sees finish once. The callback is null-checked at every
 * step.
 */
package com.zenverio.qumei.modules.relation.controller;

import afm.action.AfmHttpRequestInvoker;
import afm.handler.AfmAysncHandler;
import afm.listener.AfmHttpRequestListener;

import android.annotation.SuppressLint;

import com.zenverio.qumei.modules.meiyuan.bean.HotHospitalBean;
import com.zenverio.qumei.modules.relation.inf.ContactI;
import com.zenverio.qumei.modules.relation.inf.ContactImpl;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.List;

public class HospitalInfoController {
	private HospitalInfoCallBack mCallBack;
	private AfmHttpRequestInvoker mRequestInvoker;
	private AysncHandler mAysncHandler;
	private ContactI mContactI;
	
	public HospitalInfoController(HospitalInfoCallBack callBack) {
		mCallBack = callBack;
		mRequestInvoker = new AfmHttpRequestInvoker(new HttpRequest());
		mAysncHandler = new AysncHandler();
		mContactI= new ContactImpl();
	}
	/**
	 * 刷新已关注医院信息
	 */
	public void refreshHospitalInfos(){
		// Request code 0 is the only code the listener and handler act on. The user id is read
		// from the stored login info on each call.
		mRequestInvoker.invokeAsyncRequest(0, 
				mContactI.getMyAttentionHospital(MeilisheSP.getUserLoginInfo().getUserid()));
	}
	
	@SuppressLint("HandlerLeak")
	private class AysncHandler extends AfmAysncHandler{

		@Override
		protected Object mAsyncMethodExecutor(int requestCode, Object... params)
				throws Exception {
			Object ret = null;
			switch (requestCode) {
			case 0:
				// The executor does no work on the list; returning it sends the result into
				// onAsyncExecutOkResult under the same request code.
				List<HotHospitalBean> data = (List<HotHospitalBean>)params[0];
				ret = data;
				break;
			default:
				break;
			}
			return ret;
		}

		@Override
		protected void onAsyncExecutOkResult(int requestCode, int resultCode,
				Object result) {
			switch (requestCode) {
			case 0:
				if (mCallBack != null) {
					mCallBack.onHospitalInfoResult((List<HotHospitalBean>) result);
					mCallBack.onHospitalInfoFinish();
				}
				break;

			default:
				break;
			}
		}
	}
	
	private class HttpRequest implements AfmHttpRequestListener{
		@Override
		public void onRequestStart(int requestCode) {
			if (mCallBack!=null) {
				mCallBack.onHospitalInfoLoading();
			}
		}

		@Override
		public void onRequestSuccResult(int requestCode, Object result) {
			switch (requestCode) {
			case 0:
				List<HotHospitalBean> data = (List<HotHospitalBean>)result;
				mAysncHandler.doAsyncMehtod(
						0,
						data);
				break;

			default:
				break;
			}
		}

		@Override
		public void onRequestFailureResult(int requestCode, int statusCode,
				String statusMsg) {
			if (requestCode==0) {
				if (mCallBack != null) {
					mCallBack.onHospitalInfoFaild(statusMsg);
					mCallBack.onHospitalInfoFinish();
				}
			}
		}

		@Override
		public void onRequestErrResult(int requestCode, int errCode,
				String errMsg) {
			if (requestCode==0) {
				if (mCallBack != null) {
					mCallBack.onHospitalInfoFaild(errMsg);
					mCallBack.onHospitalInfoFinish();
				}
			}
		}

		/**
		 * Nothing happens here; finish is reported by the success, failure and error paths
		 * instead.
		 */
		@Override
		public void onRequestFinish(int requestCode) {
			
		}
		
	}
	
	/**
	 * @ClassName: HospitalInfoCallBack
	 * @Description: 返回关注医院信息回调
	 * 
	 */
	public interface HospitalInfoCallBack{
		public void onHospitalInfoLoading();
		public void onHospitalInfoResult(List<HotHospitalBean> users);
		public void onHospitalInfoFaild(String msg);
		public void onHospitalInfoFinish();
	}

}
