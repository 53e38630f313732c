/*
 * Sends requests through the inherited invoker and turns each response that the base class hands
 * to reponseResult into listener calls. A full listener gets a start call when an async request is
 * queued, one outcome call and then a finish call; a simple listener gets only the outcome, and
 * only when no full listener is set. After that, the command's own AfmCallBack, if it has one,
 * also gets the outcome and a finish call. In each case the outcome is success for a non-null
 * result, otherwise failure for a non-null status message, otherwise error.
 */
package afm.action;

import afm.http.AysncHttpRequestInvoker;
import afm.http.RequestCommand;
import afm.http.ResponseEntity;
import afm.listener.AfmCallBack;
import afm.listener.AfmHttpRequestListener;

public class AfmHttpRequestInvoker extends AysncHttpRequestInvoker {
	/**
	 * Consulted only when resultListener is null at response time.
	 */
	private AfmHttpRequestListener.OnSimpleResultListener simpleResultListener;
	private AfmHttpRequestListener resultListener;

	public AfmHttpRequestInvoker() {	 
	}

	public AfmHttpRequestInvoker(AfmHttpRequestListener resultListener) { 
		this.resultListener = resultListener;
	}

	public AfmHttpRequestInvoker(AfmHttpRequestListener.OnSimpleResultListener simpleResultListener){
		this.simpleResultListener = simpleResultListener;
	}

	/**
	 * Listeners are read when the call happens, so one set after invokeAsyncRequest gets that
	 * request's finish call without its start call.
	 */
	public void setAfmRequestResultListener(AfmHttpRequestListener resultListener) {
		this.resultListener = resultListener;
	}

	public void setOnSimpleResultListener(AfmHttpRequestListener.OnSimpleResultListener simpleResultListener){
		this.simpleResultListener = simpleResultListener;
	}

	/**
	 * Returns the base class's entity directly, with no listener or command callbacks.
	 */
	public ResponseEntity invokeRequest(int requestCode, RequestCommand command) {
		return this.getResponseEntity(requestCode, command);
	}

	public void invokeAsyncRequest(int requestCode, RequestCommand command) {
		// The command's string form serves as the request tag.
		this.invokeAsyncRequest(requestCode, command, command.toString());

	}

	public void invokeAsyncRequest(int requestCode, RequestCommand command, String requestTag) {
		// Fired before the request is queued, so it precedes any response callback for this
		// request.
		if (resultListener != null) {
			resultListener.onRequestStart(requestCode);
		}
		this.addRequest(requestCode, command, requestTag);
	}

	@Override
	public void reponseResult(RequestCommand reqCommand, ResponseEntity respResult) {
		// A true return means the full listener handled the response, which keeps the simple
		// listener from being called twice over.
		if (!resultListenerCallBack(respResult)) {
			simpleResultListenerCallBack(respResult);
		}
		// Runs whichever instance listener handled the response, or if none did.
		resultCallBack(reqCommand, respResult);
	}

	private boolean simpleResultListenerCallBack(ResponseEntity respResult){
		if(null == simpleResultListener){
			return false;
		}
		int _requestCode = respResult.getRequestCode();
		// A response carrying both a result and a status message counts as success, because the
		// result is checked first.
		if (respResult.getResult() != null) {
			simpleResultListener.onRequestSuccResult(_requestCode, respResult.getResult());
		} else if (respResult.getStatusMsg() != null) {
			simpleResultListener.onRequestFailureResult(_requestCode, respResult.getStatusCode(),
					respResult.getStatusMsg());
		} else {
			simpleResultListener.onRequestErrResult(_requestCode, respResult.getErrCode(), respResult.getErrMsg());
		}
		return true;
	}

	private boolean resultListenerCallBack(ResponseEntity respResult) {
		if (resultListener == null) {
			return false;
		}
		int _requestCode = respResult.getRequestCode();
		if (respResult.getResult() != null) {
			resultListener.onRequestSuccResult(_requestCode, respResult.getResult());
		} else if (respResult.getStatusMsg() != null) {
			resultListener.onRequestFailureResult(_requestCode, respResult.getStatusCode(), respResult.getStatusMsg());
		} else {
			resultListener.onRequestErrResult(_requestCode, respResult.getErrCode(), respResult.getErrMsg());
		}
		// The simple listener has no finish call; only the full listener gets one.
		resultListener.onRequestFinish(_requestCode);
		return true;
	}

	private void resultCallBack(RequestCommand reqCommand, ResponseEntity respResult) {
		AfmCallBack afmCallBack = reqCommand.getAfmCallBack();
		if (afmCallBack != null) {
			Object result = respResult.getResult();
			if (result != null) {
				afmCallBack.onRequestSuccResult(result);
			} else {
				if (respResult.getStatusMsg() != null) {
					afmCallBack.onRequestFailureResult(respResult.getStatusCode(), respResult.getStatusMsg());
				} else {
					afmCallBack.onRequestErrResult(respResult.getErrCode(), respResult.getErrMsg());
				}
			}
			afmCallBack.onRequestFinish();
		}
	}

}
