/*
 * Holds app-wide directory and file names in static fields and builds file-system paths from them
 * under external storage. Constructing a subclass copies each non-null abstract getter result into
 * its static field and keeps the default otherwise, so the settings take effect only once an
 * instance is created, and the static helpers read whatever values are current then. Paths follow
 * <sd>/[company/]app, with data (holding db, video, apk, images/cache, recorder_audio and log),
 * config, temp and .hideFile beneath it. Each directory getter creates its directory through
 * FileUtil.mkdirs on every call, and the file-path getters append the name to it.
 */
package afm;

import afm.util.FileUtil;

import android.os.Environment;

import java.io.File;

public abstract class AfmAppPathConfig {

	/**
	 * Null by default, in which case getRootDir leaves out the company level.
	 */
	public static 		String 		COMPANY_ROOT_DIR;								// 公司名
	public static 		String 		APP_ROOT_DIR = 	"Afm";							// 工程名，通常为app名称

	public static 		String 		APP_DB_BASE_NAME 					= "Afm_db";			// 数据库名称
	public static 		String 		AFM_DB_VERSION_NAME 				= "Afm_db_Version";	// 数据库版本文件名称
	public static 		String 		APP_IMAGE_CACHED_THUMBNAILS 		= "Afm_cached_thumbnails";	// 图片缓存地址
	
	public static 		String 		APP_SHARED_PREFERENCES_PATH 		= "Afm_SharedPreferences_path";	// sharePreference缓存地址

	public  AfmAppPathConfig()
	{
		// Each getter is called twice, once for the null test and once for the value, so it must
		// return the same result both times.
		COMPANY_ROOT_DIR = getCompanyRootPathName() 	== null 	? 	COMPANY_ROOT_DIR 		: 	getCompanyRootPathName();
		APP_ROOT_DIR = getAppRootPathName()				== null 	? 	APP_ROOT_DIR 			: 	getAppRootPathName();
		APP_IMAGE_CACHED_THUMBNAILS = getImageCachedPath() 	== null 	? 	APP_IMAGE_CACHED_THUMBNAILS 	: 	getImageCachedPath();
		AFM_DB_VERSION_NAME = getDatebaseVersionName() 	== null 	? 	AFM_DB_VERSION_NAME 	: 	getDatebaseVersionName();
		APP_DB_BASE_NAME = getDatebaseName() 			== null 	? 	APP_DB_BASE_NAME 		:  	getDatebaseName();
		APP_SHARED_PREFERENCES_PATH = getAppSharedPreferencesPath() == null ? APP_SHARED_PREFERENCES_PATH :getAppSharedPreferencesPath();
	}
	
	/**
	 * 图片缓存地址
	 * @return
	 */
	public abstract String 	getImageCachedPath();
	
	/**
	 * 数据库版本文件名称
	 * <br>如:"afm_db_version"
	 * @return
	 */
	public abstract String 	getDatebaseVersionName();
	
	/**
	 * 数据库名称
	 * <br>如：afm_db
	 * @return
	 */
	public abstract String	getDatebaseName();
	
	/**
	 * app根目录
	 * <br>一般是工程名，如：Afm
	 * @return
	 */
	public abstract String	getAppRootPathName();
	
	/**
	 * 公司名称
	 * @return
	 */
	public abstract String 	getCompanyRootPathName();
	
	/**
	 * sharePreference缓存地址
	 * @return
	 */
	public abstract String 	getAppSharedPreferencesPath();
	
	/**
	 * sdcard 根目录
	 * 
	 * @return
	 */
	public static String getSdPath() {
		// Returns the path of Environment.getExternalStorageDirectory; every path below starts
		// from it.
		String sdCardPath = Environment.getExternalStorageDirectory().getPath();
		return sdCardPath;
	}
	
	/**
	 * 得到完整网络url
	 * @param url
	 * @return
	 */
	public static String getFullUrl(String url)
	{
		return  !url.startsWith("http:") && !url.startsWith("https:") ? String.format("http://%s/%s", APP_IMAGE_CACHED_THUMBNAILS,url) : url;
	}

