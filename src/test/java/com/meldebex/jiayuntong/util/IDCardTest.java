/*
 * Checks that IDCard.IDCardValidate returns a distinct message for a wrong length, non-digits, a
 * bad month, a bad day, a birth date out of range and a wrong check character, and an empty string
 * for a valid 18-digit number (lowercase x included) or 15-digit number.
 */
package com.meldebex.jiayuntong.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IDCardTest {

    @Test
    public void lengthDigitsBirthDateAndCheckCharacter() throws Exception {
        assertEquals("身份证号码长度应该为15位或18位", IDCard.IDCardValidate("1101051949123"));
        assertEquals("身份证15位号码都应为数字，18位号码除最后一位外都应为数字", IDCard.IDCardValidate("1101051949123100AX"));
        assertEquals("身份证月份无效", IDCard.IDCardValidate("110105194913310025"));
        assertEquals("身份证日期无效", IDCard.IDCardValidate("110105194902300025"));
        assertEquals("身份证生日不在有效范围", IDCard.IDCardValidate("110105209912310025"));
        assertEquals("身份证无效，不是合法的身份证号码", IDCard.IDCardValidate("110105194912310021"));
        assertEquals("", IDCard.IDCardValidate("11010519491231002x"));
        assertEquals("", IDCard.IDCardValidate("110105491231002"));
    }
}
