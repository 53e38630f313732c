/*
 * Defines the greenDAO master for schema version 1, which has one DAO, DownloadFileInfoDao. The
 * constructor registers that class so newSession can build an AfmDaoSession from daoConfigMap.
 * DevOpenHelper creates the table on a new database, and on any version change it drops and
 * recreates the table, discarding every stored row.
 */
package afm.sqlite;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AfmDaoMaster extends AbstractDaoMaster {
	public static final int SCHEMA_VERSION = 1;

	public static class DevOpenHelper extends SQLiteOpenHelper {
		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			DownloadFileInfoDao.createTable(db, false);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// ifExists true lets the drop succeed even when the table is absent, before onCreate
			// rebuilds it empty.
			DownloadFileInfoDao.dropTable(db, true);
			onCreate(db);
		}
	}

	public AfmDaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(DownloadFileInfoDao.class);
	}

	public AfmDaoSession newSession() {
		// With no argument, the session uses the Session identity scope, so entities loaded twice
		// by key in one session resolve to the same object.
		return new AfmDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public AfmDaoSession newSession(IdentityScopeType type) {
		return new AfmDaoSession(db, type, daoConfigMap);
	}
}
