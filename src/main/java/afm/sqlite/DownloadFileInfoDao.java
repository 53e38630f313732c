/*
 * Maps DownloadFileInfo objects to the six-column DownloadFileInfo table for greenDAO, keyed by
 * _id. The column order fixed by Properties must match createTable, the bind indices 1 to 6 in
 * bindValues and the cursor offsets offset to offset+5 in both readEntity methods. When an entity
 * has a null id, _id is left unbound so SQLite assigns the row id, and updateKeyAfterInsert writes
 * that id back to the entity.
 */
package afm.sqlite;

import afm.beans.DownloadFileInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "DownloadFileInfo".
 */
public class DownloadFileInfoDao extends AbstractDao<DownloadFileInfo, Long> {
	public static final String TABLENAME = "DownloadFileInfo";

	public static class Properties {
		/**
		 * Ordinal 0, the only primary key. Adding a column means updating this list, the DDL,
		 * bindValues and both readEntity methods together.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property StartPos = new Property(1, int.class, "startPos", false, "startPos");
		public final static Property EndPos = new Property(2, int.class, "endPos", false, "endPos");
		public final static Property Url = new Property(3, String.class, "url", false, "url");
		public final static Property Completeload = new Property(4, int.class, "completeload", false, "completeload");
		public final static Property LoadFileSize = new Property(5, int.class, "loadFileSize", false, "loadFileSize");
	}

	public DownloadFileInfoDao(DaoConfig config) {
		super(config);
	}

	public DownloadFileInfoDao(DaoConfig config, AfmDaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// AfmDaoMaster calls this with ifNotExists false, so it fails if the table already exists.
		// Table and column names are single-quoted.
		db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'" + TABLENAME + "' ("
				+ "'_id' INTEGER PRIMARY KEY ,'startPos' INTEGER,'endPos' INTEGER,'url' TEXT,"
				+ "'completeload' INTEGER,'loadFileSize' INTEGER);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, DownloadFileInfo entity) {
		Long id = entity.getId();
		// Leaving parameter 1 unbound inserts NULL into an INTEGER PRIMARY KEY column, so SQLite
		// picks the next row id.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindLong(2, entity.getStartPos());
		stmt.bindLong(3, entity.getEndPos());
		// A null url is left unbound, so the column stays NULL instead of throwing.
		if (entity.getUrl() != null) {
			stmt.bindString(4, entity.getUrl());
		}
		stmt.bindLong(5, entity.getCompleteload());
		stmt.bindLong(6, entity.getLoadFileSize());
	}

	@Override
	protected Long getKey(DownloadFileInfo entity) {
		return entity == null ? null : entity.getId();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	@Override
	public DownloadFileInfo readEntity(Cursor cursor, int offset) {
		// The null check applies only to the nullable columns _id and url; the int columns are
		// read directly.
		return new DownloadFileInfo(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getInt(offset + 1),
				cursor.getInt(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
				cursor.getInt(offset + 4), cursor.getInt(offset + 5));
	}

	@Override
	public void readEntity(Cursor cursor, DownloadFileInfo entity, int offset) {
		// Fills an existing entity in place, reading the same offsets in the same order as the
		// method above.
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setStartPos(cursor.getInt(offset + 1));
		entity.setEndPos(cursor.getInt(offset + 2));
		entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setCompleteload(cursor.getInt(offset + 4));
		entity.setLoadFileSize(cursor.getInt(offset + 5));
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected Long updateKeyAfterInsert(DownloadFileInfo entity, long rowId) {
		// The rowid from the insert becomes both the entity's id and the returned key.
		entity.setId(rowId);
		return rowId;
	}
}
