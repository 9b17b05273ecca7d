/*
 * Holds one int code, which reads 0 until setCode is called.
 */
package com.jalrevia.huazhong.Beans;

public class ImAccidBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
