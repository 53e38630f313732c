/*
 * Collects several file uploads into one batch and reports a single combined result through
 * AfmUploadAllListener. Entries are queued with a file path and URL, and executeUploadTask hands
 * each to an inner AfmFileUploadInvoker with a per-entry listener and starts them all. Each
 * success stores the server reply on the entry and recounts unfinished entries; when none remain,
 * the replies are delivered as one list and the queue is cleared. The first failure reports
 * failure and finish, then cancels running uploads and empties the queue.
 */
package afm.action;

import afm.listener.AfmUploadListener;

import java.util.ArrayList;
import java.util.List;

/** 队列文件上传器
 */
public class AfmFileUploadAllInvoker {

	/**
	 * Fixed endpoint used by the list overload of addUploadTask.
	 */
	private static final String DEFULT_IMGS_SERVICE_URL = "http://img.example/upload/images/100000000?surfix=jpg";
	private AfmFileUploadInvoker mFileUploadInvoker;
	private List<FileUploadRequestEntity> uploadQueue = new ArrayList<FileUploadRequestEntity>();
	private AfmUploadAllListener mUploadAllListener;

	public AfmFileUploadAllInvoker(AfmUploadAllListener uploadAllListener) {
		mUploadAllListener = uploadAllListener;
		mFileUploadInvoker = new AfmFileUploadInvoker();
	}
	
	public void addUploadTask(List<String> imgPaths){
		for (String img : imgPaths) {
			uploadQueue.add(new FileUploadRequestEntity(img,
					DEFULT_IMGS_SERVICE_URL));
		}
	}
	
	/**
	 * 添加上传队列，不包括上传监听器，所有上传任务结束后会回调AfmUploadAllListener接口
	 * @param filePath
	 * @param urlPath
	 */
	public void addUploadTask(String filePath, String urlPath){
		uploadQueue.add(new FileUploadRequestEntity(filePath, urlPath));
	}
	
	/**执行上传任务
	 */
	public void executeUploadTask(){
		// An empty queue still yields start, success with an empty list, then finish.
		if (uploadQueue.isEmpty()) {
			mUploadAllListener.onAllUploadStart();
			uploadFinishCallBack();
			return;
		}
		// Listeners are registered before execution, and onAllUploadStart fires only after the
		// inner tasks have been started.
		executeAllUploadTask();
		mFileUploadInvoker.executeUploadTask();
		mUploadAllListener.onAllUploadStart();
	}
	
	/**取消上传
	 */
	public void cencelUploadTask(){
		mFileUploadInvoker.cencelAllUploadTask();
		// Clearing here means any later success callback finds no entries to mark.
		uploadQueue.clear();
	}
	
	/**
	 * Only onUploadSucc marks an entry as finished. A failed upload ends the batch with
	 * onAllUploadFailure.
	 */
	private void executeAllUploadTask(){
		for (final FileUploadRequestEntity entity : uploadQueue) {
			mFileUploadInvoker.addUploadTask(entity.getFilePath(),
					entity.getUrlPath(), new AfmUploadListener() {

						@Override
						public void onUploadStart() {

						}

						@Override
						public void onUploadProgress(int currentSize,
								int fileSize) {

						}

						@Override
						public void onUploadSucc(int succCode, String msg) {
							// Matching by path as well as identity matters because the inner
							// invoker keys tasks by file path, so two queued entries with the same
							// path share one task; marking both lets the count reach zero.
							for (FileUploadRequestEntity queued : uploadQueue) {
								if (queued == entity || (queued.getFilePath() != null
										&& queued.getFilePath().equals(entity.getFilePath()))) {
									queued.setFinish(true);
									queued.setUploadMsg(msg);
								}
							}
							isUploadFinish();
						}

						@Override
						public void onUploadFailure(int errCode, String msg) {
							mUploadAllListener.onAllUploadFailure(errCode, msg);
							mUploadAllListener.onAllUploadFinish();
							cencelUploadTask();
						}

						@Override
						public void onUploadFinish() {

						}

					});
		}
	}

	private void isUploadFinish() {
		// Three entries with two finished leave one, so nothing is reported yet.
		int curTask = uploadQueue.size();
		for (FileUploadRequestEntity entity : uploadQueue) {
			if (entity.isFinish) {
				curTask--;
			}
		}
		if (curTask == 0) {
			uploadFinishCallBack();
			// Cleared only after the callback, because uploadFinishCallBack reads replies from the
			// queue.
			uploadQueue.clear();
		}
	}

	private void uploadFinishCallBack() {

		List<String> imgsUrl = new ArrayList<String>();
		// Replies follow queue order, not completion order.
		for (FileUploadRequestEntity entity : uploadQueue) {
			imgsUrl.add(entity.getUploadMsg());
		}
		mUploadAllListener.onAllUploadSucc(0, imgsUrl);
		mUploadAllListener.onAllUploadFinish();
	}
	
	public interface AfmUploadAllListener {
		public void onAllUploadStart();

		public void onAllUploadSucc(int succCode, List<String> msg);

		public void onAllUploadFailure(int errCode, String msg);

		public void onAllUploadFinish();
	}

	public class FileUploadRequestEntity {
		private String filePath;
		private String urlPath;
		private boolean isFinish;
		private String uploadMsg;

		public FileUploadRequestEntity(String filePath, String urlPath) {
			this.filePath = filePath;
			this.urlPath = urlPath;
		}

		public boolean isFinish() {
			return isFinish;
		}

		public void setFinish(boolean isFinish) {
			this.isFinish = isFinish;
		}

		public String getUploadMsg() {
			return uploadMsg;
		}

		public void setUploadMsg(String uploadMsg) {
			this.uploadMsg = uploadMsg;
		}

		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		public String getUrlPath() {
			return urlPath;
		}

		public void setUrlPath(String urlPath) {
			this.urlPath = urlPath;
		}

	}
}
