/*
 * Activity base that owns one request invoker for its lifetime, with itself as the listener. It
 * forwards asynchronous requests to that invoker and cancels all outstanding requests when
 * destroyed.
 */
package afm.activity;

import afm.action.AfmHttpRequestInvoker;
import afm.http.RequestCommand;
import afm.listener.AfmHttpRequestListener;

public abstract class AfmHttpRequestActivity extends AfmActivity implements AfmHttpRequestListener {

	/** 请求调用者 */
	private AfmHttpRequestInvoker mRequestInvoker;

	public AfmHttpRequestActivity() {
		// Built per instance in the constructor, before onCreate runs.
		mRequestInvoker = new AfmHttpRequestInvoker(this);
	}

	public void invokeAsyncRequest(int requestId, RequestCommand requestCommand) {
		mRequestInvoker.invokeAsyncRequest(requestId, requestCommand);
	}

	public void invokeAsyncRequest(int requestId, RequestCommand requestCommand, String requestTag) {
		mRequestInvoker.invokeAsyncRequest(requestId, requestCommand, requestTag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止取消全部请求
		mRequestInvoker.cencelAllRequest();
	}

}
