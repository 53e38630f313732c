/*
 * Uploads files as multipart/form-data POST requests, each on its own background task, keyed by a
 * tag that defaults to the file path. Tasks sit in an insertion-ordered map: adding under an
 * existing tag replaces the entry, executeUploadTask() starts only pending ones, and cancelling
 * stops running ones. Each task streams header, file bytes and tail to the server, reports
 * progress, and passes the response body to its listener, or null as a failure. A finished task
 * then removes itself from the map when it is still the entry for its tag.
 */
package afm.action;

import afm.listener.AfmUploadListener;
import afm.threadutils.AfmAsyncTask;
import afm.util.FileUtil;
import afm.util.HttpUtil;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** 文件上传器
 */
public class AfmFileUploadInvoker {

	public static final String ENCORDING = "UTF-8";
	private static final int DEFULT_CONNECT_OUT_TIME = 20000;
	/**
	 * Static, so setConnectOutTime changes the timeout for every instance and every later
	 * connection.
	 */
	private static int connectTimeOut = DEFULT_CONNECT_OUT_TIME;
	private LinkedHashMap<String, FileUploadTask> uploadQueue = new LinkedHashMap<String, FileUploadTask>();
	/**
	 * One boundary per class load, shared by all requests; the header, tail and Content-Type must
	 * all use this same value.
	 */
	public static final String boundary = UUID.randomUUID().toString();//分隔符
	

	public AfmFileUploadInvoker() {

	}
	
	/**
	 * 上传文件
	 * @param filePath 文件路径
	 * @param urlPath 上传地址
	 * @param uploadListener 上传监听器
	 * @param taskTag	上传标记，标记相同则会覆盖上传任务
	 */
	public AfmFileUploadInvoker(String filePath, String urlPath, AfmUploadListener uploadListener, String taskTag){
		addUploadTask(filePath, urlPath, uploadListener, taskTag);
	}

	/**
	 * 上传文件，路径相同则会新建任务覆盖队列中的老任务
	 * @param filePath
	 * @param urlPath
	 * @param uploadListener
	 */
	public AfmFileUploadInvoker(String filePath, String urlPath, AfmUploadListener uploadListener){
		// filePath.toString() throws NullPointerException for a null path before any task is made.
		this(filePath, urlPath, uploadListener, filePath.toString());
	}
	
	/**
	 * 添加上传任务到任务队列中
	 * @param filePath	文件路径
	 * @param urlPath	上传地址
	 * @param uploadListener	文件上传监听器
	 */
	public void addUploadTask(String filePath, String urlPath, AfmUploadListener uploadListener){
		addUploadTask(filePath, urlPath, uploadListener, filePath.toString());
	}
	
	/**
	 * 添加上传任务到任务队列中
	 * @param filePath	文件路径
	 * @param urlPath	上传地址
	 * @param uploadListener	文件上传监听器
	 * @param taskTag	上传标记，标记相同则会覆盖上传任务
	 */
	public void addUploadTask(String filePath, String urlPath, AfmUploadListener uploadListener,
			String taskTag) {
		// Removing and re-putting moves the tag to the end of the execution order; the old task
		// leaves the map but is not cancelled. The recursive call runs once, since the key is then
		// absent.
		if (!uploadQueue.containsKey(taskTag)) {
			FileUploadTask fileUploadTask = new FileUploadTask(filePath,
					urlPath, uploadListener, taskTag);
			uploadQueue.put(taskTag, fileUploadTask);
		} else {
			uploadQueue.remove(taskTag);
			addUploadTask(filePath, urlPath, uploadListener, taskTag);
		}
	}
	
	
	/**
	 * 执行上传任务-与文件路径相同标记的一个文件上传任务
	 * @param filePath	文件路径
	 * @param urlPath	上传地址
	 * @param uploadListener	上传监听器
	 */
	public void executeUploadTask(String filePath, String urlPath,
			AfmUploadListener uploadListener){
		executeUploadTask(filePath, urlPath, uploadListener, filePath.toString());
	}
	
