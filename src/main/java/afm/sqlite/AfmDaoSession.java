/*
 * A session that owns the single DownloadFileInfoDao. It clones that DAO's config from the
 * master's map, so the identity scope set here applies only to this session and not to the shared
 * config.
 */
package afm.sqlite;

import afm.beans.DownloadFileInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class AfmDaoSession extends AbstractDaoSession {
	private final DownloadFileInfoDao downloadFileDao;

	public AfmDaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// get returns null, and the clone throws, if DownloadFileInfoDao was not registered in the
		// map; AfmDaoMaster's constructor registers it.
		DaoConfig config = daoConfigMap.get(DownloadFileInfoDao.class).clone();
		config.initIdentityScope(type);
		downloadFileDao = new DownloadFileInfoDao(config, this);
		// Registering maps the entity class to this DAO, so the session's generic calls for
		// DownloadFileInfo are routed to it.
		registerDao(DownloadFileInfo.class, downloadFileDao);
	}

	public DownloadFileInfoDao getDownloadFileDao() {
		return downloadFileDao;
	}
}
