/*
 * Plain container pairing a list of ExpertInfo (ys) with a list of QuMeiUser (friend). Both stay
 * null until set, and setters keep the given reference.
 */
package com.zenverio.qumei.beans;

import java.util.List;

public class UserInfo {
    private List<ExpertInfo> ys;
    private List<QuMeiUser> friend;

    public List<ExpertInfo> getYs() {
        return ys;
    }

    public void setYs(List<ExpertInfo> ys) {
        this.ys = ys;
    }

    public List<QuMeiUser> getFriend() {
        return friend;
    }

    public void setFriend(List<QuMeiUser> friend) {
        this.friend = friend;
    }
}
