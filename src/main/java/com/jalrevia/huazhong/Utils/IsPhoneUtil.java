/*
 * Accepts exactly 11 digits starting with 1 and then a digit from 3 to 9; spaces, dashes or a
 * country prefix fail.
 */
package com.jalrevia.huazhong.Utils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class IsPhoneUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
