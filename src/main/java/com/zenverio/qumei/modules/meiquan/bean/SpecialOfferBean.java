package com.zenverio.qumei.modules.meiquan.bean;

/**
 * 特惠
 */
public class SpecialOfferBean {

}
