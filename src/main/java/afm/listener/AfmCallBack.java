/*
 * Per-request callbacks for success, failure status, error code and finish.
 */
package afm.listener;

/**
 * 单个请求的回调
 */
public interface AfmCallBack {
	void onRequestSuccResult(Object result);

	void onRequestFailureResult(int statusCode, String statusMsg);

	void onRequestErrResult(int errCode, String errMsg);

	void onRequestFinish();
}
