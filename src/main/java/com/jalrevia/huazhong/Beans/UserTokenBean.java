/*
 * Two plain string properties, code and access_token, each read and written through its own getter
 * and setter with no checks.
 */
package com.jalrevia.huazhong.Beans;

public class UserTokenBean {
    private String code;
    private String access_token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
