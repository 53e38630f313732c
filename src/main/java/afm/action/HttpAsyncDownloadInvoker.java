package afm.action;

import afm.listener.AsyncDownloadCallBack;
import afm.util.FileUtil;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a local file on an AsyncTask, reporting start, progress and outcome through
 * the callback, which must not be null.
 */
public final class HttpAsyncDownloadInvoker{

	public void invokeAsyncDownload(String fileUrlPath, String storeFilePath,
			AsyncDownloadCallBack downloadCallBack) {

		new HttpAsyncDownloadTask(downloadCallBack).execute(fileUrlPath,
				storeFilePath);

	}

	private static class HttpAsyncDownloadTask extends
			AsyncTask<Object, Integer, Object> {

		private AsyncDownloadCallBack downloadCallBack;

		public HttpAsyncDownloadTask(AsyncDownloadCallBack downloadCallBack) {
			this.downloadCallBack = downloadCallBack;
		}

		@Override
		protected void onPreExecute() {
			downloadCallBack.onStart();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Expects exactly two String arguments: the URL first, then the destination path.
			String fileUrlPath = (String) params[0];
			String storeFilePath = (String) params[1];
			if (fileUrlPath == null || storeFilePath == null) {
				return null;
			}
			InputStream in = null;
			OutputStream out = null;
			File storeFile = new File(storeFilePath);
			try {
				URL url = new URL(fileUrlPath);
				HttpURLConnection uRLConnection = (HttpURLConnection) url
						.openConnection();
				uRLConnection.setConnectTimeout(10000);
				int totallen = uRLConnection.getContentLength();
				// getContentLength returns -1 when the length is unknown, and then this branch
				// never runs, since a file length is never below -1.
				if (storeFile.exists() && storeFile.length() < totallen) {
					// partial file present: append and try to resume
					out = new FileOutputStream(storeFile, true);
					// the length request has connected already: ask for the rest on a new connection
					uRLConnection.disconnect();
					uRLConnection = (HttpURLConnection) url.openConnection();
					uRLConnection.setConnectTimeout(10000);
					uRLConnection.setRequestProperty("RANGE",
							String.format("bytes=%d-", storeFile.length()));
					in = uRLConnection.getInputStream();
					if (uRLConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
						// the range was not honoured and the body is the whole file: write it from the start
						FileUtil.close(out);
						out = new FileOutputStream(storeFile, false);
					}
					int val = 0, passedlen = (int) storeFile.length();
					byte[] bs = new byte[8192];
					while (true) {
						val = 0;
						if (in != null) {
							val = in.read(bs);
						}
						passedlen += val;
						if (val != -1) {
							// Progress here is a percentage. With totallen 200 and passedlen 50,
							// ts is 50 * 100 / 200 = 25.
							int ts = (int) ((long) passedlen * 100 / totallen);
							int progress = ts;
							publishProgress(totallen, progress);
							out.write(bs, 0, val);
						} else {
							break;
						}
					}
					out.flush(); 
				} else {
					out = new FileOutputStream(storeFile, false);
					in = uRLConnection.getInputStream();
					int val = 0, passedlen = 0;
					byte[] bs = new byte[8192];
					while ((val = in.read(bs)) != -1) {
						passedlen += val;
						out.write(bs, 0, val);
						// Progress is a percentage, as in the resume branch; the guard keeps a
						// reported length of 0 or less from giving a wrong one.
						publishProgress(totallen, totallen > 0 ? (int) ((long) passedlen * 100 / totallen) : 0);
					}
					out.flush();
				}
			} catch (Exception e) {
				return null;
			} finally {
				FileUtil.close(in);
				FileUtil.close(out);
			}
			return "finish";
		}

		protected void onProgressUpdate(Integer... progress) {
			// Values arrive as (total length, progress) pairs; anything shorter is ignored.
			if (progress.length > 1) {
				downloadCallBack.onProgress(progress[0], progress[1]);
			}
		}

		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(Object result) {
			super.onCancelled(result);
		}

		protected void onPostExecute(Object result) {
			// A null result, from missing arguments or a failed transfer, takes the failure path.
			if (result != null) {
				downloadCallBack.onSuccResult((String) result);
			} else {
				downloadCallBack.onFailureResult("失败!");
			}
			
		}
	}
}
