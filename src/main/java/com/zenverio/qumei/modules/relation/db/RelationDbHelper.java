/*
 * Keeps two local greenDAO tables of chat contacts and merges them for the chat list. One is a
 * MeilisheUser table of QuMeiUser rows looked up by their hx chat id, replaced wholesale by
 * saveMeilisheUserInfos. The other is a ChatUserInfo table of temporary contacts looked up by
 * uname. A MeilisheUser match suppresses temp rows in two places: saveTempChatUserInfo skips a
 * USER-role record already known there, and isHaveChatUserInfoByEMId deletes the duplicate temp
 * row. MeilisheUser rows are converted by getChatUserInfo so callers only handle ChatUserInfo, and
 * all access goes through the shared singleton and QuMeiDb's DAO session.
 */
package com.zenverio.qumei.modules.relation.db;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zenverio.qumei.beans.QuMeiUser;
import com.zenverio.qumei.db.QuMeiDb;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;
import com.zenverio.qumei.modules.relation.dao.ChatUserInfoDao;
import com.zenverio.qumei.modules.relation.dao.MeilisheUserDao;
import com.zenverio.qumei.modules.relation.inf.RelationDbI;

import java.util.ArrayList;
import java.util.List;

public class RelationDbHelper  implements RelationDbI{

    /**
     * volatile makes sure the double-checked initialisation below hands other threads a fully
     * constructed instance.
     */
    private static volatile RelationDbHelper singleton;

