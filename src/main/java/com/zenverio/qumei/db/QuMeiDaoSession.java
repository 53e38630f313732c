/*
 * Holds one greenDAO session over the database, with one DAO for users and one for chat user info.
 * The constructor clones each registered configuration from the master and gives each clone its
 * own identity scope of the requested type. It then builds both DAOs on those clones and registers
 * them by entity class. clear() empties both entity caches.
 */
package com.zenverio.qumei.db;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.modules.relation.dao.ChatUserInfoDao;
import com.zenverio.qumei.modules.relation.dao.MeilisheUserDao;

import java.util.Map;

public class QuMeiDaoSession extends AbstractDaoSession {

	private final MeilisheUserDao mUserInfoDao;
	private final DaoConfig mMeilisheDaoConfig;
	private final DaoConfig mChatUserInfoDaoConfig;
	private final ChatUserInfoDao mChatUserInfoDao;

	public QuMeiDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// Cloning keeps this session's identity scope separate from the master's template config
		// and from other sessions.
		mMeilisheDaoConfig = daoConfigMap.get(MeilisheUserDao.class).clone();
		mMeilisheDaoConfig.initIdentityScope(type);

		mChatUserInfoDaoConfig = daoConfigMap.get(ChatUserInfoDao.class).clone();
		mChatUserInfoDaoConfig.initIdentityScope(type);

		mUserInfoDao = new MeilisheUserDao(mMeilisheDaoConfig, this);
		mChatUserInfoDao = new ChatUserInfoDao(mChatUserInfoDaoConfig, this);

		// Registering by entity class lets generic session calls such as insert or load route a
		// QuMeiUser or ChatUserInfo to the right DAO.
		registerDao(QuMeiUser.class, mUserInfoDao);
		registerDao(ChatUserInfo.class, mChatUserInfoDao);
	}

	public void clear() {
		// Only drops the in-memory cached entities; rows in the database are untouched, and later
		// loads read them again.
		mMeilisheDaoConfig.getIdentityScope().clear();
		mChatUserInfoDaoConfig.getIdentityScope().clear();
	}

	public ChatUserInfoDao getChatUserInfoDao() {
		return mChatUserInfoDao;
	}

	public MeilisheUserDao getMeilisheUserDao() {
		return mUserInfoDao;
	}
}
