/*
 * Runs subclass work for a request code off the handler's thread, in the manner of AsyncTask,
 * inside an activity base class. doAsyncMehtod wraps doInBackground in a WorkerRunnable inside a
 * FutureTask and queues it on the shared serial executor. The worker posts its result to the
 * handler, whose thread then calls finish, which picks onPostExecute or onCancelled.
 * publishProgress goes through the same handler to onProgressUpdate. The cancel flag and the
 * future are replaced on each doAsyncMehtod call, so cancel, get and isCancelled act on the most
 * recently started task.
 */
package afm.activity;

import afm.threadutils.SerialExecutor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AfmAbsAsyncActivity extends AfmActivity {

	private static final String LOG_TAG = "AfmAsyncActivity";

	private static final int MESSAGE_POST_RESULT = 0x1;
	private static final int MESSAGE_POST_PROGRESS = 0x2;
	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
	/**
	 * Used only by execute(Runnable); doAsyncMehtod always queues on SERIAL_EXECUTOR, so
	 * setDefaultExecutor does not change where it runs.
	 */
	private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;
	private FutureTask<Object> mFuture;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * activity, so results and progress are delivered on that thread.
	 */
	private InternalHandler sHandler = new InternalHandler();
	private volatile Status mStatus = Status.PENDING;
	private final AtomicBoolean mCancelled = new AtomicBoolean();

	public void init() {
		// Only reads the looper; the handler was already bound when this field was initialised.
		sHandler.getLooper();
	}

	public static void setDefaultExecutor(Executor exec) {
		sDefaultExecutor = exec;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void doAsyncMehtod(final int requestCode, Object... params) {
		// Cleared so that a cancel of an earlier task does not mark this one as cancelled.
		mCancelled.set(false);
		final WorkerRunnable mWorker = new WorkerRunnable(requestCode, params);
		mFuture = new FutureTask(mWorker) {
			@Override
			protected void done() {
				try {
					// done() runs after completion, so get() returns the worker's value without
					// blocking.
					postResultIfNotInvoked(mWorker.mTaskInvoked, requestCode, get());
				} catch (InterruptedException e) {
					Log.w(LOG_TAG, e);
				} catch (ExecutionException e) {
					// Thrown on whatever thread completed the future, not on the handler's thread.
					throw new RuntimeException(
							"An error occured while executing doInBackground()",
							e.getCause());
				} catch (CancellationException e) {
					// Posting null still sends the task through finish, and since cancel set the
					// flag, that leads to onCancelled.
					postResultIfNotInvoked(mWorker.mTaskInvoked, requestCode, null);
				}
			}
		};
		SERIAL_EXECUTOR.execute(mFuture);
	}

	/**
	 * The task's own mTaskInvoked is set as soon as its call() starts. Once the worker has run, its own postResult is
	 * the only one, and done() posts nothing. A task cancelled before it starts posts null
	 * instead.
	 */
	private void postResultIfNotInvoked(AtomicBoolean mTaskInvoked, int requestCode, Object result) {
		boolean wasTaskInvoked = mTaskInvoked.get();
		if (!wasTaskInvoked) {
			postResult(requestCode, result);
		}
	}

	private Object postResult(int requestCode, Object result) {
		Message message = sHandler.obtainMessage(MESSAGE_POST_RESULT, result);
		// The request code travels in arg1 so that finish can hand it to the callbacks.
		message.arg1 = requestCode;
		message.sendToTarget();
		return result;
	}

	public final Status getStatus() {
		return mStatus;
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(int requestCode, Object result) {
	}

	protected void onProgressUpdate(int requestCode, Object values) {
	}

	protected void onCancelled(int requestCode, Object result) {
		onCancelled();
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return mCancelled.get();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		// The flag is set before the future is cancelled, so a result posted afterwards goes to
		// onCancelled rather than onPostExecute.
		mCancelled.set(true);
		return mFuture.cancel(mayInterruptIfRunning);
	}

	public final Object get() throws InterruptedException,
			ExecutionException {
		return mFuture.get();
	}

	public final Object get(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return mFuture.get(timeout, unit);
	}

	public static void execute(Runnable runnable) {
		sDefaultExecutor.execute(runnable);
	}

	protected final void publishProgress(Object values) {
		// Progress published after cancel is dropped.
		if (!isCancelled()) {
			sHandler.obtainMessage(MESSAGE_POST_PROGRESS, values)
					.sendToTarget();
		}
	}

	private void finish(int requestCode, Object result) {
		if (isCancelled()) {
			onCancelled(requestCode, result);
		} else {
			onPostExecute(requestCode, result);
		}
		// Set only after the callback has returned.
		mStatus = Status.FINISHED;
	}

	protected abstract Object doInBackground(int requestCode, Object... params);

	@SuppressLint("HandlerLeak")
	private class InternalHandler extends Handler {
	 
		@Override
		public void handleMessage(Message msg) {
			// Progress messages carry no request code, so onProgressUpdate always receives 0.
			switch (msg.what) {
			case MESSAGE_POST_RESULT:
				finish(msg.arg1, msg.obj);
				break;
			case MESSAGE_POST_PROGRESS:
				onProgressUpdate(0, msg.obj);
				break;
			default:
				break;
			}
		}
	}

	private class WorkerRunnable implements Callable<Object> {

		private int requestCode;
		private Object[] mParams;
		private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

		public WorkerRunnable(int requestCode, Object... params) {
			this.requestCode = requestCode;
			this.mParams = params;
		}

		@Override
		public Object call() throws Exception {
			// Set before any work, so a later done() sees it and does not post a second result.
			mTaskInvoked.set(true);

			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			// For doAsyncMehtod(5, x), this posts MESSAGE_POST_RESULT with arg1 5, and the handler
			// then calls finish(5, result), which calls onPostExecute(5, result); postResult
			// returns its argument, so the future holds the same object.
			return postResult(requestCode, doInBackground(requestCode, mParams));
		}
	}

	public enum Status {
		PENDING, RUNNING, FINISHED,
	}

}
