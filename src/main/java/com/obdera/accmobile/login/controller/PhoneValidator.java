/*
 * Treats a string as a phone number when the whole string is exactly eleven digits and the first
 * one is 1.
 */
package com.obdera.accmobile.login.controller;

import java.util.regex.Pattern;

/**
 * 根据正则表达式判断手机号码
 */
public class PhoneValidator {

    /**
     * 判断手机号码
     */
    public static boolean isPhone(String phone) {
        String regex = "1\\d{10}";
        return matches(phone, regex);
    }

    /**
     * matches() needs the whole input to fit, so a 12-digit string fails. An exception, such as
     * the one a null input causes, returns false.
     */
    private static boolean matches(String input, String regex) {
        boolean match = false;
        try {
            match = Pattern.compile(regex).matcher(input).matches();
        } catch (Exception e) {
            return match;
        }
        return match;
    }
}
