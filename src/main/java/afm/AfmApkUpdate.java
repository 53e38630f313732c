/*
 * Checks a server for a newer APK, then downloads and installs it. apkUpdate sends an async
 * request (code 0) built by AppDao from fileUpdateUrl, and the parsed ApkUpdateInfo arrives in
 * onRequestSuccResult. There its versionCode is compared with the installed one: the app either
 * shows the update dialog and notifies the listener, or reports the current version. Choosing
 * update runs downloadApk, which opens an already downloaded APK of the same versionCode, or else
 * builds the progress dialog and hands the URL and local path to an AfmFileDownloadInvoker whose
 * callbacks feed back here. The apkInfo field set by the success callback is what openApkFile
 * later installs.
 */
package afm;

import afm.action.AfmFileDownloadInvoker;
import afm.action.AfmHttpRequestInvoker;
import afm.aframe.R;
import afm.beans.ApkUpdateInfo;
import afm.listener.AfmDownloadListener;
import afm.listener.AfmHttpRequestListener;
import afm.modules.inf.AppDao;
import afm.util.AfmAppUtils;
import afm.util.DeviceUtils;
import afm.util.FileUtil;
import afm.util.NotificationUtils;
import afm.util.StringUtils;
import afm.widget.ProgressWheel;
import afm.widget.dialog.AfmDialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * apk在线升级
 * 
 */
public abstract class AfmApkUpdate implements AfmHttpRequestListener,AfmDownloadListener {

	/**
	 * Used whenever initApkUpdateUrl returns null, both at construction and again in apkUpdate.
	 */
	private String 		defualtfileUpdateUrl = "http://update.example/app/apk_update.xml";
	private AfmHttpRequestInvoker 	requestInvoker;
	private ApkUpdateInfo 			apkInfo;
	private Context 				mContext;
	private ApkUpdateListener 		mListener;

	private AfmDialog 				downloadDialog;
	private NotificationUtils		mNotification;
	private ProgressWheel			mWheelPro;
	private TextView				numTv;
	
	private AfmFileDownloadInvoker  mDownloadInvoker;	// 文件下载
	private String fileUpdateUrl = defualtfileUpdateUrl;// 获取安装包信息地址
	private boolean isShowDialog = true;				// 是否显示更新信息提示对话框,默认显示
	private boolean isBackgroundDownload;				// 后台下载标记
	private String  curFileName = "";					// 文件名

	/**
	 * Next progress percentage that onDownloadProgress will accept; values below it are skipped.
	 */
	private int curPro = 0;

	public interface ApkUpdateListener{

		/**
		 * 是否为最新版本
		 * 
		 * @param newApkVersion
		 *            最新版本号
		 */
		public void isNewApkVerison(String newApkVersion);

		/**
		 * apk版本中的信息 如果不为null则不是最新版本
		 * 
		 * @param apkUpdateInfo
		 */
		public void onApkUpdateInfo(ApkUpdateInfo apkUpdateInfo);
	}

	public AfmApkUpdate(Context context) {
		this.mContext = context;
		this.requestInvoker = new AfmHttpRequestInvoker(this);
		mNotification		= new NotificationUtils(context);
		// This abstract call runs inside the base constructor, so a subclass's own instance fields
		// are not yet initialized when it executes; implementations should return a value without
		// relying on them.
		this.fileUpdateUrl = initApkUpdateUrl();
	}

	/**
	 * 设置是否显示更新信息提示对话框 默认显示
	 * 
	 * @param boo
	 *            是否显示
	 */
	public void setIsShowUpdateDialog(boolean boo) {
		this.isShowDialog = boo;
	}

	/**
	 * 得到当前是否显示更新对话框
	 * 
	 * @return 是否显示更新对话框
	 */
	public boolean getIsShowDialog() {
		return isShowDialog;
	}

	/**
	 * 检测apk更新
	 */
	public void apkUpdate() {
		if(fileUpdateUrl == null)
			fileUpdateUrl = defualtfileUpdateUrl;
		// The result is delivered through this object's AfmHttpRequestListener callbacks, not
		// returned here.
		requestInvoker.invokeAsyncRequest(
				0,
				AppDao.getInstance().getAppImpl()
				.getVersionUpdateInfo(fileUpdateUrl));
	}

