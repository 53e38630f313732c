/*
 * Maps QuMeiUser objects to rows of the userInfo SQLite table for greenDAO's AbstractDao, with the
 * same layout rules as the chat user table. Properties ordinals fix the column order in
 * createTable, bindValues binds at ordinal plus one, and readEntity reads at offset plus ordinal.
 * Empty text values are stored as NULL and read back as null. After an insert,
 * updateKeyAfterInsert copies the SQLite row id into the entity, and getKey returns that id.
 */
package com.zenverio.qumei.modules.relation.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.db.QuMeiDaoSession;

/** 
 * DAO for table "userInfo".
*/
public class MeilisheUserDao extends AbstractDao<QuMeiUser, Long> {

    public static final String TABLENAME = "userInfo";

    /**
     * Properties of entity QuMeiUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id, with ordinal 0, is the primary key, stored in "_id"; Signature and IsChat are stored
         * in the columns "signature" and "isChat".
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
        //用户性别
        public final static Property Sex = new Property(5, String.class, "sex", false, "sex");
        //签名
        public final static Property Signature = new Property(6, String.class, " signature", false, "signature");
        public final static Property IsChat = new Property(7, String.class, " isChat", false, "isChat");
        //环信账号
        public final static Property Hx = new Property(8, String.class, "hx", false, "hx");
    };


    public MeilisheUserDao(DaoConfig config) {
        super(config);
    }
    
    public MeilisheUserDao(DaoConfig config, QuMeiDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, ifNotExists true produces CREATE TABLE IF NOT EXISTS 'userInfo' ('_id'
        // INTEGER PRIMARY KEY ,'userId' INTEGER, ... 'hx' TEXT); false makes the statement fail if
        // the table already exists.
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
		sqlSb.append("\'"+Properties.Sex.columnName+"\' TEXT,");
		sqlSb.append("\'"+Properties.Signature.columnName+"\' TEXT,");
		sqlSb.append("\'"+Properties.IsChat.columnName+"\' TEXT,");
		sqlSb.append("\'"+Properties.Hx.columnName+"\' TEXT");
		sqlSb.append(");");
        db.execSQL(sqlSb.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\'" + TABLENAME + "\'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, QuMeiUser entity) {
        // Statements are reused, so clearing makes every slot skipped below NULL rather than a
        // value left over from the last entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null or 0 id leaves slot 1 NULL, which makes SQLite pick the next row id; an id of 5
        // is written as row 5.
        if (id!=null&&id!=0l) {
        	stmt.bindLong(1, id);
		}
 
        //用户id
        stmt.bindLong(2, entity.getUserid());
 
        //用户名
        String userName = entity.getName();
        if (!TextUtils.isEmpty(userName)) {
            stmt.bindString(3, userName);
        }
        //用户昵称
        String nick = entity.getNickname();
        if (!TextUtils.isEmpty(nick)) {
            stmt.bindString(4, entity.getNickname());
        }
        //头像
        String faceImg = entity.getFaceimg();
        if (!TextUtils.isEmpty(faceImg)) {
            stmt.bindString(5, faceImg);
        }

        //用户性别
        String sex = entity.getSex();
        if (!TextUtils.isEmpty(sex)) {
            stmt.bindString(6, sex);
        }
        //签名
        String signature = entity.getIndivid_sign();
        if (!TextUtils.isEmpty(signature)) {
            stmt.bindString(7, signature);
        }
        // The chat flag is kept as text; an empty flag is stored as NULL.
        String isChat = entity.getChat();
        if (!TextUtils.isEmpty(isChat)) {
            stmt.bindString(8, isChat);
        }
        //环信账号
        String hx = entity.getHx();
        if (!TextUtils.isEmpty(hx)) {
            stmt.bindString(9, hx);
        }
    }

    /**
     * Returns the same id that updateKeyAfterInsert wrote into the entity after an insert.
     */
    @Override
    protected Long getKey(QuMeiUser entity) {
        if(entity != null) {
            return Long.valueOf(entity.getId());
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao write into QuMeiUser objects, as updateKeyAfterInsert does.
        return true;
    }
    

    /** @inheritdoc */
    @Override
    public QuMeiUser readEntity(Cursor cursor, int offset) {
        QuMeiUser entity = new QuMeiUser();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuMeiUser entity, int offset) {
        // offset is the cursor index of the _id column; each later field is read at offset plus
        // its Properties ordinal, so the userId column at offset + 1 is read with getInt.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFaceimg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIndivid_sign(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChat((cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)));
        entity.setHx(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }
    
    @Override
    public Long updateKeyAfterInsert(QuMeiUser entity, long rowId) {
    	// Storing rowId lets later updates and deletes find this row by key.
    	entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the _id column at offset, without building a QuMeiUser.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
   
}
