/*
 * Fetches the ExpertInfo list returned by ContactI.getMyAttentionDoctor for the logged-in user id
 * and hands it to a DoctorInfoCallBack. refreshDoctorInfo starts the request under code 0.
 * HttpRequest turns the start, success, failure and error events into the matching callbacks, and
 * finish comes from the invoker's own finish event. The AysncHandler reads nothing, since its
 * executor returns null for every code.
 */
package com.zenverio.qumei.modules.relation.controller;

import afm.action.AfmHttpRequestInvoker;
import afm.handler.AfmAysncHandler;
import afm.listener.AfmHttpRequestListener;

import android.annotation.SuppressLint;

import com.zenverio.qumei.beans.ExpertInfo;
import com.zenverio.qumei.modules.relation.inf.ContactI;
import com.zenverio.qumei.modules.relation.inf.ContactImpl;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.List;

public class DoctorInfoController {

	/**
	 * Fixed at construction. The start, failure and error paths check it for null, while the
	 * success and finish paths call it directly.
	 */
	private DoctorInfoCallBack mCallBack;
	private AfmHttpRequestInvoker mRequestInvoker;
	private AysncHandler mAysncHandler;
	private ContactI mContactI;

	public DoctorInfoController(DoctorInfoCallBack callBack) {
		this.mCallBack = callBack;
		this.mRequestInvoker = new AfmHttpRequestInvoker(new HttpRequest());
		this.mAysncHandler = new AysncHandler();
		mContactI = new ContactImpl();
	}

	/**
	 * 刷新医生信息
	 */
	public void refreshDoctorInfo() {
		// Code 0 is the only request code the listener acts on, and the user id is read from
		// preferences on each call.
		mRequestInvoker.invokeAsyncRequest(0,
				mContactI.getMyAttentionDoctor(MeilisheSP.getUserLoginInfo()
						.getUserid()));

	}

	/**
	 * 医生信息内部类监听
	 * 
	 */
	private class HttpRequest implements AfmHttpRequestListener {

		@Override
		public void onRequestStart(int requestCode) {
			if (mCallBack != null) {
				mCallBack.onDoctorInfoLoading();
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onRequestSuccResult(int requestCode, Object obj) {
			switch (requestCode) {
			case 0:
				List<ExpertInfo> list = (List<ExpertInfo>) obj;
				// The response is passed on as it is, with no local caching.
				mCallBack.onDoctorInfoResult(list);

				break;
			}
		}

		@Override
		public void onRequestFailureResult(int requestCode, int errCode,
				String errMsg) {
			if (requestCode == 0) {
				if (mCallBack != null) {
					mCallBack.onDoctorInfoFaild(errMsg);
				}
			}

		}

		@Override
		public void onRequestErrResult(int requestCode, int errCode,
				String errMsg) {
			if (requestCode == 0) {
				if (mCallBack != null) {
					mCallBack.onDoctorInfoFaild(errMsg);
				}
			}

		}

		@Override
		public void onRequestFinish(int requestCode) {
			// Finish is reported from here, for any request code, rather than from the success or
			// failure paths.
			mCallBack.onDoctorInfoFinish();
		}
	}

	/**
	 * 处理医生医生内部类
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private class AysncHandler extends AfmAysncHandler {

		@Override
		protected Object mAsyncMethodExecutor(int requestCode, Object... params)
				throws Exception {
			// No case reads anything, so every async call returns null.
			Object obj = null;
			switch (requestCode) {
			default:
				break;
			}
			return obj;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onAsyncExecutOkResult(int requestCode, int resultCode,
				Object result) {
			switch (requestCode) {
			case 0:
				if (mCallBack != null) {
					// The result is cast to the expert list, then passed on and followed by
					// finish.
					mCallBack.onDoctorInfoResult((List<ExpertInfo>) result);
					mCallBack.onDoctorInfoFinish();
				}
				break;
			}
		}
	}

	/**
	 * 医生回调接口
	 * 
	 * 
	 */
	public interface DoctorInfoCallBack {

		public void onDoctorInfoResult(List<ExpertInfo> infos);

		public void onDoctorInfoFaild(String errMgs);

		public void onDoctorInfoFinish();

		public void onDoctorInfoLoading();

	}
}
