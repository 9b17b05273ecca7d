/*
 * Carries a single int flag, fixed at construction because no setter exists.
 */
package com.jalrevia.huazhong.Beans;

public class EventBusBean {
    private int flag;

    public EventBusBean(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
