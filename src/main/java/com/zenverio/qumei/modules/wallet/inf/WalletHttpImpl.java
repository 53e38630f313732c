/*
 * Builds wallet RequestCommand objects on top of ZenverioRequestCommand. A method takes a command
 * from createXunmeiCommand, adds key/value parameters and sets GET mode, then returns it for the
 * caller to send. The two user-based requests use the same action and op values; only the code
 * request adds a tel parameter.
 */
package com.zenverio.qumei.modules.wallet.inf;

import afm.http.RequestCommand;
import afm.http.RequestMode;

import com.zenverio.qumei.http.ZenverioRequestCommand;

public class WalletHttpImpl extends ZenverioRequestCommand implements WalletHttpI {

	@Override
	public RequestCommand getWalletDetail() {
		return null;
	}

	@Override
	public RequestCommand getTradeDetail() {
		return null;
	}

	@Override
	public RequestCommand getRedPackets() {
		return null;
	}

	@Override
	public RequestCommand getCardPackExclusivel() {

		return null;
	}

	@Override
	public RequestCommand getCardPackUniversal() {
		return null;
	}

	@Override
	public RequestCommand getCardPack() {

		return null;
	}

	@Override
	public RequestCommand getTradeListAction() {
		return null;
	}

	@Override
	public RequestCommand getPhoneVCode(long userId, String mobile) {
		RequestCommand command = createXunmeiCommand();
		command.addParam("action", "appuser");
		command.addParam("op", "kefuinfo");
		command.addParam("grid", userId);
		command.addParam("tel", mobile);
		// GET is set after all parameters are added, and the pay-password query below uses the
		// same mode.
		command.setRequestMode(RequestMode.GET);
		return command;
	}

	@Override
	public RequestCommand isHavePayPassWord(long userid) {
		RequestCommand command = createXunmeiCommand();
		command.addParam("action", "appuser");
		command.addParam("op", "kefuinfo");
		// The user id goes under the same grid key as in getPhoneVCode, but no tel parameter
		// follows.
		command.addParam("grid", userid);
		command.setRequestMode(RequestMode.GET);
		return command;
	}

}
