/*
 * Gives seven user profile attributes distinct int codes from 1 to 7, so code can pick a field by
 * number; none is 0.
 */
package com.jalrevia.huazhong.constant;

public class UserConstant {

    public static final int KEY_NICKNAME = 1; //用户昵称
    public static final int KEY_GENDER = 2;   //用户性别
    public static final int KEY_BIRTH = 3;    //用户生日
    public static final int KEY_PHONE = 4;    //用户手机
    public static final int KEY_EMAIL = 5;    //用户邮箱
    public static final int KEY_SIGNATURE = 6;    //用户签名
    public static final int KEY_ALIAS = 7;    //用户备注名


}
