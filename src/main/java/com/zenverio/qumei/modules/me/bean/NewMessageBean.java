package com.zenverio.qumei.modules.me.bean;

/**
 * 新消息
 */
public class NewMessageBean {

}
