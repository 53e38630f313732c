package com.zenverio.qumei.modules.relation.inf;

import afm.http.RequestCommand;

/**
 * 联系人相关请求
 */
public interface ContactI {

	/** 我的好友 */
	RequestCommand getMyFriend(long grid);

	/** 环信账号对应的用户或咨询师 */
	RequestCommand getUserInfoByEMId(String hxId);

	/**
	 * 分配咨询师
	 * @param grid 当前用户id
	 * @param hxId 入口的环信账号（医生、医院的咨询师，快速提问为空）
	 * @param z_hx 当前咨询师的环信账号
	 * @param type 咨询类型
	 * @param cityCode 当前城市编码
	 */
	RequestCommand getUserInfoByEMId(long grid, String hxId, String z_hx, int type, int cityCode);

	/** 我关注的医生 */
	RequestCommand getMyAttentionDoctor(long grid);

	/** 我关注的医院 */
	RequestCommand getMyAttentionHospital(long grid);
}
