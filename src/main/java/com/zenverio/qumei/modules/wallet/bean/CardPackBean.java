/*
 * Holds a check flag with getter and setter, plus a name field.
 */
package com.zenverio.qumei.modules.wallet.bean;

public class CardPackBean {
	private boolean ischeck;
	private String name;
	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
}
