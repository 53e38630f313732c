/*
 * Runs requests on the shared thread pool and delivers each ResponseEntity to reponseResult on the
 * main thread. Pending tasks are tracked by tag so cencelAllRequest can stop them and silence late
 * results.
 */
package afm.http;

import afm.threadutils.ThreadPoolManager;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 异步请求：后台执行请求，主线程回调结果
 */
public abstract class AysncHttpRequestInvoker {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, Future<?>> requests = new ConcurrentHashMap<String, Future<?>>();

	public ResponseEntity getResponseEntity(int requestCode, RequestCommand command) {
		return new RequestReceiver().action(requestCode, command);
	}

	protected void addRequest(final int requestCode, final RequestCommand command, final String requestTag) {
		FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
			@Override
			public void run() {
				ResponseEntity result;
				try {
					result = getResponseEntity(requestCode, command);
				} catch (RuntimeException e) {
					result = new ResponseEntity(requestCode);
					result.setErrCode(4099);
					result.setErrMsg("请求出错:" + e.getMessage());
				}
				final ResponseEntity entity = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Removing the entry decides delivery. After cencelAllRequest clears the
						// map, a finished task finds nothing and stays silent. With a repeated tag
						// the later put replaces the entry, so only the first result to arrive is
						// delivered.
						if (requests.remove(requestTag) != null) {
							reponseResult(command, entity);
						}
					}
				});
			}
		}, null);
		// The task is registered before it is submitted, so its completion post finds the entry
		// unless it was cancelled.
		requests.put(requestTag, task);
		ThreadPoolManager.getInstance().addTask(task);
	}

	public abstract void reponseResult(RequestCommand reqCommand, ResponseEntity respResult);

	public void cencelAllRequest() {
		for (Future<?> future : requests.values()) {
			future.cancel(true);
		}
		requests.clear();
	}
}
