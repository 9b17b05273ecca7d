/*
 * Carries one message string, set in the constructor and replaceable later through setMsg.
 */
package com.jalrevia.huazhong.Beans;

public class MsgEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public MsgEvent(String msg) {
        this.msg = msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
