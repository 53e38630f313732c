/*
 * Handles uncaught exceptions by saving a crash log and scheduling a relaunch. The constructor
 * builds a PendingIntent for <package>.activity.WelcomeAty and installs itself as the default
 * handler, replacing whatever was set before. On a crash it writes the stack traces to a
 * timestamped file in the log directory, sets a one-second alarm to start that activity, and calls
 * AfmApplication.exitApp. restartApp casts the context, so it must be the AfmApplication.
 */
package afm;

import afm.util.FileUtil;
import afm.util.TimeUtil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class AfmExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Context 		 mContext;
	private PendingIntent 	 restartIntent;

	public AfmExceptionHandler(Context context) { 
		this.mContext = context; 
		initRestartAtivity(mContext); 
		Thread.setDefaultUncaughtExceptionHandler(this); 
	} 

	@Override 
	public void uncaughtException(Thread thread, Throwable ex) { 
		// 保存异常信息 
		saveCatchInfo(ex); 
		// 延时重启 
		restartApp(mContext,restartIntent); 
	}
	
	/**
	 * 初始化app重启类
	 * @param context
	 */
	private void initRestartAtivity(Context context)
	{
		String packgeName = context.getPackageName();
        Intent mIntent = new Intent();  
        //action与android:name="..."要一一对应  
        mIntent.setClassName(packgeName, packgeName + ".activity.WelcomeAty");  
        
        // FLAG_CANCEL_CURRENT cancels any matching existing PendingIntent before creating this
        // one.
        restartIntent = PendingIntent.getActivity(context,-1, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	/**
	 * 一秒后重启app并退出当前进程
	 * @param context
	 */
	private void restartApp(Context context, PendingIntent intent) { 
		AlarmManager mgr = 
				(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// An RTC alarm fires at wall-clock time and does not wake a sleeping device.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,intent); 
		( (AfmApplication) context).exitApp(); 
	}

	/**
	 * 
	 * 保存错误信息 
	 * @param ex 
	 */
	private void saveCatchInfo(Throwable ex) { 
		String errInfo = getErrInfo(ex); 
		// A failed write is only printed, and the restart still goes ahead.
		String fileName = "errLog_" + TimeUtil.getNowTimeStr() + ".txt"; 
		String filePath = AfmAppPathConfig.getLogInfoFilePath(fileName); 
		try { 
			FileUtil.writeText(filePath, errInfo); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 
	}

	/**
	 * 获取异常信息
	 * @param ex
	 * @return
	 */
	private String getErrInfo(Throwable ex) { 
		// Writes the trace of ex and then, in turn, the trace of each cause in its chain.
		Writer writer = new StringWriter(); 
		PrintWriter printWriter = new PrintWriter(writer); 
		ex.printStackTrace(printWriter); 
		Throwable cause = ex.getCause();
		while (cause != null) { 
			cause.printStackTrace(printWriter); 
			cause = cause.getCause();
		} 
		printWriter.close(); 
		String result = writer.toString(); 
		return result; 
	}

	/**
	 * 异常日志上传
	 */
	public void uploadErrInfoToNet() {

	}


}
