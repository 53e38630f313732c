/*
 * Runs a subclass's work on a pool thread and reports its progress back through a Handler.
 * invokeAsyncMehtod wraps a request code and its parameters in a WorkRunnable queued on the
 * ThreadPoolManager. The runnable posts a start message, calls asyncMethodExecutor, posts either a
 * success or a failure message, and finally posts a finish message. handleMessage dispatches each
 * of these to its callback. The request code travels with every message, so one activity can tell
 * concurrent requests apart.
 */
package afm.activity;

import afm.threadutils.ThreadPoolManager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

public abstract class AfmAsyncActivity extends AfmActivity {

    /**
     * These codes also serve as Message.what values; only the success code reaches subclasses, as
     * the resultCode of onAsyncMethodExecuteResult.
     */
    public static final int RESULT_CODE_SUCCESS = 1;
    public static final int RESULT_CODE_FAILURE = 2;
    private static final int RESULT_CODE_FINISH = 3;
    private static final int RESULT_CODE_START = 0;

    @SuppressLint("HandlerLeak")
    private Handler InternalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_CODE_START:
                    // Start and finish messages carry the request code boxed in obj, while success
                    // and failure messages carry it in arg1 and their payload in obj.
                    onAsyncMethodExecuteStart((Integer) msg.obj);
                    break;
                case RESULT_CODE_SUCCESS:
                    onAsyncMethodExecuteResult(msg.arg1, RESULT_CODE_SUCCESS,
                            msg.obj);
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

    protected abstract Object asyncMethodExecutor(int requestCode,
                                                  Object... params) throws Exception;

    /**
     * 请求异步方法 register the request for asynchronized access.
     */
    protected void invokeAsyncMehtod(int requestCode, Object... params) {
        // Returns at once; the params array is held by reference until the task runs.
        Runnable run = new WorkRunnable(requestCode, params);
        ThreadPoolManager.getInstance().addTask(run);
    }

    /**
     * 接受异步方法 delegate the result for asynchronized access.
     */
    protected abstract void onAsyncMethodExecuteResult(int requestCode,
                                                       int resultCode, Object result);

    /**
     * 异步方法开始执行 delegate the event when the asynchronized access is started.
     */
    protected void onAsyncMethodExecuteStart(int requestCode) {
    }

    /**
     * 异步方法执行错误 delegate the error code for asynchronized access.
     */
    protected void onAsyncMethodExecuteErr(int requestCode, String errMsg) {
    }

    /**
     * 异步方法执行完毕 delegate the event when the asynchronized access had issued the
     * result.
     */
    protected void onAsyncMethodExecuteFinished(int requestCode) {
    }

    private class WorkRunnable implements Runnable {

        private int requestCode;
        private Object[] params;

        public WorkRunnable(int requestCode, Object... sparams) {
            this.requestCode = requestCode;
            this.params = sparams;
        }

        @Override
        public void run() {
            try {
                // Update UI
                Message startMsg = InternalHandler.obtainMessage(
                        RESULT_CODE_START, requestCode);
                InternalHandler.sendMessage(startMsg);

                // Call abstract method.
                Object ret = asyncMethodExecutor(requestCode, params);

                // Update UI
                Message succMsg = InternalHandler.obtainMessage(
                        RESULT_CODE_SUCCESS, ret);
                succMsg.arg1 = requestCode;
                InternalHandler.sendMessage(succMsg);
            } catch (Exception e) {
                // A null exception message arrives at onAsyncMethodExecuteErr as the text "null",
                // because it is built by string concatenation.
                e.printStackTrace();
                // Update UI
                Message errMsg = InternalHandler.obtainMessage(
                        RESULT_CODE_FAILURE, "" + e.getMessage());
                errMsg.arg1 = requestCode;
                InternalHandler.sendMessage(errMsg);
            } finally {
                // Update UI
                Message finishMsg = InternalHandler.obtainMessage(
                        RESULT_CODE_FINISH, requestCode);
                InternalHandler.sendMessage(finishMsg);
            }
        }
    }

}
