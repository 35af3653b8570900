/*
 * Accepts only a whole 11-digit string: a 1, then a digit from 3 to 9, then nine digits. Null
 * fails.
 */
package com.meldebex.jiayuntong.util;

public class StringUtils {

    public static boolean phoneValidate(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
