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
        String s = "1\\d{10}";
        return matches2(phone, s);
    }

    private static boolean matches2(String str, String limited) {
        boolean match = false;
        try {
            match = Pattern.compile(limited).matcher(str).matches();
        } catch (Exception e) {
            return match;
        }
        return match;
    }
}