    public static RelationDbHelper getSingleton() {
        if (singleton == null) {
            synchronized (RelationDbHelper.class) {
                if (singleton == null) {
                    singleton = new RelationDbHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * Returns true when emId is in either table, and false for an empty or null id without
     * touching the database. When emId is in the MeilisheUser table, any temp row with the same
     * uname is deleted as a side effect. A later getChatUserInfoByEMId, which checks the temp
     * table first, therefore falls through to the converted MeilisheUser record.
     */
    public boolean isHaveChatUserInfoByEMId(String emId){
        boolean result = false;
        if(!TextUtils.isEmpty(emId)){
            if(isHaveMeilisheUserInfoByEMId(emId)){
                if(isHaveTempChatUserInfoByEMId(emId)){
                    delTempChatUserInfoByEMId(emId);
                }
                result = true;
            }else if(isHaveTempChatUserInfoByEMId(emId)){
                result = true;
            }
        }
        return result;
    }

    /**
     * The temp table is consulted first, and only when no temp row matches is the MeilisheUser row
     * converted. Returns null for empty ids or ids found in neither table. The existence checks
     * guard the get(0) calls inside both getters.
     */
    public ChatUserInfo getChatUserInfoByEMId(String emId){
        ChatUserInfo result = null;
        if(!TextUtils.isEmpty(emId)){
            if(isHaveTempChatUserInfoByEMId(emId)){
                result = getTempChatUserInfoByEMId(emId);
            }else if(isHaveMeilisheUserInfoByEMId(emId)){
                result = getChatUserInfo(getMeilisheUserInfo(emId));
            }
        }
        return result;
    }
    /**
     * MeilisheUser contacts are included only if their chat conversation holds at least one
     * message, and every temp row follows them. For example, three Meilishe users of whom one has
     * messages, plus two temp rows, give a list of three.
     */
    public List<ChatUserInfo> getChatUserInfos(){
        List<ChatUserInfo> resultList = new ArrayList<>();
        List<QuMeiUser> tempUsers = getMeilisheUserInfos();
        for(QuMeiUser temp:tempUsers){
            EMConversation conversation = EMChatManager.getInstance().getConversation(temp.getHx());
            if(conversation.getMsgCount()>0){
                ChatUserInfo userInfo = getChatUserInfo(temp);
                resultList.add(userInfo);
            }
        }
        resultList.addAll(getTempChatUserInfos());
        return resultList;
    }

    public void saveTempChatUserInfo(ChatUserInfo userInfo){
        // Records with no uname are skipped, and so are USER-role records whose uname already
        // exists as a MeilisheUser hx.
        if(TextUtils.isEmpty(userInfo.getUname())){
            return;
        }
        if(userInfo.getType()==ChatUserInfo.ChatUserInfoRole.USER){
            if(isHaveMeilisheUserInfoByEMId(userInfo.getUname())){
                return;
            }
        }
        ChatUserInfoDao toEMChatDao = QuMeiDb.getMeilisheDb().getDaoSession().getChatUserInfoDao();
        // Deleting by uname first keeps at most one temp row per uname, even when the incoming
        // record has a different primary key that insertOrReplace alone would not replace.
        delTempChatUserInfoByEMId(userInfo.getUname());
        toEMChatDao.insertOrReplace(userInfo);
    }

    public boolean isHaveTempChatUserInfoByEMId(String emId){
        boolean result = false;
        if(!TextUtils.isEmpty(emId)){
            ChatUserInfoDao toEMChatDao = QuMeiDb.getMeilisheDb().getDaoSession().getChatUserInfoDao();
            QueryBuilder<ChatUserInfo> qb = toEMChatDao.queryBuilder();
            qb.where(ChatUserInfoDao.Properties.Uname.eq(emId));
            if(qb.list().size()>0){
                result = true;
            }
        }
        return result;
    }
    public void delTempChatUserInfoByEMId(String emId){
        ChatUserInfoDao toEMChatDao = QuMeiDb.getMeilisheDb().getDaoSession().getChatUserInfoDao();
        QueryBuilder<ChatUserInfo> qb = toEMChatDao.queryBuilder();
        DeleteQuery<ChatUserInfo> deleteQuery = qb.where(ChatUserInfoDao.Properties.Uname.eq(emId))
                .buildDelete();
        // Removes the matching rows in the database without detaching entity objects already
        // loaded into the session.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    public List<ChatUserInfo> getTempChatUserInfos(){
        ChatUserInfoDao toEMChatDao = QuMeiDb.getMeilisheDb().getDaoSession().getChatUserInfoDao();
        return toEMChatDao.loadAll();
    }
    /**
     * Callers must check isHaveTempChatUserInfoByEMId first, because with no matching row get(0)
     * throws IndexOutOfBoundsException. With several matches, the first returned row is used.
     */
    public ChatUserInfo getTempChatUserInfoByEMId(String emId){
        ChatUserInfo result = null;
        if(!TextUtils.isEmpty(emId)){
            ChatUserInfoDao toEMChatDao = QuMeiDb.getMeilisheDb().getDaoSession().getChatUserInfoDao();
            QueryBuilder<ChatUserInfo> qb = toEMChatDao.queryBuilder();
            qb.where(ChatUserInfoDao.Properties.Uname.eq(emId));
            result = qb.list().get(0);
        }
        return result;
    }

    public void delAllTempChatUserInfos(){
        ChatUserInfoDao toEMChatDao = QuMeiDb.getMeilisheDb().getDaoSession().getChatUserInfoDao();
        toEMChatDao.deleteAll();
    }
    /**
     * The existing rows are deleted first, then the whole list is inserted in one transaction.
     */
    public void saveMeilisheUserInfos(List<QuMeiUser> list){
        delAllMeilisheUserInfos();
        MeilisheUserDao meilisheDao = QuMeiDb.getMeilisheDb().getDaoSession().getMeilisheUserDao();
        meilisheDao.insertInTx(list);
    }

    public List<QuMeiUser> getMeilisheUserInfos(){
        MeilisheUserDao meilisheDao = QuMeiDb.getMeilisheDb().getDaoSession().getMeilisheUserDao();
        return meilisheDao.loadAll();
    }

    /**
     * Has no empty-id check and expects an existing match, otherwise get(0) throws. The loaded
     * entity's type is set to 100, the same value getChatUserInfo assigns.
     */
    public QuMeiUser getMeilisheUserInfo(String emId){
        MeilisheUserDao meilisheDao = QuMeiDb.getMeilisheDb().getDaoSession().getMeilisheUserDao();
        QueryBuilder<QuMeiUser> qb = meilisheDao.queryBuilder();
        qb.where(MeilisheUserDao.Properties.Hx.eq(emId));

        QuMeiUser user = qb.list().get(0);
        user.setType(100);
        return user;
    }

    public boolean isHaveMeilisheUserInfoByEMId(String emId){
        boolean result = false;
        if(!TextUtils.isEmpty(emId)){
            MeilisheUserDao meilisheDao = QuMeiDb.getMeilisheDb().getDaoSession().getMeilisheUserDao();
            QueryBuilder<QuMeiUser> qb = meilisheDao.queryBuilder();
            qb.where(MeilisheUserDao.Properties.Hx.eq(emId));

            if(qb.list().size()>0){
                result = true;
            }
        }
        return result;
    }

    public void delAllMeilisheUserInfos(){
        MeilisheUserDao meilisheDao = QuMeiDb.getMeilisheDb().getDaoSession().getMeilisheUserDao();
        meilisheDao.deleteAll();
    }
    public void delMeilisheUserInfoByUserId(long userId){

    }

    /**
     * Copies a MeilisheUser into a ChatUserInfo with the same id. The hx chat id fills username,
     * hx and uname, so it matches temp rows keyed by uname. The display name prefers username and
     * falls back to name when that is empty.
     */
    private ChatUserInfo getChatUserInfo(QuMeiUser meilisheUser){
        ChatUserInfo info = new ChatUserInfo();
        info.setId(meilisheUser.getId());
        info.setUserId(meilisheUser.getUserid());
        info.setFaceimg(meilisheUser.getFaceimg());
        info.setUsername(meilisheUser.getHx());
        info.setName(meilisheUser.getUsername());
        if(TextUtils.isEmpty(info.getName())){
            info.setName(meilisheUser.getName());
        }
        info.setHx(meilisheUser.getHx());
        info.setUname(meilisheUser.getHx());
        info.setType(100);
        return info;
    }
}
