/*
 * Download callbacks: start, progress against total length, success text and failure message.
 */
package afm.listener;

/**
 * HttpAsyncDownloadInvoker的回调
 */
public interface AsyncDownloadCallBack {
	void onStart();

	void onProgress(int totalLen, int progress);

	void onSuccResult(String result);

	void onFailureResult(String msg);
}
