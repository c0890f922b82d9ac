/*
 * Formats numbers as text with DecimalFormat patterns and converts boxed numbers to BigDecimal.
 * The formatting methods accept any Object that DecimalFormat can format and round with its
 * default half-even mode.
 */
package com.cydaro.g.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数值格式化工具类
 */
public final class NumberFormatUtils {

    /**
     * Keeps at most one decimal and no trailing zero: 3.0 gives "3", 2.25 gives "2.2".
     */
    public static String formatNumber(Object value) {
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(value);
    }

    /**
     * Builds "#." plus decimal "#" signs, so decimal 3 formats 1.23456 as "1.235"; decimal 0 or
     * less falls back to one decimal.
     */
    public static String formatDecimal(Object value, int decimal) {
        String decimalFormat = "";

        if (decimal <= 0) {
            decimalFormat = formatNumber(value);
        } else {
            for (int i = 0; i < decimal; i++) {
                decimalFormat += "#";
            }
            DecimalFormat df = new DecimalFormat("#." + decimalFormat);
            decimalFormat = df.format(value);
        }

        return decimalFormat;
    }

    /**
     * Null gives zero; Float and Double go through toString, so 0.1 becomes exactly 0.1. Any type
     * not listed returns null.
     */
    public static BigDecimal toBigDecimal(Object value) {
        BigDecimal result = null;

        if (value == null) {
            result = new BigDecimal(0);
        } else {
            if (value instanceof BigDecimal) {
                result = (BigDecimal) value;
            } else if (value instanceof Integer) {
                result = new BigDecimal((Integer) value);
            } else if (value instanceof Long) {
                result = new BigDecimal((Long) value);
            } else if (value instanceof Float) {
                result = new BigDecimal(value.toString());
            } else if (value instanceof Double) {
                result = new BigDecimal(value.toString());
            } else if (value instanceof Short) {
                result = new BigDecimal((Short) value);
            }
        }

        return result;
    }
}
