/*
 * Base Application that sets up app-wide services and tracks open screens. onCreate builds the
 * path config, reads two subclass flags, then in order sets up the crash handler, statistics,
 * shared preferences, the image loader and the database, and only then publishes the static
 * instance. Activities, fragment activities and fragments register themselves in Vectors.
 * removeActivity and removeFmActivity also finish the screen, and exitApp finishes every
 * registered activity and then kills the process.
 */
package afm;

import afm.activity.AfmActivity;
import afm.activity.AfmFragmentActivity;
import afm.fragment.AfmFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import afm.sqlite.AfmDaoSession;
import afm.sqlite.AfmSQLite;
import afm.util.AfmImageLoader;
import afm.util.SharePreUtils;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.Vector;

public abstract class AfmApplication extends Application {

	private Vector<AfmActivity> 			activities = new Vector<AfmActivity>();
	private Vector<AfmFragmentActivity> 	fmActivities = new Vector<AfmFragmentActivity>();
	private Vector<AfmFragment> 			mFragments = new Vector<AfmFragment>();

	private AfmSQLite 						afmSQLite;
	private SharePreUtils 					mSharePre;
	private boolean							isRestartIfAppException = false;
	private boolean							isInitiateBaiduMobstat = true;
	private static AfmApplication 			instance;
	private AfmImageLoader 					mImageLoader;

	private AfmExceptionHandler 			mExceptionHandler;
	
	public static AfmApplication getAfmApplication(){return instance;}

	@Override 
	public void onCreate() {
		super.onCreate();
		// The returned object is not kept; the static path fields change only when an
		// AfmAppPathConfig is constructed, so this must run before any path is built.
		initAppPathConfig();
		
		// Both flags are read before the init methods below that test them.
		isRestartIfAppException = isRestartIfAppException();
		isInitiateBaiduMobstat	= isInitiateBaiduMobstat();
		
		initAppGlobalCatchException();
		initiateBaiduMobstat(); // 统计平台初始化
		initSharedPreferences(); // sharePreference数据工具类初始化
		initImageLoader();		// 图片加载器初始化
		initDao();				// 数据库初始化
		
		// Set last, so getAfmApplication returns null until onCreate has finished.
		instance = this;
	}

	/**
	 * 初始化AfmAppPathConfig
	 */
	public abstract AfmAppPathConfig initAppPathConfig();
	
	/**
	 * app统计平台
	 */
	public abstract boolean isInitiateBaiduMobstat();
	
	/**
	 * app程序异常是否重启
	 */
	public abstract boolean isRestartIfAppException();
	
	/**
	 * 得到加载图片加载器
	 * @return
	 */
	public ImageLoader getImageLoader()
	{
		// mImageLoader exists only after onCreate has called initImageLoader.
		return 	mImageLoader.getImageLoader();
	}
	
	/**
	 * 得到图片加载工具
	 * @return
	 */
	public AfmImageLoader getAfmImageLoader()
	{
		return 	mImageLoader;
	}

	/**
	 * 图片加载器初始化
	 */
	private void initImageLoader() {
		mImageLoader = new AfmImageLoader(this);
	}

	/**
	 * sharePreference数据工具类初始化
	 */
	private void initSharedPreferences() {
		SharePreUtils.getInstance().initShareUtils(this);
	}

	/**
	 * 数据库初始化
	 */
	private void initDao() {
		afmSQLite = AfmSQLite.getAfmSQLite();
		afmSQLite.initAfmSQLite(this);
	}

	/**
	 * 初始化全局异常捕获器(异常时重启app)
	 */
	private void initAppGlobalCatchException() {
		if (isRestartIfAppException) {
			// The AfmExceptionHandler constructor registers itself as the default uncaught
			// exception handler.
			mExceptionHandler = new AfmExceptionHandler(this);
			mExceptionHandler.uploadErrInfoToNet();
		}
	}

	/**
	 * 百度统计平台初始化 
	 */
	private void initiateBaiduMobstat() {
		if (isInitiateBaiduMobstat) {
			new BaiduMobstat(this).initBaiduMobstat(this);
		}
	}

	public AfmDaoSession getDaoSession() {
		// afmSQLite is assigned in initDao, so this works only after onCreate.
		return afmSQLite.getDaoSession();
	}

	public SQLiteDatabase getAfmSqLiteDatabase() {
		return afmSQLite.getAfmSqLiteDatabase();
	}

	/**
	 * 增加当前AfmActivity对象
	 * 
	 * @param activity
	 */
	public void addActivity(AfmActivity activity) {
		if (activity != null) {
			// Null is ignored and an activity already registered is not added twice.
			if (!activities.contains(activity))
				activities.add(activity);
		}
	}

	/**
	 * 移除指定AfmActivity对象
	 * 
	 * @param activity
	 */
	public void removeActivity(AfmActivity activity) {
		if (activity != null) {
			if (activities.contains(activity)) {
				// Removing also finishes the activity, and only when it is registered.
				activity.finish();
				activities.remove(activity);
			}
		}
	}

	/**
	 * 增加当前AfmFragmentActivity对象
	 */
	public void addFmActivity(AfmFragmentActivity activity) {
		if (activity != null) {
			if (!fmActivities.contains(activity))
				fmActivities.add(activity);
		}
	}

	/**
	 * 移除指定AfmFragmentActivity对象
	 */
	public void removeFmActivity(AfmFragmentActivity activity) {
		if (activity != null) {
			if (fmActivities.contains(activity)) {
				activity.finish();
				fmActivities.remove(activity);
			}
		}
	}

	/**
	 * 完全退出app
	 */
	public void exitApp() {
		// Exceptions while finishing are swallowed, and the finally block kills the process in
		// every case. The lists are not cleared.
		try {
			for (AfmActivity activity : activities) {
				if (activity != null)
					activity.finish();
			}
			for (AfmFragmentActivity activity : fmActivities) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
		} finally {
			mOnLowMemory();
		}
	}

	/**
	 * KILL Process进程
	 */
	private void mOnLowMemory() {
		// Runs the base onLowMemory, then ends the process through killProcess and System.exit.
		super.onLowMemory();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		System.gc();
	}

	/**
	 * 添加一个AfmFragment
	 */
	public void addFragment(AfmFragment fragment) {
		if (fragment != null) {
			if (!mFragments.contains(fragment))
				mFragments.add(fragment);
		}
	}

	/**
	 * 移除一个AfmFragment
	 */
	public void removeFragment(AfmFragment fragment) {
		if (fragment != null) {
			if (mFragments.contains(fragment)) {
				// Unlike the activity removals, this only drops the reference and does not close
				// anything.
				mFragments.remove(fragment);
			}
		}
	}

	public void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public SharePreUtils getSharePreUtils() {
		// Caches the SharePreUtils singleton on first use.
		if (mSharePre == null)
			mSharePre = SharePreUtils.getInstance();
		return mSharePre;
	}
	
	
	private void refreshTextInfo(String textMsg)
	{
		try {
			for (AfmActivity activity : activities) {
				if (activity != null)
					activity.textInfoCallBack(textMsg);
			}
		} catch (Exception e) {}
		
		 
		try {
			for (AfmFragment fragment : mFragments) {
				if (fragment != null)
					fragment.textInfoCallBack(textMsg);
			}
		} catch (Exception e) {}
	}

	
}
