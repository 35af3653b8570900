/*
 * Checks a 15- or 18-character ID number in stages and returns the message of the first check that
 * fails, or an empty string when all checks pass.
 */
package com.meldebex.jiayuntong.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IDCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * The stages run in order: the length; digits only in the first 17 characters, or in all 15; a
     * real calendar date from the birth-date digits; a birthday no later than now and no more than
     * 150 years back; and, for 18 characters, the check character. It throws ParseException only
     * if the date string cannot be parsed.
     */
    public static String IDCardValidate(String idCard) throws ParseException {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
        if (!body.matches("\\d+")) {
            return "身份证15位号码都应为数字，18位号码除最后一位外都应为数字";
        }
        // A 15-character number carries a two-digit year, which gets "19" in front; for example,
        // the six characters "850312" starting at index 6 become "19850312".
        String birth = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        if (month < 1 || month > 12) {
            return "身份证月份无效";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum gives the month's real length, so day 29 passes in February 2000 but
        // fails in February 1999.
        if (day < 1 || day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return "身份证日期无效";
        }
        Date birthday = new SimpleDateFormat("yyyyMMdd").parse(birth);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -150);
        if (birthday.after(new Date()) || birthday.before(earliest.getTime())) {
            return "身份证生日不在有效范围";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Each of the first 17 digits is multiplied by its weight, and the sum modulo 11
            // indexes CHECK_CODES. A remainder of 2, for instance, requires 'X' as the last
            // character, accepted in either case.
            char check = CHECK_CODES.charAt(sum % 11);
            if (Character.toUpperCase(idCard.charAt(17)) != check) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
