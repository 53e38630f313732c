/*
 * Declares the wallet requests as methods that each return a RequestCommand for a caller to send.
 * Only the verification-code and pay-password queries take arguments: a user id and, for the code,
 * a mobile number.
 */
package com.zenverio.qumei.modules.wallet.inf;

import afm.http.RequestCommand;

public interface WalletHttpI {

	public RequestCommand getWalletDetail();
	
	public RequestCommand getTradeDetail();
	
	public RequestCommand getRedPackets();
	
	public RequestCommand getCardPackExclusivel();

	public RequestCommand getCardPackUniversal();

	public RequestCommand getCardPack();

	// 请求交易列表
	public RequestCommand getTradeListAction();

	/**
	 * 获得VCode
	 * 
	 * @param userid
	 *            当前用户id
	 * @param mobile
	 *            用户手机号
	 * @return
	 */
	public RequestCommand getPhoneVCode(long userid, String mobile);

	/**
	 * 是否有支付密码
	 * @return
	 */
	public RequestCommand isHavePayPassWord(long userid);
}
