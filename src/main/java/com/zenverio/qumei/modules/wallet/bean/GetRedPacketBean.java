/*
 * Data holder with one private name field and no accessors.
 */
package com.zenverio.qumei.modules.wallet.bean;

public class GetRedPacketBean {
	private String name;
}
