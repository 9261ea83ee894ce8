/*
 * Both public methods parse the string as milliseconds since the epoch and format the result with
 * their pattern in the default time zone. Text that is not a number throws NumberFormatException.
 */
package com.beltabex.tingtingserver.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times given as a string of milliseconds.
 */
public class DateUtil {
    public static String msec2Date(String msec) {
        return format(msec, "yyyy-MM-dd HH:mm:ss");
    }

    public static String msec2DateYyyyMmDd(String msec) {
        return format(msec, "yyyy-MM-dd");
    }

    private static String format(String msec, String pattern) {
        // A new formatter is made on each call, so no formatter state is shared between callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(msec)));
    }
}
