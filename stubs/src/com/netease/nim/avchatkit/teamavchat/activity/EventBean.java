// Stand-in for NetEase avchatkit's EventBean: the event a team video call hands back when it ends.
package com.netease.nim.avchatkit.teamavchat.activity;

import java.io.Serializable;

public class EventBean implements Serializable {
    private int flag;
    private String numberId;

    public EventBean(int flag, String numberId) {
        this.flag = flag;
        this.numberId = numberId;
    }
}
