/*
 * Groups contact role codes as string constants rather than numbers.
 */
package com.zenverio.qumei.im.bean;

public class RoleType {
    /**
     * 1.好友
     */
    public static final String ROLE_TYPE_FRIEND = "1";

    /**
     * 2.专家
     */
    public static final String ROLE_TYPE_EXPERT = "2";
}
