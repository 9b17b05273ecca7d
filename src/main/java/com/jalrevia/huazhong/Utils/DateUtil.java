/*
 * Converts between epoch milliseconds and text with a pattern the caller gives, building a new
 * SimpleDateFormat on each call so that no formatter instance is shared between threads.
 */
package com.jalrevia.huazhong.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换
 */
public class DateUtil {

    public static String getDateToString(long milSecond, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milSecond));
    }

    public static long getStringToDate(String dateString, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateString).getTime();
        } catch (ParseException | NullPointerException e) {
            // A parse failure and null input both give 0.
            return 0;
        }
    }
}
