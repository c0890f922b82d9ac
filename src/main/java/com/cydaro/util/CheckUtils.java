/*
 * Offers static checks on strings, regex validation of usernames and emails, logging, and date
 * formatting and parsing. The validators share containsMatch, which compiles the pattern on every
 * call. Date helpers build a new SimpleDateFormat per call and report bad input as an empty string
 * or null.
 */
package com.cydaro.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检查工具类
 */
public class CheckUtils {

    public static boolean isBlank(String line) {
        // True for null or text that is empty after trim.
        return (line == null || line.trim().length() == 0) ? true : false;
    }

    public static boolean isNotBlank(String line) {
        return !isBlank(line);
    }

    public static void logInfo(Object param) {
        // A null param throws NullPointerException.
        Log.i("nbb", param.toString());
    }


    /**
     * 6-15位，字母、数字或者下划线 验证
     */
    public static boolean isValidUsername(String username) {
        // "user_01" passes; "user" fails on length and "user-01" on the hyphen.
        return containsMatch("^[a-zA-Z0-9_]{6,15}$", username);
    }

    /**
     * E-mail验证
     */
    public static boolean isValidEmail(String email) {
        return containsMatch("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email);
    }


    /**
     * Uses find, so a pattern without ^ and $ matches anywhere in input; a null input throws
     * NullPointerException.
     */
    public static boolean containsMatch(String pattern, String input) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        return m.find();
    }

    /**
     * 格式化日期
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date).toString();
    }

    /**
     * 解析日期
     */
    public static Date parseDate(String dateString, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date parsedDate;
        try {
            // A null dateString throws here and, like a parse failure, yields null.
            parsedDate = formatter.parse(dateString.trim());
        } catch (Exception ex) {
            parsedDate = null;
        }

        return parsedDate;
    }

    /**
     * Only String, Integer and Long are converted; null and every other type give "".
     */
    public static String toStringValue(Object value) {
        if (value != null) {
            if (value instanceof String) {
                return value.toString();
            }
            if (value instanceof Integer) {
                return String.valueOf(((Integer) value).intValue());
            }
            if (value instanceof Long) {
                return String.valueOf(((Long) value).longValue());
            }
        }
        return "";
    }
}
