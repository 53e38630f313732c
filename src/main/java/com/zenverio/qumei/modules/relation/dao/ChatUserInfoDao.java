/*
 * Maps ChatUserInfo objects to rows of the ChatUserInfo SQLite table for greenDAO's AbstractDao.
 * Each Properties ordinal is the column's position: createTable lists the columns in that order,
 * bindValues binds at ordinal plus one, and readEntity reads at offset plus ordinal, so all three
 * must change together. bindValues leaves empty values as SQL NULL and readEntity turns NULL back
 * into null, so an empty string that is saved comes back as null. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package com.zenverio.qumei.modules.relation.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.zenverio.qumei.db.QuMeiDaoSession;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;

/** 
 * DAO for table "ChatUserInfo".
*/
public class ChatUserInfoDao extends AbstractDao<ChatUserInfo, Long> {

    public static final String TABLENAME = "ChatUserInfo";

    /**
     * Properties of entity ChatUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make Id the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        //用户id
        public final static Property UserId = new Property(1, Long.class, "userId", false, "userId");
        //用户名
        public final static Property UserName = new Property(2, String.class, "userName", false, "userName");
        //用户昵称
        public final static Property UserNickName = new Property(3, String.class, "userNickName", false, "userNickName");
        //头像
        public final static Property FaceImg = new Property(4, String.class, "faceImg", false, "faceImg");
        //用户身份
        public final static Property Role = new Property(5, Integer.class, "role", false, "role");
        //签名
        public final static Property Zc = new Property(6, String.class, " zc", false, "signature");
        //用户名称
        public final static Property Uname = new Property(7, String.class, "uname", false, "uname");
        //环信id
        public final static Property HxId = new Property(8, String.class, "hxId", false, "hxId");
        //所属诊所名称
        public final static Property Hospital = new Property(9, String.class, "hospital", false, "hospital");
        //医生名称
        public final static Property Doctor = new Property(10, String.class, "doctor", false, "doctor");
    };


    public ChatUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ChatUserInfoDao(DaoConfig config, QuMeiDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS 'ChatUserInfo' ('_id'
        // INTEGER PRIMARY KEY ,'userId' INTEGER, ... 'doctor' TEXT); with false, a second call
        // fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuffer sqlSb = new StringBuffer();
        sqlSb.append("CREATE TABLE ");
		sqlSb.append(constraint);
		sqlSb.append("\'");
		//表名
		sqlSb.append(TABLENAME);
		sqlSb.append("\' (");
		sqlSb.append("\'"+Properties.Id.columnName+"\' INTEGER PRIMARY KEY ,");
		sqlSb.append("\'"+Properties.UserId.columnName+"\' INTEGER,");
		sqlSb.append("\'"+Properties.UserName.columnName+"\' TEXT,");
		sqlSb.append("\'"+Properties.UserNickName.columnName+"\' TEXT,");
		sqlSb.append("\'"+Properties.FaceImg.columnName+"\' TEXT,");
		sqlSb.append("\'"+Properties.Role.columnName+"\' INTEGER,");
		// The signature column holds the value bound from getZxs_zc and read back through
		// setZxs_zc.
		sqlSb.append("\'"+Properties.Zc.columnName+"\' TEXT,");
		sqlSb.append("\'"+Properties.Uname.columnName+"\' TEXT,");
		sqlSb.append("\'"+Properties.HxId.columnName+"\' TEXT,");
		sqlSb.append("\'"+Properties.Hospital.columnName+"\' TEXT,");
		sqlSb.append("\'"+Properties.Doctor.columnName+"\' TEXT");
		sqlSb.append(");");
        db.execSQL(sqlSb.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\'" + TABLENAME + "\'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatUserInfo entity) {
        // Clearing first matters because the statement is reused: any slot skipped below stays
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null or 0 id leaves slot 1 NULL, so SQLite assigns a new row id to the INTEGER PRIMARY
        // KEY column; for example, an entity with id 0 is inserted as a new row rather than as row
        // 0.
        if (id!=null&&id!=0l) {
        	stmt.bindLong(1, id);
		}
 
        //用户id
        Long userId = entity.getUserId();
        // Unlike the text columns, userId is never left NULL: a null or 0 userId is stored as 0.
        if (userId != null&&userId!=0l) {
            stmt.bindLong(2, userId);
        }else{
        	stmt.bindLong(2, 0l);
        }
 
        //用户名
        String userName = entity.getUsername();
        if (!TextUtils.isEmpty(userName)) {
            stmt.bindString(3, userName);
        }
        //用户昵称
        String nick = entity.getName();
        // The nickname column prefers getName and falls back to getNickname; if both are empty the
        // slot stays NULL. readEntity puts this column back only through setName.
        if (!TextUtils.isEmpty(nick)) {
            stmt.bindString(4, nick);
        }else if (!TextUtils.isEmpty(entity.getNickname())) {
        	stmt.bindString(4, entity.getNickname());
        }

        //头像
        String faceImg = entity.getFaceimg();
        if (!TextUtils.isEmpty(faceImg)) {
            stmt.bindString(5, faceImg);
        }

        //用户身份
        stmt.bindLong(6, entity.getType());
        //签名
        String zc = entity.getZxs_zc();
        if (!TextUtils.isEmpty(zc)) {
            stmt.bindString(7, zc);
        }
        //用户名称
        String uname = entity.getUname();
        if (!TextUtils.isEmpty(uname)) {
            stmt.bindString(8, uname);
        }
        //环信id
        String hxId = entity.getHx_id();
        if (!TextUtils.isEmpty(hxId)) {
            stmt.bindString(9, hxId);
        }
        //所属诊所名称
        String hospital = entity.getHosp_name();
        if (!TextUtils.isEmpty(hospital)) {
            stmt.bindString(10, hospital);
        }
        //所属医生名称
        String doctor = entity.getDoc_name();
        if (!TextUtils.isEmpty(doctor)) {
            stmt.bindString(11, doctor);
        }
    }

    /**
     * A null entity gives a null key rather than an exception.
     */
    @Override
    protected Long getKey(ChatUserInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    

    /** @inheritdoc */
    @Override
    public ChatUserInfo readEntity(Cursor cursor, int offset) {
    	ChatUserInfo entity = new ChatUserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatUserInfo entity, int offset) {
        // offset is the cursor index of the _id column; each field sits at a fixed distance from
        // it that matches its Properties ordinal.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFaceimg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setZxs_zc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHx_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHosp_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDoc_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }
    
    @Override
    public Long updateKeyAfterInsert(ChatUserInfo entity, long rowId) {
    	// Writing rowId back lets the inserted entity be updated or deleted later by key.
    	entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the key column, at the same offset readEntity uses for _id.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
