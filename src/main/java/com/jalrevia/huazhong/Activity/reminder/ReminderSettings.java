/*
 * Caps unread counts for badge display, e.g. 150 shows as 99 and 5 shows as 5.
 */
package com.jalrevia.huazhong.Activity.reminder;

/**
 * 角标数量处理，最大显示 99
 */
public class ReminderSettings {
    public static final int MAX_UNREAD_SHOW_NUMBER = 99;

    public static int unreadMessageShowRule(int unreadNum) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unreadNum);
    }
}
