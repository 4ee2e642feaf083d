package com.valtaza.customerplatform.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Null-safe string checks, number parsing/summing and currency/date formatting.
 */
public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Null-safe equality; two nulls are equal. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Number in the string, 0 when empty or not a number. */
    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Exact decimal sum of the numbers (empty or non-numeric count as 0). */
    public static double add(String... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String v : values) {
            sum = sum.add(BigDecimal.valueOf(toDouble(v)));
        }
        return sum.doubleValue();
    }

    /** e.g. 1234567.891 -> "1,234,567.89". */
    public static String toCurrencyFromat(double value) {
        return toCurrencyFromat(value, 2);
    }

    /** Grouped with the given number of decimals, e.g. (123.4567, 4) -> "123.4567". */
    public static String toCurrencyFromat(double value, int scale) {
        StringBuilder p = new StringBuilder("#,##0");
        if (scale > 0) {
            p.append('.');
            for (int i = 0; i < scale; i++) {
                p.append('0');
            }
        }
        DecimalFormat df = new DecimalFormat(p.toString());
        df.setRoundingMode(java.math.RoundingMode.HALF_UP);
        return df.format(BigDecimal.valueOf(value));
    }

    /** Parses the leading date in str (e.g. "2023年" with "yyyy"); now when it does not parse. */
    public static Date formatDateNew(SimpleDateFormat format, String str) {
        try {
            return format.parse(str);
        } catch (ParseException e) {
            return new Date();
        }
    }
}
