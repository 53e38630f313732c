/*
 * Fragment base that runs a subclass-defined task on a shared thread pool and reports back on the
 * handler's thread. invokeAsyncMehtod queues a worker that posts a start message and calls
 * asyncMethodExecutor. It then posts a success or failure message and lastly a finish message,
 * each tagged with the request code. The handler turns these into the matching callbacks.
 */
package afm.fragment;

import afm.threadutils.ThreadPoolManager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * <p>
 * Fragment加载异步任务
 * </p>
 */
public abstract class AfmAysncFragment extends AfmFragment {

	private static final int RESULT_CODE_FINISH = 3;

	private static final int RESULT_CODE_START = 0;

	public static final int RESULT_CODE_SUCCESS = 1;

	public static final int RESULT_CODE_FAILURE = 2;

	@SuppressLint("HandlerLeak")
	private Handler InternalHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_CODE_START:
				onAsyncMethodExecuteStart((Integer) msg.obj);
				break;
			case RESULT_CODE_SUCCESS:
				// The result code passed on is always 1, the same as RESULT_CODE_SUCCESS.
				onAsyncMethodExecuteResult(msg.arg1, 1, msg.obj);
				break;
			case RESULT_CODE_FAILURE:
				onAsyncMethodExecuteErr(msg.arg1, String.valueOf(msg.obj));
				break;
			case RESULT_CODE_FINISH:
				onAsyncMethodExecuteFinished((Integer) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	protected void invokeAsyncMehtod(int requestCode, Object... params) {
		Runnable run = new WorkRunnable(requestCode, params);
		ThreadPoolManager.getInstance().addTask(run);
	}

	protected abstract Object asyncMethodExecutor(int requestCode, Object... params) throws Exception;

	protected void onAsyncMethodExecuteStart(int requestCode) {
	}

	protected abstract void onAsyncMethodExecuteResult(int requestCode, int resultCode, Object result);

	protected void onAsyncMethodExecuteErr(int requestCode, String errMsg) {
	}

	protected void onAsyncMethodExecuteFinished(int requestCode) {
	}

	private class WorkRunnable implements Runnable {

		private int requestCode;
		private Object[] params;

		public WorkRunnable(final int requestCode, final Object... sparams) {
			super();
			this.requestCode = requestCode;
			this.params = sparams;
		}

		@Override
		public void run() {
			try {
				Message startMsg = InternalHandler.obtainMessage(RESULT_CODE_START, Integer.valueOf(requestCode));
				InternalHandler.sendMessage(startMsg);
				Object ret = (Object) asyncMethodExecutor(requestCode, params);
				Message succMsg = InternalHandler.obtainMessage(RESULT_CODE_SUCCESS, ret);
				succMsg.arg1 = requestCode;
				InternalHandler.sendMessage(succMsg);
			} catch (Exception e) {
				e.printStackTrace();
				// The string concatenation turns a null exception message into the text "null"
				// rather than a null object.
				Message errMsg = InternalHandler.obtainMessage(RESULT_CODE_FAILURE, "" + e.getMessage());
				errMsg.arg1 = requestCode;
				InternalHandler.sendMessage(errMsg);
			} finally {
				// Posted in finally, so the finish callback follows both the success path and the
				// failure path.
				Message finishMsg = InternalHandler.obtainMessage(RESULT_CODE_FINISH, Integer.valueOf(requestCode));
				InternalHandler.sendMessage(finishMsg);
			}
		}

	}

}
