/*
 * Carries one int flag, set only through the constructor and read-only after that.
 */
package com.jalrevia.huazhong.Beans;

public class GetUserInfoBean {
    private int flag;

    public GetUserInfoBean(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
