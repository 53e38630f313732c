/*
 * Runs a subclass's mAsyncMethodExecutor on the shared thread pool and hands its return value to
 * onAsyncExecutOkResult under the same request code. The handler is bound to the main looper, so
 * that callback runs on the main thread whichever thread made the handler.
 */
package afm.handler;

import afm.threadutils.ThreadPoolManager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 在线程池中执行mAsyncMethodExecutor，结果回到主线程的onAsyncExecutOkResult
 */
public abstract class AfmAysncHandler extends Handler {
	private static final String TAG = "AfmAysncHandler";

	public AfmAysncHandler() {
		super(Looper.getMainLooper());
	}

	public void doAsyncMehtod(final int requestCode, final Object... params) {
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				try {
					final Object result = mAsyncMethodExecutor(requestCode, params);
					post(new Runnable() {
						@Override
						public void run() {
							// The result code is always 1 here, because a failure never reaches
							// this callback.
							onAsyncExecutOkResult(requestCode, 1, result);
						}
					});
				} catch (Exception e) {
					// A thrown exception is only logged, so the subclass gets no callback for that
					// request.
					Log.e(TAG, "async method " + requestCode + " failed", e);
				}
			}
		});
	}

	protected abstract Object mAsyncMethodExecutor(int requestCode, Object... params) throws Exception;

	protected abstract void onAsyncExecutOkResult(int requestCode, int resultCode, Object result);
}
