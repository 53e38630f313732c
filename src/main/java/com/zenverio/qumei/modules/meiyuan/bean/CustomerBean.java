package com.zenverio.qumei.modules.meiyuan.bean;

/**
 * 客服信息
 */
public class CustomerBean {

}
