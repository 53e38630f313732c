/*
 * Saves two chat partners through RelationDbHelper and reads them back from the database, so that
 * fields set on one partner never show up on the other.
 */
package com.zenverio.qumei.modules.relation.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenverio.qumei.db.QuMeiDb;
import com.zenverio.qumei.modules.relation.bean.ChatUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelationDbHelperTest {

	/**
	 * Builds a ChatUserInfo with role ZSC; the user name passed in is also the key the helper
	 * later reads it back by.
	 */
	private static ChatUserInfo counsellor(String uname, String name, String hxId, String hospital) {
		ChatUserInfo info = new ChatUserInfo();
		info.setUname(uname);
		info.setName(name);
		info.setType(ChatUserInfo.ChatUserInfoRole.ZSC);
		info.setHx_id(hxId);
		info.setHosp_name(hospital);
		return info;
	}

	@Test
	public void eachSavedChatPartnerKeepsOnlyItsOwnFields() {
		RelationDbHelper helper = RelationDbHelper.getSingleton();
		helper.saveTempChatUserInfo(counsellor("zxs_chen", "陈悦", "doc_hx", "广州美容医院"));
		// The second partner has no hx id and no hospital, so any value found on read-back could
		// only have come from the first partner.
		helper.saveTempChatUserInfo(counsellor("zxs_wang", "王琳", null, null));
		// Clearing the DAO session drops cached entities, so the reads below come from the stored
		// rows and not from the objects just saved.
		QuMeiDb.getMeilisheDb().getDaoSession().clear();

		ChatUserInfo read = helper.getTempChatUserInfoByEMId("zxs_wang");
		assertEquals("王琳", read.getName());
		assertNull(read.getHx_id());
		assertNull(read.getHosp_name());
		assertEquals("广州美容医院", helper.getTempChatUserInfoByEMId("zxs_chen").getHosp_name());
	}
}
