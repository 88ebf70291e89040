/*
 * Encodes text as the Base64 of its UTF-8 bytes without line breaks and decodes the same form
 * back, so decode(encrypt(s)) returns s; for example "ab" becomes "YWI=".
 */
package com.obdera.framework.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 密码、手机号在传输中的编码：UTF-8字节的Base64；注册页回传的值用decode还原
 */
public class CryptoUtil {

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
