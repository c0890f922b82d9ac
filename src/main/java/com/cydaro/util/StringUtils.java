/*
 * Static helpers for strings: null and blank handling, substring cuts around a delimiter, path
 * normalising, character-width conversion, regex checks for names, mobiles and passwords, and
 * Base64 and decimal formatting. Each method works on its arguments alone.
 */
package com.cydaro.util;

import android.text.TextUtils;
import android.util.Base64;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串转换工具类
 */
public class StringUtils {
    /**
     * 在字符串前拼接'http://'字符
     */
    public static String addHttpPrefix(String str) {
        if (str != null && !str.contains("http")) {
            str = "http://" + str;
        }
        return str;
    }

    /**
     * 格式化字符串，处理单引号的问题
     */
    public static String escapeSingleQuote(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        // Doubles each quote as SQL literals need: "it's" becomes "it''s".
        return str.replace("'", "''");
    }

    public static String nullToEmpty(final String string) {
        return string != null ? string : "";
    }

    /**
     * Drops empty and "." parts and cancels each ".." with the part before it. "/a/./b/../c"
     * becomes "/a/c", "a/../../b" becomes "../b", and a trailing slash is lost; null input throws.
     */
    public static String normalizePath(String input) {
        String[] parts = input.split("/");
        List<String> newParts = new ArrayList<String>(Arrays.asList(parts));
        for (int i = 0; i < newParts.size(); i++) {
            if ((newParts.get(i).length() == 0) || (newParts.get(i).equals("."))) {
                newParts.remove(i);
                i--;
            } else if (newParts.get(i).equals("..") && i > 0 && !newParts.get(i - 1).equals("..")) {
                newParts.remove(i - 1);
                newParts.remove(i - 1);
                // The pair was removed, so stepping back 2 lets the next pass look at the element
                // after the "..".
                i -= 2;
            }
        }
        StringBuilder normalized = new StringBuilder();
        if (input.startsWith("/")) {
            normalized.append('/');
        }
        for (int i = 0; i < newParts.size(); i++) {
            normalized.append(newParts.get(i));
            if (i < newParts.size() - 1) {
                normalized.append('/');
            }
        }
        return normalized.toString();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isBlank(String str) {
        boolean isBlank = false;
        // TextUtils.isEmpty covers null and "", so only non-empty text reaches the whitespace
        // loop.
        if (TextUtils.isEmpty(str)) {
            isBlank = true;
        } else {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return isBlank;
                }
            }
            isBlank = true;
        }
        return isBlank;
    }

    public static boolean isNullOrBlank(String param) {
        // Uses trim, unlike isBlank's Character.isWhitespace, so the two can disagree for some
        // non-ASCII spaces.
        return (param == null || "".equals(param.trim()));
    }

    public static boolean endsWithIgnoreCase(String input, String suffix) {
        boolean hasSuffix = false;
        // An empty or null suffix counts as a match even when input is null.
        if (TextUtils.isEmpty(suffix)) {
            hasSuffix = true;
        } else {
            if (!TextUtils.isEmpty(input) && suffix.length() <= input.length()) {
                String end = input.substring(input.length() - suffix.length()).toLowerCase();
                if (end.endsWith(suffix.toLowerCase())) {
                    hasSuffix = true;
                }
            }
        }
        return hasSuffix;
    }

    public static String defaultEmpty(String str) {
        return defaultIfNull(str, "");
    }

    public static String defaultIfNull(String str, String defValue) {
        if (str == null) {
            return defValue;
        }
        return str;
    }

    public static String defaultIfEmpty(String str, String defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        return str;
    }

    public static boolean equalsNullSafe(String lhs, String rhs) {
        if (lhs == null) {
            return rhs == null;
        }

        return lhs.equals(rhs);
    }

    /**
     * Reads args as name/value pairs: ("id", 5, "name", null) gives "[id: '5', name: <null>]"; an
     * odd last name also gets <null>.
     */
    public static String toDebugString(Object... args) {
        StringBuilder result = new StringBuilder();
        result.append('[');
        for (int i = 0; i < args.length; i += 2) {
            if (i > 0) {
                result.append(", ");
            }
            result.append(args[i]);
            result.append(": ");
            Object arg = i + 1 < args.length ? args[i + 1] : null;
            if (arg == null) {
                result.append("<null>");
            } else {
                result.append('\'');
                result.append(arg);
                result.append('\'');
            }
        }
        result.append(']');
        return result.toString();
    }

    public static int hashCombine(String... values) {
        int hashCode = 31;
        for (int i = 0; i < values.length; ++i) {
            // XOR ignores order and cancels equal pairs: ("a", "a") gives 31. A null value hashes
            // as "null".
            hashCode = hashCode ^ String.valueOf(values[i]).hashCode();
        }
        return hashCode;
    }

    public static String substringBefore(String value, char delimiter) {
        if (!TextUtils.isEmpty(value)) {
            int beforePos = value.indexOf(delimiter);
            if (beforePos >= 0) {
                return value.substring(0, beforePos);
            }
        }
        // Null or empty value and a missing delimiter both return value unchanged.
        return value;
    }

    public static String substringBeforeLast(String value, char delimiter) {
        if (!TextUtils.isEmpty(value)) {
            int beforePos = value.lastIndexOf(delimiter);
            if (beforePos >= 0) {
                return value.substring(0, beforePos);
            }
        }
        return value;
    }

    public static String substringAfterLast(String value, char delimiter) {
        if (!TextUtils.isEmpty(value)) {
            int afterPos = value.lastIndexOf(delimiter);
            // A missing delimiter gives "", unlike substringBeforeLast which returns the whole
            // value.
            return afterPos < 0 ? "" : value.substring(afterPos + 1);
        }
        return value;
    }

    public static String substringAfter(String value, char delimiter) {
        if (!TextUtils.isEmpty(value)) {
            int afterPos = value.indexOf(delimiter);
            return afterPos < 0 ? "" : value.substring(afterPos + 1);
        }
        return value;
    }

    public static String nullFallback(String string, String fallback) {
        return null == string ? fallback : string;
    }

    public static String removeWhitespace(String str) {
        return str != null ? Pattern.compile("\\s*").matcher(str).replaceAll("") : "";
    }

    public static boolean isChineseOrLetters(String name) {
        String pattern = "^[\u4e00-\u9fa5a-zA-Z]+$";
        // Pattern.matches needs the whole name to be CJK ideographs in U+4E00 to U+9FA5 or ASCII
        // letters; "" fails.
        return Pattern.matches(pattern, name);
    }

    /**
     * 全角转半角
     */
    public static String toHalfWidth(String DBCInput) {
        char[] c = DBCInput.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        return new String(c);
    }


    /**
     * 11-digit mobile phone number
     */
    public static boolean isValidMobile(String mobile) {
        // Second and third digits come from the listed groups, then 8 more digits: "13812345678"
        // passes; 15 takes any third digit but 4.
        String regex = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(17[6-8])|(18[0-9]))\\d{8}$";
        return Pattern.compile(regex).matcher(mobile).matches();
    }

    /**
     * length 6-20
     * only digits, a-zA-Z and ! # $ % ^ & * signs
     * not made of digits only, letters only or signs only
     */
    public static boolean isValidPassword(String password) {
        // The lookaheads reject all digits, all letters or all listed signs: "abc123" passes,
        // "123456" fails.
        String regex = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![!#$%^&*]+$)[\\da-zA-Z!#$%^&*]{6,20}$";
        return Pattern.compile(regex).matcher(password).matches();
    }

    public static String base64Encode(String value) {
        byte[] message = value.getBytes();
        // NO_WRAP keeps the output on one line; the bytes come from the platform default charset.
        return Base64.encodeToString(message, Base64.NO_WRAP);
    }

    /**
     * Double设置保留两位小数
     */
    public static String formatTwoDecimals(double num) {
        // Always two decimals: 3 gives "3.00", 0.125 gives "0.12" by half-even rounding.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

}
