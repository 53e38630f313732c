/*
 * Stores the friend list in the QuMeiDb user table through its DAO and keeps one quick-question
 * value in shared preferences. Callers reach it through a lazily built singleton.
 */
package com.zenverio.qumei.im.db;

import afm.util.SharePreUtils;

import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.db.QuMeiDb;
import com.zenverio.qumei.modules.relation.dao.MeilisheUserDao;

import java.util.List;

public class IMDbHelper {
    /**
     * volatile lets the double-checked lock in getSingleton publish a fully built instance.
     */
    private static volatile IMDbHelper singleton = null;

    public static IMDbHelper getSingleton() {
        if (singleton == null) {
            synchronized (IMDbHelper.class) {
                if (singleton == null) {
                    singleton = new IMDbHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * Clears the table before the batch insert, so afterwards it holds only the given users; an
     * empty list leaves it empty.
     */
    public void saveFriendInfos(List<QuMeiUser> users) {
        MeilisheUserDao userInfoDao = QuMeiDb.getMeilisheDb().getDaoSession().getMeilisheUserDao();
        delAllFriendInfos();
        userInfoDao.insertOrReplaceInTx(users);
    }

    public List<QuMeiUser> getFriendInfos() {
        List<QuMeiUser> userList = QuMeiDb.getMeilisheDb().getDaoSession().getMeilisheUserDao().loadAll();
        return userList;
    }

    public void delAllFriendInfos() {
        QuMeiDb.getMeilisheDb().getDaoSession().getMeilisheUserDao().deleteAll();
    }

    public void saveQuickQuestionInfo(String userName) {
        SharePreUtils.getInstance().putObjectToShare("saveQuickQuestionInfo", userName);
    }

    public String getQuickQuestionInfoId() {
        // Returns an empty string when nothing was saved, through the default passed to
        // getObjectFromShare.
        return String.valueOf(SharePreUtils.getInstance().getObjectFromShare("saveQuickQuestionInfo", ""));

    }
}