	public abstract String  	initApkUpdateUrl();
	
	/**
	 * 设置apk更新的监听器
	 */
	public void setApkUpdateListener(ApkUpdateListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {

		// A null result does nothing, so the listener gets no callback in that case.
		if (result != null) {

			apkInfo = (ApkUpdateInfo) result;

			// 如果有新版本则提示更新
			if (isNeedUpdateApp(apkInfo)) {

				if (isShowDialog)
					showUpdateDialog(apkInfo);

				if (mListener != null) {
					mListener.onApkUpdateInfo(apkInfo);
				}

			} else {
				if (mListener != null) {
					mListener.isNewApkVerison(apkInfo.getApkInfo()
							.getVersionName());
				}
			}
		}
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		// Errors are handled exactly like failures.
		onRequestFailureResult(requestCode, errCode, errMsg);
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		if (mListener != null) {
			// On failure the installed version name is reported, so callers see it as "already up
			// to date".
			mListener.isNewApkVerison(DeviceUtils.getAppVersionName(mContext));
		}
	}

	@Override
	public void onDownloadStart() {
		// downloadDialog is built by initDownloadProDialog in downloadApk, which runs before the
		// invoker exists.
		downloadDialog.show();
	}

	@Override
	public void onDownloadProgress(int currentSize, int fileSize, int progress) {
		
		// A progress of 0 resets the threshold, so a new download starts reporting from the
		// beginning.
		if(progress == 0)
		{
			curPro = progress;
		}
		
		// Each percentage is shown at most once: for calls with 5, 5, 6 the first 5 sets curPro to
		// 6, the second 5 is ignored, and 6 is shown.
		if(progress >= curPro)
		{
			Log.v("mmm", ">>" + progress);
			// After "background update" is pressed, progress goes to the notification instead of
			// the dialog.
			if(isBackgroundDownload) { 
				mNotification.setNotify(progress); 
			} 
			else { 
				mWheelPro.setText(progress + "%");
				// Converts a percentage to degrees with integer division: 50 gives 180, and 33
				// gives 11880 / 100 = 118.
				mWheelPro.setProgress(360 * progress / 100);
				numTv.setText(StringUtils.fileSizeFormat(currentSize) + "/" + StringUtils.fileSizeFormat(fileSize));
			}
			
			curPro = progress + 1;
		}
	}

	@Override
	public void onDownloadFinish(int succCode, String msg) {
		mNotification.clearNotify();
		downloadDialog.dismiss();
		// The installer opens for the path derived from the apkInfo field.
		openApkFile();
	}

	@Override
	public void onDownloadFailure(int errCode, String msg) {
		mNotification.clearNotify();
		downloadDialog.dismiss();
		Toast.makeText(mContext, "Apk更新失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestStart(int requestCode) {
		
	}

	@Override
	public void onRequestFinish(int requestCode) { 
		
	}
	
	public void showUpdateDialog(final ApkUpdateInfo apkInfo) {
		
		StringBuffer updateInfo = new StringBuffer();
		for(String str : apkInfo.getApkInfo().getUpdateInfo())
		{
			updateInfo.append(str.trim() + "\n");
		}
		
		new AfmDialog.Builder(mContext,false).setTitle("Apk更新" + "(" + apkInfo.getApkInfo().getVersionName() + ")").setMessage(updateInfo.toString())
		.setNegativeAndPositiveBtn("取消","更新", new DialogInterface.OnClickListener() {

			@Override 
			public void onClick(DialogInterface dialog, int which) {
				// Only which == 1 starts the download; 0 and any other value just close the
				// dialog.
				switch (which) { 
				case 0: 
					break; 
				case 1: 
					downloadApk(apkInfo); 
					break;
				}
			} 
		}).show();
	}

	/**
	 * 检测是否需要更新apk
	 * 
	 * @return true需要更新，false无须更新
	 */
	private boolean isNeedUpdateApp(ApkUpdateInfo apkInfo) {
		// Only a strictly greater server versionCode counts as an update; an equal or lower one
		// does not.
		return apkInfo.getApkInfo().getVersionCode() > DeviceUtils
				.getAppVersionCode(mContext);
	}

	/**
	 * 检测本地是否有该更新文件存在 如果有直接安装
	 * 
	 * @param apkInfo
	 * @return
	 */
	private boolean installApkIfExist(ApkUpdateInfo apkInfo) {

		boolean isHasExist = false;

		String localFilePath = getLocalApkPath(apkInfo);

		// The checks run in this order because getPackageArchiveInfo returns null for a file it
		// cannot parse. The short-circuit getUninatllApkInfo check keeps the versionCode read from
		// running on such a file.
		if (FileUtil.isFileExists(localFilePath)
				&& getUninatllApkInfo(mContext, localFilePath)
				&& mContext.getPackageManager().getPackageArchiveInfo(localFilePath, 0).versionCode == apkInfo.getApkInfo().getVersionCode()) {
			// openApkFile reads the apkInfo field rather than this parameter.
			openApkFile();
			isHasExist = true;
		}
		return isHasExist;
	}

	private void downloadApk(ApkUpdateInfo apkInfo) {
		
		if (!installApkIfExist(apkInfo)) 
		{
			curFileName = apkInfo.getApkInfo().getFileName() ;
			initDownloadProDialog(apkInfo.getApkInfo().getFileName());
			// The download writes to the same local path that installApkIfExist and openApkFile
			// read.
			mDownloadInvoker = new AfmFileDownloadInvoker(apkInfo.getApkInfo()
					.getDownloadUrl(), getLocalApkPath(apkInfo), this);
		}
	}

	/**
	 * 安装包在本地apk目录中的路径(只取文件名部分)
	 */
	private static String getLocalApkPath(ApkUpdateInfo info) {
		// Only the last name component of the server file name is kept: "a/b/x.apk" and "../x.apk"
		// both give "x.apk". A bare "." or ".." becomes empty, which leaves the apk directory plus
		// a separator.
		String fileName = new File(info.getApkInfo().getFileName()).getName();
		if (fileName.equals("..") || fileName.equals(".")) {
			fileName = "";
		}
		return AfmAppPathConfig.getApkFilePath(fileName);
	}

	/**
	 * Inflates the progress layout and keeps the wheel and size label in fields for
	 * onDownloadProgress. The dialog is only created here; onDownloadStart shows it.
	 */
	@SuppressLint("InflateParams") 
	private void initDownloadProDialog(final String fileName) {

		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View mView = mInflater.inflate(R.layout.dialog_loading, null);
		mWheelPro	= (ProgressWheel) mView.findViewById(R.id.apk_update_progressbar);
		numTv		= (TextView) mView.findViewById(R.id.apk_update_progressbar_size);
		downloadDialog = new AfmDialog.Builder
				(mContext,false).setView(mView).setTitle("Apk更新中...")
				.setNegativeAndPositiveBtn("取消","后台更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// mDownloadInvoker is null until downloadApk assigns it, hence the
							// check.
							if (mDownloadInvoker != null) {
								mDownloadInvoker.cancelDownload();
							}
							break; 
						case 1: 
							// This flag makes onDownloadProgress update the notification instead
							// of the dialog views.
							isBackgroundDownload = true; 
							mNotification.showProgressNotify(fileName);
							break;
						}
					}
				}).create();
	}
	private void openApkFile() {
		File apkFile = new File(getLocalApkPath(apkInfo));

		Intent intent = AfmAppUtils.getVerifyIntent();
		// NEW_TASK lets startActivity work when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// Opens the file URI with the APK MIME type, on top of the intent supplied by
		// AfmAppUtils.getVerifyIntent.
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * 获取apk软件安装包信息
	 * 
	 * @param context
	 * @param filePath
	 * @return true安装包完好，false安装包损坏
	 */
	public static boolean getUninatllApkInfo(Context context, String filePath) {
		// Returns true only when PackageManager can parse the file as a package archive; a null
		// result or any exception gives false.
		boolean result = false;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(filePath,
					PackageManager.GET_ACTIVITIES);
			if (info != null) {
				result = true;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