	/**
	 * 执行上传任务-添加一个任务到队列并执行
	 * @param filePath	文件路径
	 * @param urlPath	上传地址
	 * @param uploadListener	上传监听器
	 * @param taskTag	上传标记
	 */
	public void executeUploadTask(String filePath, String urlPath,
			AfmUploadListener uploadListener, String taskTag) {
		addUploadTask(filePath, urlPath, uploadListener, taskTag);
		uploadQueue.get(taskTag).execute();
	}

	/**
	 * 执行上传队列里的所有上传任务
	 */
	public void executeUploadTask(){
		// Only PENDING tasks start, so calling it again after adding more tasks leaves running or
		// finished ones alone.
		executeUploadQueue(true);
	}
	
	/**
	 * 取消文件上传
	 * @param taskTag	上传标记
	 */
	public void cencelUploadTask(String taskTag) {
		if (uploadQueue.containsKey(taskTag)) {
			FileUploadTask asyncRequest = uploadQueue.get(taskTag);
			if (asyncRequest != null) {
				// The stop flag is set before cancel so the write loop ends on its next check; the
				// entry stays in the map when cancel returns false.
				asyncRequest.setStop(true);
			}
			if (asyncRequest != null && asyncRequest.cancel(true)) {
					uploadQueue.remove(taskTag);
			}
		}
	}
	
	/**
	 * 取消一次性上传所有文件
	 */
	public void cencelAllUploadTask() {
		// Only RUNNING tasks are cancelled and removed; pending ones remain and would start on a
		// later executeUploadTask().
		executeUploadQueue(false);
	}
	
	/**
	 * 设置连接超时时间
	 * @param timeoutMillis 超时时间，单位毫秒
	 */
	public void setConnectOutTime(int timeoutMillis){
		connectTimeOut = timeoutMillis;
	}

