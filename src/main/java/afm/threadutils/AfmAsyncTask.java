package afm.threadutils;

import android.os.AsyncTask;

/**
 * 框架的异步任务
 */
public abstract class AfmAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
