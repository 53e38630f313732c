package com.zenverio.qumei.modules.wallet.activity;

/**
 * The exclusive card list (专属 tab of CardPackFmAty). It has no request of its own yet, so it is
 * the universal list: ten placeholder rows, and a pull ends at once.
 */
public class CardPackExclusivelFm extends CardPackUniversalFm {
}
