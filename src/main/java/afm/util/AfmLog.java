/*
 * Static wrappers that tag messages for logcat. Temporary messages also go to standard output with
 * an AfmLog prefix, HTTP errors log at verbose level and HTTP debug messages at debug level.
 */
package afm.util;

import android.util.Log;

/**  
 * 一句话功能简述:统一日志打印管理
 */
public class AfmLog {
	
	private static final String PRINT_TAG_TEMP_ERR="AfmTempErr";
	private static final String PRINT_TAG_HTTP_ERR="AfmHttpErr";
	private static final String PRINT_TAG_HTTP_DEBUG="AfmHttpDebug";
	/**
	 * 一句话功能简述:打印临时需要打印的信息
	 * @param msg
	 */
	public static void systemPrint(String msg){
		System.out.println("AfmLog>>>>>"+msg);
		Log.v(PRINT_TAG_TEMP_ERR, msg);
	}
	
	
	/**
	 * 一句话功能简述:打印http请求返回后出现的错误信息
	 * @param msg
	 */
	public static void printHttpErrLog(final String msg){
		Log.v(PRINT_TAG_HTTP_ERR, msg);
	}
	
	/**
	 * 一句话功能简述:打印http请求返回后,定位请求的信息
	 * @param msg
	 */
	public static void printHttpDebugLog(final String msg){
		Log.d(PRINT_TAG_HTTP_DEBUG, msg);
	}
	
}
