// Stand-in for NetEase uikit's EventMsgBean: what the team chat hands to the consultation report when it ends.
package com.netease.nim.uikit.business.session.activity;

import java.io.Serializable;

public class EventMsgBean implements Serializable {
    private int flag;
    private String numberId;
    private String theamId;
    private String userId;

    public EventMsgBean(int flag, String numberId) {
        this.flag = flag;
        this.numberId = numberId;
    }

    public EventMsgBean(int flag, String numberId, String theamId, String userId) {
        this(flag, numberId);
        this.theamId = theamId;
        this.userId = userId;
    }

    public int getFlag() {
        return flag;
    }

    public String getNumberId() {
        return numberId;
    }

    public String getTheamId() {
        return theamId;
    }
}
