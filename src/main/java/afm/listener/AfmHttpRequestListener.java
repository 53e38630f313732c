/*
 * Request lifecycle callbacks, each tagged with the request code, running from start through
 * success, failure or error to finish.
 */
package afm.listener;

/**
 * 请求监听：开始、成功、失败、错误、结束
 */
public interface AfmHttpRequestListener {
	void onRequestStart(int requestCode);

	void onRequestSuccResult(int requestCode, Object result);

	void onRequestFailureResult(int requestCode, int statusCode, String statusMsg);

	void onRequestErrResult(int requestCode, int errCode, String errMsg);

	void onRequestFinish(int requestCode);

	/**
	 * 只关心结果的监听
	 */
	interface OnSimpleResultListener {
		/**
		 * This nested listener drops start and finish and keeps only the three outcome callbacks.
		 */
		void onRequestSuccResult(int requestCode, Object result);

		void onRequestFailureResult(int requestCode, int statusCode, String statusMsg);

		void onRequestErrResult(int requestCode, int errCode, String errMsg);
	}
}
