/*
 * Defines the greenDAO database schema for two entity tables, user and chat user info, along with
 * the helpers that create, drop and open them. An OpenHelper subclass creates the tables when the
 * database file is first made. DevOpenHelper handles any version change by dropping and recreating
 * every table. The master registers both DAO classes, and each session it opens gets copies of
 * those registered configurations.
 */
package com.zenverio.qumei.db;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenverio.qumei.modules.relation.dao.ChatUserInfoDao;
import com.zenverio.qumei.modules.relation.dao.MeilisheUserDao;

public  class QuMeiDaoMaster extends AbstractDaoMaster {
	/**
	 * Passed to both SQLiteOpenHelper and AbstractDaoMaster; raising it makes an existing database
	 * run onUpgrade, which for DevOpenHelper wipes all stored rows.
	 */
	public static final int SCHEMA_VERSION = 1000;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		MeilisheUserDao.createTable(db, ifNotExists);
		ChatUserInfoDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		MeilisheUserDao.dropTable(db, ifExists);
		ChatUserInfoDao.dropTable(db, ifExists);
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// Passing false issues a plain CREATE TABLE, which is expected to succeed because
			// onCreate only runs on a database with no tables yet.
			createAllTables(db, false);
		}
	}

	/** WARNING: Drops all table on Upgrade! Use only during development. */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// Passing true lets the drop succeed even when a table is absent; onCreate then
			// rebuilds the empty schema, so all previous data is lost.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public QuMeiDaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Registration fills daoConfigMap, which newSession hands to QuMeiDaoSession, so any DAO
		// added to the schema must be registered here too.
		registerDaoClass(MeilisheUserDao.class);
		registerDaoClass(ChatUserInfoDao.class);
	}

	public QuMeiDaoSession newSession() {
		// Defaults to a session-wide identity scope, so within one session, loading the same key
		// twice yields the same cached entity object.
		return new QuMeiDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public QuMeiDaoSession newSession(IdentityScopeType type) {
		return new QuMeiDaoSession(db, type, daoConfigMap);
	}

}
