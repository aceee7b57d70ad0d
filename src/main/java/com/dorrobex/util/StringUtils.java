package com.dorrobex.util;

public class StringUtils {
    public static int absHash(Object key) {
        return Math.abs(key.hashCode());
    }

    // true when both the first and the last character are digits
    public static boolean isNumeric(String str) {
        if (str == null || str.length() <= 0) {
            return false;
        }
        char first = str.charAt(0);
        char last = str.charAt(str.length() - 1);
        if (isDigit(first) && isDigit(last)) {
            return true;
        }
        return false;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
