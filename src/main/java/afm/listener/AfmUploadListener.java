/*
 * Upload callbacks: start, byte progress, success with the server body, failure and finish.
 */
package afm.listener;

/**
 * 文件上传监听
 */
public interface AfmUploadListener {
	void onUploadStart();

	void onUploadProgress(int currentSize, int fileSize);

	void onUploadSucc(int succCode, String serverBody);

	void onUploadFailure(int errCode, String msg);

	void onUploadFinish();
}
