/*
 * Pairs an int flag with a login user number; both are set once in the constructor and, with no
 * setters, never change afterwards.
 */
package com.jalrevia.huazhong.Beans;

public class LoginInfoFlagBean {
    private int flag;
    private String loginUserNumber;

    public LoginInfoFlagBean(int flag , String loginUserNumber) {
        this.flag = flag;
        this.loginUserNumber = loginUserNumber;
    }

    public int getFlag() {
        return flag;
    }

    public String getLoginUserNumber() {
        return loginUserNumber;
    }
}
