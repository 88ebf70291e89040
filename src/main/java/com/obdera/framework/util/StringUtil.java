/*
 * String checks that treat whitespace-only text as empty, and a builder that appends query
 * parameters encoded as UTF-8.
 */
package com.obdera.framework.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** 非空，且不是服务器返回的"null"文本 */
    public static boolean isNotNull(String s) {
        // The trimmed text is compared ignoring case, so " NULL " is rejected as well.
        return isNotEmpty(s) && !"null".equalsIgnoreCase(s.trim());
    }

    /**
     * 把参数按URL编码拼到地址后面
     */
    public static String buildUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        // Uses '&' when the base already contains '?', so "a?x=1" with {y:2} becomes "a?x=1&y=2";
        // parameters follow the map's iteration order.
        char sep = sb.indexOf("?") < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sep).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // A null key or value becomes an empty string, so a null value still produces "key=".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
