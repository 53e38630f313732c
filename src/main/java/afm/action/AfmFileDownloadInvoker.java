/*
 * Downloads one URL into a local file on a background task and reports start, progress and the
 * outcome to an AfmDownloadListener. Building an AfmFileDownloadInvoker creates the task and runs
 * it at once. The task opens the connection, prepares the target file, then copies the body chunk
 * by chunk at a tracked offset. It stores a DownloadFileInfo record through the DAO when the copy
 * is complete, and after each chunk when resuming is on. cancelDownload sets a volatile flag that
 * the copy loop checks after each chunk, then cancels the task.
 */
package afm.action;

import afm.beans.DownloadFileInfo;
import afm.listener.AfmDownloadListener;
import afm.sqlite.AfmSQLite;
import afm.sqlite.DownloadFileInfoDao;
import afm.threadutils.AfmAsyncTask;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AfmFileDownloadInvoker {

	/**
	 * Connect timeout in milliseconds, used by the two shorter constructors.
	 */
	private static final int DEFULT_CONNECT_OUT_TIME = 20000;
	/**
	 * Upper bound on the read buffer; a smaller known body gets a smaller buffer.
	 */
	private static final int DOWNLOAD_BUFFER_SIZE = 8 * 1024;
	private FileDownloadTask mFileDownloadTask;

	public AfmFileDownloadInvoker(String fileUrlPath, String storeFilePath,
			AfmDownloadListener downloadCallBack) {
		this(fileUrlPath, storeFilePath, false, downloadCallBack);
	}

	public AfmFileDownloadInvoker(String fileUrlPath, String storeFilePath,
			boolean isBreakpoint, AfmDownloadListener downloadCallBack) {
		this(fileUrlPath, storeFilePath, isBreakpoint, DEFULT_CONNECT_OUT_TIME, downloadCallBack);
	}

	/**
	 * The task is built and executed here, so each invoker runs exactly one download and needs no
	 * separate start call.
	 */
	public AfmFileDownloadInvoker(String fileUrlPath, String storeFilePath,
			boolean isBreakpoint, int outTime, AfmDownloadListener downloadCallBack) {
		mFileDownloadTask = new FileDownloadTask(fileUrlPath, storeFilePath,
				isBreakpoint, outTime, downloadCallBack);
		mFileDownloadTask.execute();
	}

	/**
	 * The flag is set before cancel(true) so the copy loop, which reads it after writing each
	 * chunk, breaks out even if interruption does not end a blocking read.
	 */
	public void cancelDownload() {
		mFileDownloadTask.cencelDownload();
		mFileDownloadTask.cancel(true);
	}

	private static class FileDownloadTask extends
			AfmAsyncTask<Object, Integer, Object> {

		/**
		 * Volatile because it is written on the caller's thread and read on the background thread.
		 */
		private volatile boolean isCencel = false;
		private DownloadFileInfo downloadInfo;
		private HttpURLConnection hurlconn;
		private File localFile;
		private DownloadFileInfoDao dao = AfmSQLite.getAfmSQLite()
				.getDaoSession().getDownloadFileDao();
		private String fileUrlPath;
		private String storeFilePath;
		private boolean isBreakpoint;
		private int outTime;
		private AfmDownloadListener downloadCallBack;

		public FileDownloadTask(String fileUrlPath, String storeFilePath,
				boolean isBreakpoint, int outTime, AfmDownloadListener downloadCallBack) {
			super();
			this.fileUrlPath = fileUrlPath;
			this.storeFilePath = storeFilePath;
			this.isBreakpoint = isBreakpoint;
			this.outTime = outTime;
			this.downloadCallBack = downloadCallBack;
		}

		public void cencelDownload() {
			isCencel = true;
		}

		@Override
		protected void onPreExecute() {
			downloadCallBack.onDownloadStart();
		}

		@Override
		protected Object doInBackground(Object... params) {
			return startDownlaod(fileUrlPath);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (values.length > 1) {
				int currentSize = values[0];
				int fileSize = values[1];
				// The product is taken in long so large files do not overflow int: 30,000,000 ×
				// 100 is 3,000,000,000, past the int range; 4,096 of 8,192 bytes gives 50.
				int pro = (int) (currentSize * 100L / fileSize);
				downloadCallBack.onDownloadProgress(currentSize,
						fileSize, pro);
				Log.v("AfmFileDownload", "" + currentSize + "/" + fileSize
						+ "_:" + pro + "%");
			}
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(Object result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(Object result) {
			// The result is the Boolean from startDownlaod; only true reports finish, with the
			// message "true", and anything else reports failure with code 1.
			if (Boolean.TRUE.equals(result)) {
				downloadCallBack.onDownloadFinish(0, result + "");
			} else {
				downloadCallBack.onDownloadFailure(1, "失败!");
			}
		}

		/**
		 * 开始下载
		 * 
		 * @param urlPath
		 * @return true 下载完成
		 */
		private boolean startDownlaod(String urlPath) {

			if (isFirstDownload(urlPath)) {
				initConnParams();
				if (hurlconn == null) {
					return false;
				}

				// Content-Length becomes the target size; it is -1 when the server sends none,
				// which sends the copy to the end-of-stream branch after the loop.
				downloadInfo = new DownloadFileInfo(0L, 0, hurlconn.getContentLength(), fileUrlPath, 0,
						hurlconn.getContentLength());

				return invokerDownload(hurlconn);
			}
			return true;

		}

		/**
		 * 判断是否第一次下载该文件（当前始终返回 true）
		 * 
		 * @param urlPath
		 * @return true 第一次下载该文件
		 */
		private boolean isFirstDownload(String urlPath) {

			return true;
		}

		/**
		 * 下载数据
		 * 
		 * @param hurlconn
		 * @return true 下载成功
		 */
		private boolean invokerDownload(HttpURLConnection hurlconn) {
			InputStream inputStream = null;
			RandomAccessFile fileRaf = null;
			try {
				// getResponseCode sends the request; any status other than 200, including 206,
				// fails without writing to the file.
				if (hurlconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					hurlconn.connect();
					inputStream = hurlconn.getInputStream();// 获取下载输入流
					// "rwd" writes each chunk's content synchronously to storage before progress
					// is reported or persisted.
					fileRaf = new RandomAccessFile(localFile, "rwd");
					int remoteFileSize = hurlconn.getContentLength();// 远程文件大小
					// Content-Length 3,000 gives a 3,000-byte buffer; 100,000 or -1 gives 8,192.
					int bufferSize = remoteFileSize > 0
							? Math.min(remoteFileSize, DOWNLOAD_BUFFER_SIZE)
							: DOWNLOAD_BUFFER_SIZE;
					byte[] buff = new byte[bufferSize];
					BufferedInputStream buffIs = new BufferedInputStream(
							inputStream, bufferSize);
					int length;

					int completeload = downloadInfo
							.getCompleteload();
					// For a 20,000-byte body read in full 8,192-byte chunks, completeload goes
					// 8,192, 16,384, 20,000, then equals the size and the method returns true.
					while ((length = buffIs.read(buff, 0, buff.length)) != -1) {

						// Each chunk is written at the running offset, which starts from the
						// record's stored completeload.
						fileRaf.seek(completeload);// 定位程序执行到下载到本地文件的位置
						completeload += length;
						fileRaf.write(buff, 0, length);
						publishProgress(completeload,
								downloadInfo.getLoadFileSize());
						// 大小都要写入DownloadFileInfo.completeload;
						downloadInfo
								.setCompleteload(completeload);

						if (completeload == downloadInfo
								.getLoadFileSize()) {
							// 下载完成修改数据完成状态; a longer older file is cut to the body
							fileRaf.setLength(completeload);
							dao.insertOrReplace(downloadInfo);
							return true;
						}

						if (isBreakpoint) {// 如果开启断点续载，每次执行断点续载就把当前进度存入数据库
							dao.insertOrReplace(downloadInfo);
						}
						// Checked after the chunk is written and optionally saved, so on cancel
						// the file and record both end at the last whole chunk.
						if (isCencel) {
							hurlconn.disconnect();
							inputStream.close();
							break;
						}
					}
					// Reached after end of stream or a cancel; with a known length that was never
					// matched, or after a cancel, it falls through to false.
					if (!isCencel && downloadInfo.getLoadFileSize() < 0) {
						// 长度未知：读到流末尾即下载完成
						fileRaf.setLength(completeload);
						dao.insertOrReplace(downloadInfo);
						return true;
					}
					buffIs.close();
				} else {
					return false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Runs on every exit, including the true returns, so the connection is always
				// released.
				hurlconn.disconnect();
				if (fileRaf != null) {
					try {
						fileRaf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return false;// 已取消或未完整下载
		}

		/**
		 * 初始化HttpURLConnection对象
		 */
		private void initConnParams() {
			// 初始化URL
			URL url;
			try {
				// Either exception leaves hurlconn null, which startDownlaod checks before using
				// it.
				url = new URL(fileUrlPath);
				hurlconn = (HttpURLConnection) url.openConnection();
				hurlconn.setConnectTimeout(outTime);// 设置获取非常慢的时候能发现超时
				initDownloadFile(hurlconn);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				hurlconn = null;
			} catch (IOException e) {
				e.printStackTrace();
				hurlconn = null;
			}
		}

		/**
		 * 获取普通下载文件
		 * 
		 * @param hurlconn
		 * @throws IOException
		 */
		private void initDownloadFile(HttpURLConnection hurlconn) throws IOException {
			localFile = new File(storeFilePath);
			// A new file, and an old one when not resuming, is sized to Content-Length.
			if (!localFile.exists() || !isBreakpoint) {
				localFile.createNewFile();
				RandomAccessFile raf = new RandomAccessFile(localFile, "rwd");
				// A -1 length leaves a newly created file at its current size.
				if (hurlconn.getContentLength() >= 0) {
					raf.setLength(hurlconn.getContentLength());// 设置新创建的文件的长度
				}
				raf.close();
			}
		}
	}
}