	/**
	 * 执行队列中的上传任务
	 * @param isExecute	true 只执行队列中未执行的任务<br>
	 * 					false  取消队列中正在执行的任务
	 */
	private void executeUploadQueue(boolean isExecute) {

		Iterator<Map.Entry<String, FileUploadTask>> iter = uploadQueue.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, FileUploadTask> entry = iter.next();
			FileUploadTask asyncRequest = entry.getValue();
			if (isExecute) {
				if (asyncRequest.getStatus() == AfmAsyncTask.Status.PENDING) {
					asyncRequest.execute();
				}

			} else {
				if (asyncRequest.getStatus() == AfmAsyncTask.Status.RUNNING) {
					asyncRequest.setStop(true);
					asyncRequest.cancel(true);
					// Removing through the iterator avoids ConcurrentModificationException during
					// the loop.
					iter.remove();
				}
			}
		}
	}

	/**
	 * FileUploadTask 是用来处理文件上传的后台任务
	 *
	 */
	private class FileUploadTask extends
			AfmAsyncTask<Object, Integer, Object> {

		private String filePath;
		private String urlPath;
		private AfmUploadListener mUploadListener;
		private String taskTag;
		/**
		 * Volatile because it is set from the caller's thread and read in the background write
		 * loop.
		 */
		private volatile boolean isStop;

		public FileUploadTask(String filePath, String urlPath,
				AfmUploadListener uploadListener, String taskTag) {
			this.filePath = filePath;
			this.urlPath = urlPath;
			this.mUploadListener = uploadListener;
			setTaskTag(taskTag);
		}

		public String getTaskTag() {
			return taskTag;
		}

		public void setTaskTag(String taskTag) {
			this.taskTag = taskTag;
		}

		public boolean isStop() {
			return isStop;
		}

		public void setStop(boolean isStop) {
			this.isStop = isStop;
		}

		protected void onPreExecute() {
			if (null != mUploadListener) {
				mUploadListener.onUploadStart();
			}
		}

		protected Object doInBackground(Object... params) {
			return executeUpload(filePath, urlPath);
		}

		protected void onProgressUpdate(Integer... values) {
			if (values.length > 1) {
				int currentSize = values[0];
				int fileSize = values[1];
				if (null != mUploadListener) {
					mUploadListener.onUploadProgress(currentSize, fileSize);
				}
			}
		}

		protected void onPostExecute(Object result) {
			if (null != mUploadListener) {
				if (null != result) {
					mUploadListener.onUploadSucc(0, result + "");
				} else {
					mUploadListener.onUploadFailure(
							1, "上传失败");
				}
				mUploadListener.onUploadFinish();
			}
			// The identity check keeps a task that was replaced under the same tag from removing
			// its replacement.
			if (uploadQueue.get(this.taskTag) == this) {
				uploadQueue.remove(this.taskTag);
			}
		}

		/**
		 * 文件上传方法
		 * 
		 * @param filePath
		 * @param urlPath
		 * @return 服务器返回的数据，失败时为 null
		 */
		private String executeUpload(String filePath, String urlPath) {
			File uploadFile = new File(filePath);
			long fileSize = uploadFile.length();
			byte before[] = null;
			byte after[] = null;
			try {
				before = getRequestTitle(filePath).getBytes(ENCORDING);

				after = getRequestTail().getBytes(ENCORDING);
			} catch (UnsupportedEncodingException e) {
				return null;
			}
			// The total must match the bytes written: a 40-byte header plus the path-dependent
			// lines, the file length, and a 44-byte tail built from the 36-character UUID.
			long contentLength = before.length + fileSize + after.length;
			
			HttpURLConnection conn = null;
			OutputStream out = null;
			String data = null;
			InputStream in = null;
			FileInputStream fileIn = null;
			try {
				conn = getUploadHttpURLConnection(HttpUtil.getURL(urlPath),
						contentLength);
				out = conn.getOutputStream();
				fileIn = new FileInputStream(uploadFile);
				
				out.write(before);

				byte[] buf = new byte[5 * 1024];
				int readSize;
				int readPro = 0;
				// isStop is checked before each 5 KB read; a stop returns null before the tail is
				// sent, which the listener sees as a failure.
				while (!isStop && (readSize = fileIn.read(buf)) != -1) {
					out.write(buf, 0, readSize);// 向服务器端写数据，所谓的上传，其实就是文件内容的读取再写入服务器的过程。
					readPro += readSize;
					// Progress counts file bytes only, with the file size narrowed to int.
					publishProgress(readPro, (int) fileSize);
				}
				if (isStop) {
					return null;
				}

				out.write(after);
				
				// 下面三行代码对接收服务器端响应数据
				in = conn.getInputStream();
				InputStreamReader isReader = new InputStreamReader(in);
				BufferedReader bufReader = new BufferedReader(isReader);
				data = "";
				String line;
				while ((line = bufReader.readLine()) != null)
					data += line;
				// Other statuses that do not throw, such as 201 or 3xx, still count as failure.
				if (conn.getResponseCode() == 200) {
					Log.e("fromServer", "result=" + data);
					return data;
				} else{
					return null;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				FileUtil.close(in,out);
				FileUtil.close(fileIn);
				HttpUtil.disconnect(conn);
			}
		}

	}

	private static HttpURLConnection getUploadHttpURLConnection(
			URL url, long contentLength) throws IOException {
		HttpURLConnection conn;
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(connectTimeOut);
		conn.setRequestMethod("POST");// 不能是get
		conn.setDoInput(true);
		conn.setDoOutput(true);// POST方式总是为true
		conn.setUseCaches(false);
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="
				+ boundary);
		// Announces the exact size computed in executeUpload, so header, file and tail bytes must
		// add up to it.
		conn.setRequestProperty("Content-Length",
				String.valueOf(contentLength));

		return conn;
	}


	/**
	 * 传输标签信息
	 * 
	 * @param filePath
	 * @return
	 */
	private static String getRequestTitle(String filePath) {
		String title = "--" + boundary + "\r\n";
		// The filename sent is the whole path exactly as passed in.
		title += "Content-Disposition: form-data; name=\"file\"; filename=\""
				+ filePath + "\"" + "\r\n";
		title += "Content-Type: application/octet-stream\r\n" + "\r\n";
		return title;
	}


	private static String getRequestTail() {

		// The closing delimiter carries the trailing "--" that ends the multipart body.
		return "\r\n--" + boundary + "--" + "\r\n";
	}
}
