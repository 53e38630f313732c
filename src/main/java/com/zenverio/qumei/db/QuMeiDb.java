/*
 * Process-wide holder that opens the "QuMei-db" database and keeps its SQLiteDatabase, DaoMaster
 * and DaoSession together. Callers must run initMeilisheDb once before the getters return anything
 * but null.
 */
package com.zenverio.qumei.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class QuMeiDb {

	private SQLiteDatabase mDb;
	private QuMeiDaoSession mDaoSession;
	private QuMeiDaoMaster mDaoMaster;
	private static QuMeiDb mMeilisheDb = null;

	public static QuMeiDb getMeilisheDb() {
		if (mMeilisheDb == null) {
			mMeilisheDb = new QuMeiDb();
		}
		return mMeilisheDb;
	}

	public void initMeilisheDb(Context context) {
		// Uses DevOpenHelper, so a schema version change drops all tables in this file.
		QuMeiDaoMaster.DevOpenHelper helper = new QuMeiDaoMaster.DevOpenHelper(context, "QuMei-db", null);
		mDb = helper.getWritableDatabase();
		mDaoMaster = new QuMeiDaoMaster(mDb);
		mDaoSession = mDaoMaster.newSession();
	}

	public QuMeiDaoSession getDaoSession() {
		return mDaoSession;
	}

	public SQLiteDatabase getMeilisheDatabase() {
		return mDb;
	}

}
