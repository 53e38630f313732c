/*
 * Holds the framework database for the whole process. getAfmSQLite returns one lazily created
 * instance, and initAfmSQLite must run before getDaoSession or getAfmSqLiteDatabase, both of which
 * return null until then.
 */
package afm.sqlite;

import afm.AfmAppPathConfig;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 框架数据库
 */
public class AfmSQLite {
	private static AfmSQLite afmSQLite;
	private SQLiteDatabase mDb;
	private AfmDaoSession mDaoSession;

	public static synchronized AfmSQLite getAfmSQLite() {
		if (afmSQLite == null) {
			afmSQLite = new AfmSQLite();
		}
		return afmSQLite;
	}

	public void initAfmSQLite(Context context) {
		AfmDaoMaster.DevOpenHelper helper = new AfmDaoMaster.DevOpenHelper(context,
				AfmAppPathConfig.APP_DB_BASE_NAME, null);
		// Opening the writable database runs DevOpenHelper's onCreate or onUpgrade when needed,
		// before the session is built.
		mDb = helper.getWritableDatabase();
		mDaoSession = new AfmDaoMaster(mDb).newSession();
	}

	public AfmDaoSession getDaoSession() {
		return mDaoSession;
	}

	public SQLiteDatabase getAfmSqLiteDatabase() {
		return mDb;
	}
}
