/*
 * Download callbacks: start, progress as current size, total size and percent, finish and failure.
 */
package afm.listener;

/**
 * 文件下载监听
 */
public interface AfmDownloadListener {
	void onDownloadStart();

	void onDownloadProgress(int currentSize, int fileSize, int progressPercent);

	void onDownloadFinish(int succCode, String msg);

	void onDownloadFailure(int errCode, String msg);
}