	public static String getRootDir() {
		
		// With company C and app Afm this gives <sd>/C/Afm; with no company it gives <sd>/Afm.
		String appDir = COMPANY_ROOT_DIR == null ? APP_ROOT_DIR :COMPANY_ROOT_DIR +  File.separator +APP_ROOT_DIR;
		return getSdPath() + File.separator + appDir;
	}
	
	/**
	 * 隐藏文件
	 * @return
	 */
	public static String getHiddenFileDir() {
		// The leading dot marks the directory as hidden on Unix-like file systems.
		String hideDir = getRootDir() + File.separator + ".hideFile";
		FileUtil.mkdirs(hideDir);
		return hideDir;
	}
	
	/**
	 * 隐藏文件路径
	 * @param fileName
	 * @return
	 */
	public static String getHiddenFilePath(String fileName) {
		return getHiddenFileDir() + File.separator + fileName;
	}
	
	/**
	 * 数据缓存目录
	 * 
	 * @return
	 */
	public static String getDataDir() {
		String dataDir = getRootDir() + File.separator + "data";
		FileUtil.mkdirs(dataDir);
		return dataDir;
	}
	
	/**
	 * 配置文件目录
	 * 
	 * @return
	 */
	public static String getConfigDir() {
		String configDir = getRootDir() + File.separator + "config";
		FileUtil.mkdirs(configDir);
		return configDir;
	}

	public static String getConfigFilePath(String fileName) {
		return getConfigDir() + File.separator + fileName;
	}

	public static String getVideoFilePath(String fileName) {
		return getVideoDir() + File.separator + fileName;
	}

	/**
	 * The database directory sits under data, so getDataDir's mkdirs runs first.
	 */
	public static String getDbDir() {
		String dbDir = getDataDir() + File.separator + "db";
		FileUtil.mkdirs(dbDir);
		return dbDir;
	}

	public static String getTempDir() {
		String tmpDir = getRootDir() + File.separator + "temp";
		FileUtil.mkdirs(tmpDir);
		return tmpDir;
	}

	public static String getAudioFilePath(String fileName) {
		return getAudioDir() + File.separator + fileName;
	}
	
	public static String getVideoDir() {
		String videoDir = getDataDir() + File.separator + "video";
		FileUtil.mkdirs(videoDir);
		return videoDir;
	}

	public static String getTmpFilePath(String fileName) {
		return getTempDir() + File.separator + fileName;
	}

	public static String getApkFilePath(String fileName) {
		return getApkDir() + File.separator + fileName;
	}

	public static String getImageFilePath(String fileName) {
		return getImageDir() + File.separator + fileName;
	}

	/**
	 * AfmApkUpdate saves and installs downloaded packages in this directory.
	 */
	public static String getApkDir() {
		String apkDir = getDataDir() + File.separator + "apk";
		FileUtil.mkdirs(apkDir);
		return apkDir;
	}

	public static String getImageDir() {
		String imageDir = getDataDir() + File.separator + "images";
		FileUtil.mkdirs(imageDir);
		return imageDir;
	}

	public static String getImageCacheDir() {
		String imageCacheDir = getImageDir() + File.separator + "cache";
		FileUtil.mkdirs(imageCacheDir);
		return imageCacheDir;
	}
	
	public static String getAudioDir() {
		String audioDir = getDataDir() + File.separator + "recorder_audio";
		FileUtil.mkdirs(audioDir);
		return audioDir;
	}

	public static String getHeadImageFilePath(String fileName) {
		// Points into the same directory as getImageDir but does not create it, so the directory
		// may be missing until some other call creates it.
		String imgeDir = getDataDir() + File.separator + "images";
		return imgeDir + File.separator + fileName;
	}
	
	public static String getLogInfoFileDir() {
		String logDir = getDataDir() + File.separator + "log";
		FileUtil.mkdirs(logDir);
		return logDir;
	}
	 
	public static String getLogInfoFilePath(String fileName) {
		return getLogInfoFileDir() + File.separator + fileName ;
	}
}
