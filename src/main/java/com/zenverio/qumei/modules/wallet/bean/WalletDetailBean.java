/*
 * Declares a data type that carries no state of its own.
 */
package com.zenverio.qumei.modules.wallet.bean;

public class WalletDetailBean {
}
