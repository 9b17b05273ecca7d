/*
 * Integer keys naming which kind of data a badge count belongs to.
 */
package com.jalrevia.huazhong.Activity.reminder;

/**
 * 需要角标处理的数据类型ID static
 */

public class ReminderId {
    public static final int INVALID = -1;
    public static final int SESSION = 0;
    public static final int CONTACT = 1;
}
